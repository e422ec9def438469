/*
 * Receives location fixes for the client that ApplicationEx.registerDevice starts, copies each
 * non-null fix into the app's public coordinates, and stops location updates once a fix arrives.
 */
package com.syletro.hdtui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocationReceiver implements BDLocationListener {

	final ApplicationEx app;

	public LocationReceiver(ApplicationEx app) {
		super();
		this.app = app;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		if (location != null) {
			Log.i("info",
					location.getLatitude() + ":" + location.getLongitude());
			this.app.longitude = location.getLongitude();
			this.app.latitude = location.getLatitude();

			// A longitude of exactly 0 counts as no fix, so the 3 s requests keep running.
			if (app.longitude != 0) {
				this.app.stopLocation();
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
