/*
 * Once the smiley grid is ready, stores it on the release activity and makes the activity handle
 * item clicks on it.
 */
package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.ui.ScrollingGridView;
import com.syletro.hdtui.ui.ViewReadyCallback;

final class ReleaseGridViewListener implements
		ViewReadyCallback {
	final ReleaseSyletroActivity activity;

	ReleaseGridViewListener(ReleaseSyletroActivity activity) {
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
