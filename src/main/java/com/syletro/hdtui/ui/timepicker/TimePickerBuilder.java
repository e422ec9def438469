/*
 * Reads the activity's default display metrics and returns the screen height in pixels as the
 * picker config: 1920 for a screen 1920 px tall.
 */
package com.syletro.hdtui.ui.timepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Works out a TimePickerView's config for the screen of an activity.
 */
public class TimePickerBuilder {
	private final Activity activity;

	public TimePickerBuilder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The config: the screen height in pixels, which sizes the wheels' text.
	 */
	public int build() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
}
