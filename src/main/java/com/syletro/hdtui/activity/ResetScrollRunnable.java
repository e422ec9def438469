/*
 * Runnable that scrolls the SyletroDetailsActivity's scrollView to position 0, 0, its top-left
 * corner.
 */
package com.syletro.hdtui.activity;

final class ResetScrollRunnable implements Runnable {
	final SyletroDetailsActivity activity;

	ResetScrollRunnable(SyletroDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.scrollView.scrollTo(0, 0);
	}
}
