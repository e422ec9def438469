/*
 * Scrolls the details screen's scroll view back to the top, reaching the activity through the
 * participant callback it holds.
 */
package com.syletro.hdtui.activity;

final class ParticipantScrollTopRunnable implements Runnable {
	final ParticipantListCallback callback;

	ParticipantScrollTopRunnable(ParticipantListCallback callback) {
            this.callback = callback;
    }
	@Override
	public final void run() {
		this.callback.activity.scrollView.scrollTo(0, 0);
	}
}
