/*
 * SimpleDateFormat keeps mutable state, so the ThreadLocal gives each thread its own formatter,
 * created on that thread's first get.
 */
package com.syletro.hdtui.utils;

import java.text.SimpleDateFormat;

/**
 * Each thread gets its own "yyyy-MM-dd" formatter, the day that formatTimeAgo compares and prints.
 */
final class DateFormatter extends ThreadLocal<SimpleDateFormat> {
	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
