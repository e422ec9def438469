package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's GeoCoder: hands the look-up on to Android's Geocoder (the one
 * LocationClient.getGeocoder gives for the context SDKInitializer keeps) and answers its listener
 * on the main thread with the first address found (NO_ERROR), or RESULT_NOT_FOUND when there is
 * none, no geocoder or no SDKInitializer context. Nothing is answered after destroy().
 */
public final class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void geocode(GeoCodeOption option) {
		final String name = option.locationName();
		Context context = SDKInitializer.getContext();
		if (context == null || name.length() == 0 || !Geocoder.isPresent()) {
			answer(null);
			return;
		}
		final Geocoder geocoder = LocationClient.getGeocoder(context);
		if (Build.VERSION.SDK_INT >= 33) {
			geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> addresses) {
					answer(addresses);
				}

				@Override
				public void onError(String errorMessage) {
					answer(null);
				}
			});
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						answer(geocoder.getFromLocationName(name, 1));
					} catch (IOException e) {
						answer(null);
					}
				}
			}).start();
		}
	}

	public void destroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}

	private void answer(List<Address> addresses) {
		Address address = addresses != null && !addresses.isEmpty() ? addresses.get(0) : null;
		final GeoCodeResult result = address != null && address.hasLatitude() && address.hasLongitude()
				? new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, new LatLng(address.getLatitude(), address.getLongitude()))
				: new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
	}
}
