/*
 * Leaves the welcome screen: starts HomeActivity, then finishes the welcome activity so Back does
 * not return to it.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;

final class WelcomeHomeRedirect implements Runnable {
	final WelcomeActivity activity;

	WelcomeHomeRedirect(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
