/*
 * Makes the CommentsActivity's smileContainer visible after sleeping 100 ms on the thread that
 * runs it.
 */
package com.syletro.hdtui.activity;

import android.util.Log;
import android.view.View;

final class ShowCommentsPanelRunnable implements Runnable {
	final CommentsActivity activity;

	ShowCommentsPanelRunnable(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// An interrupt only prints the trace; the panel is still shown afterwards.
			Thread.sleep(100L);
		} catch (InterruptedException err) {
			err.printStackTrace();
		}
		Log.i("result", "gogo");
		activity.smileContainer.setVisibility(View.VISIBLE);
	}
}
