/*
 * Waits 100 ms on the thread that runs it, then makes the expression container visible.
 */
package com.syletro.hdtui.activity;

import android.view.View;

final class ReleaseShowRunnable implements Runnable {
	final ReleaseSyletroActivity activity;

	ReleaseShowRunnable(ReleaseSyletroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// The sleep blocks the calling thread; an interrupt only prints its trace, and the
			// container is still shown.
			Thread.sleep(100L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.expressionContainer.setVisibility(View.VISIBLE);
	}
}
