package com.syletro.hdtui.activity;

import android.util.Log;

final class ShowCommentsPanelRunnable implements Runnable {
	final CommentsActivity activity;

	ShowCommentsPanelRunnable(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Waits 100 ms first; an interrupt is only logged, and the panel still appears.
			Thread.sleep(100L);
		} catch (InterruptedException err) {
			err.printStackTrace();
		}
		Log.i("result", "gogo");
		// 0 is View.VISIBLE.
		activity.smileContainer.setVisibility(0);
	}
}
