/*
 * Sleeps 100 ms on the thread that runs it, then makes the smiley container visible.
 */
package com.syletro.hdtui.activity;

import android.view.View;

final class UpdateLightShowRunnable implements Runnable {
	final UpdateLightSyletroActivity activity;

	UpdateLightShowRunnable(UpdateLightSyletroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// An interrupt only prints its trace, and the container is still shown.
			Thread.sleep(100L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.smileContainer.setVisibility(View.VISIBLE);
	}
}
