package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient, a device: hands on to Android's
 * LocationManager (the newest last known location over its providers) and Geocoder (the city of
 * that fix). After start(), and after each requestLocation() while started, it calls every
 * registered listener once on the main thread; start() and requestLocation() in a row give one
 * call. Without a fix the location has latitude and longitude 0 and a null city. stop() cancels a
 * pending call. The scan span is not repeated.
 *
 * getGeocoder(Context) is the one Geocoder the stand-ins use (also the Baidu map GeoCoder), one per
 * application, so that a Robolectric test can give it addresses through ShadowGeocoder.
 */
public final class LocationClient {

	private static Geocoder geocoder;
	private static Context geocoderContext;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Runnable delivery = new Runnable() {
		@Override
		public void run() {
			deliver();
		}
	};
	private LocationClientOption option;
	private boolean started;
	private boolean pending;

	public LocationClient(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public static synchronized Geocoder getGeocoder(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (geocoder == null || geocoderContext != app) {
			geocoder = new Geocoder(app);
			geocoderContext = app;
		}
		return geocoder;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * The option is kept but never read, so fixes stay in Android's own coordinates whatever
	 * setCoorType asked for, unlike the SDK, which converts them to the requested system such as
	 * bd09ll.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		schedule();
	}

	public void requestLocation() {
		if (started) {
			schedule();
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
		pending = false;
		handler.removeCallbacks(delivery);
	}

	private void schedule() {
		if (!pending) {
			pending = true;
			handler.post(delivery);
		}
	}

	private void deliver() {
		pending = false;
		if (!started) {
			return;
		}
		BDLocation location = locate();
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation locate() {
		Location best = null;
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getAllProviders()) {
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null && (best == null || fix.getTime() > best.getTime())) {
					best = fix;
				}
			}
		} catch (RuntimeException e) {
			// no location service, or no permission to read it: no fix
		}
		if (best == null) {
			return new BDLocation(0, 0, null);
		}
		String city = null;
		try {
			List<Address> addresses = Geocoder.isPresent()
					? getGeocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1) : null;
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				city = address.getLocality();
				if (city == null) {
					city = address.getSubAdminArea();
				}
				if (city == null) {
					city = address.getAdminArea();
				}
			}
		} catch (IOException e) {
			// no geocoding service: the fix has no city
		} catch (IllegalArgumentException e) {
			// coordinates out of range: the fix has no city
		}
		return new BDLocation(best.getLatitude(), best.getLongitude(), city);
	}
}
