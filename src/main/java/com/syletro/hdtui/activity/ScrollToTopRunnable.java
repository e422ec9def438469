/*
 * Does the same as ResetScrollRunnable: running it scrolls the activity's scrollView to 0, 0.
 */
package com.syletro.hdtui.activity;

final class ScrollToTopRunnable implements Runnable {
	final SyletroDetailsActivity activity;

	ScrollToTopRunnable(SyletroDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.scrollView.scrollTo(0, 0);
	}
}
