/*
 * Starts navigation through the map screen whenever the view it is attached to is clicked.
 */
package com.syletro.hdtui.activity;

import android.view.View;

final class MapClickListener implements android.view.View.OnClickListener {
	final MapsActivity activity;

	MapClickListener(MapsActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		activity.openNavigation();
	}
}
