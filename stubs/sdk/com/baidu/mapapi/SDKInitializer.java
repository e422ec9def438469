package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer: there is no map engine to start; it only keeps
 * the application context, which the stand-in GeoCoder needs (getContext()).
 */
public final class SDKInitializer {

	private static Context context;

	private SDKInitializer() {
	}

	public static synchronized void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized Context getContext() {
		return context;
	}
}
