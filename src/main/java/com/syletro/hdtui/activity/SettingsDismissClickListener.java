/*
 * Closes the activity's logout dialog on click and starts no sign-out request.
 */
package com.syletro.hdtui.activity;

import android.view.View;

final class SettingsDismissClickListener implements
		View.OnClickListener {
	final SettingsActivity activity;

	SettingsDismissClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.logoutDialog.dismiss();
	}
}
