/*
 * Click handler bound to one CommentsActivity that leaves the comments screen after first
 * dismissing the soft keyboard.
 */
package com.syletro.hdtui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CommentsBackClickListener implements View.OnClickListener {
	final CommentsActivity activity;

	CommentsBackClickListener(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Hides the soft keyboard of the screen's window, then closes the comments screen.
		InputMethodManager imm = ((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		// The decor view's token is used rather than a focused view's, so a window token is
		// available even when no view has focus.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		activity.finish();
	}
}
