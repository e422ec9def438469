/*
 * On click, delegates to the activity's signOut, which starts the logout request.
 */
package com.syletro.hdtui.activity;

import android.view.View;

final class SettingsLogoutClickListener implements
		View.OnClickListener {
	final SettingsActivity activity;

	SettingsLogoutClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.signOut();
	}
}
