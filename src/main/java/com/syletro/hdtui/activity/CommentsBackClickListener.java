package com.syletro.hdtui.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CommentsBackClickListener implements View.OnClickListener {
	final CommentsActivity activity;

	CommentsBackClickListener(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Hides the soft keyboard for the focused view, then closes the comments screen.
		InputMethodManager imm = ((InputMethodManager) activity
				.getSystemService("input_method"));
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		activity.finish();
	}
}
