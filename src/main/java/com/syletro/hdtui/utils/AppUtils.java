/*
 * Formats the present moment with a new formatter on each call, in the device's default time zone
 * and locale.
 */
package com.syletro.hdtui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppUtils {

	/**
	 * The current time as "yyyy-MM-dd HH:mm", shown as a list's last refresh time.
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
