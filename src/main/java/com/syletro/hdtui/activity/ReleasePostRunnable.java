/*
 * Posts the activity's runnable to its handler, so that runnable runs on the handler's thread
 * instead of the caller's.
 */
package com.syletro.hdtui.activity;

final class ReleasePostRunnable implements Runnable {
	final ReleaseSyletroActivity activity;

	ReleasePostRunnable(ReleaseSyletroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler
				.post(activity.runnable);
	}
}
