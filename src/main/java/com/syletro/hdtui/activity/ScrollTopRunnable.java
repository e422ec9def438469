/*
 * Scrolls the details screen's scroll view to its top left when run.
 */
package com.syletro.hdtui.activity;

//将scrollView置为顶部
final class ScrollTopRunnable implements Runnable {
	final LightSyletroDetailsActivity activity;

	ScrollTopRunnable(LightSyletroDetailsActivity activity) {
            this.activity = activity;
    }
	@Override
	public final void run() {
		activity.scrollView.scrollTo(0, 0);
	}
}
