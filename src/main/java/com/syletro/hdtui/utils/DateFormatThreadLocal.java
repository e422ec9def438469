/*
 * Gives each thread its own "yyyy-MM-dd HH:mm" SimpleDateFormat, created on its first get.
 */
package com.syletro.hdtui.utils;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}
}
