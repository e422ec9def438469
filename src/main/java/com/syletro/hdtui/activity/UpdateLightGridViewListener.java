/*
 * Once the smiley grid on the edit screen is ready, stores it on the activity and makes the
 * activity handle item clicks on it.
 */
package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.ui.ScrollingGridView;
import com.syletro.hdtui.ui.ViewReadyCallback;

final class UpdateLightGridViewListener implements
		ViewReadyCallback {
	final UpdateLightSyletroActivity activity;

	UpdateLightGridViewListener(UpdateLightSyletroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewReady(View view) {
		// The cast expects a ScrollingGridView; any other view throws ClassCastException.
		activity.smileGridView = (ScrollingGridView) view;
		activity.smileGridView
				.setOnItemClickListener(activity);
	}
}
