/*
 * Posts the activity's refreshRunnable to its handler, so the refresh runs on the handler's thread
 * instead of the caller's.
 */
package com.syletro.hdtui.activity;

final class UpdateLightPostRunnable implements Runnable {
	final UpdateLightSyletroActivity activity;

	UpdateLightPostRunnable(UpdateLightSyletroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.post(activity.refreshRunnable);
	}
}
