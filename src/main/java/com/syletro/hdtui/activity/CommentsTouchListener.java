/*
 * Touch handler that, while the activity's smileContainer is visible, hides it and asks for the
 * soft keyboard on commentsContent.
 */
package com.syletro.hdtui.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CommentsTouchListener implements View.OnTouchListener {
	final CommentsActivity activity;

	CommentsTouchListener(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (activity.smileContainer.getVisibility() == View.VISIBLE) {
			activity.smileContainer.setVisibility(View.GONE);
			InputMethodManager imm = ((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.showSoftInput(activity.commentsContent, 0);
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}
}
