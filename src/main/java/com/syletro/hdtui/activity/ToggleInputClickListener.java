/*
 * With the emoji panel gone, the keyboard is hidden and a background thread hands off to the
 * activity's handler; otherwise the keyboard is forced up and the panel hidden.
 */
package com.syletro.hdtui.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

// 为表情按钮隐藏/显示软键盘
final class ToggleInputClickListener implements View.OnClickListener {
	final CommentsActivity activity;

	ToggleInputClickListener(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.smileContainer.getVisibility() == View.GONE) {
			// getCurrentFocus must return a view here for its window token to be read.
			activity.inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
			// The new thread only posts pendingRunnable to the activity's handler, so that
			// runnable runs on the handler's thread.
			new Thread(new ToggleInputRunnable(this)).start();
		} else {
			activity.inputMethodManager.showSoftInput(activity.commentsContent,
					InputMethodManager.SHOW_FORCED);
			activity.smileContainer.setVisibility(View.GONE);
		}
	}
}
