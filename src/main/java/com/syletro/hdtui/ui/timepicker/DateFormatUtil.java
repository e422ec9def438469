/*
 * Checks a string strictly against a date pattern; null text always fails.
 */
package com.syletro.hdtui.ui.timepicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * Date text checks for the time picker's callers.
 */
public final class DateFormatUtil {

	private DateFormatUtil() {
	}

	/**
	 * Whether the whole text is a valid date in the SimpleDateFormat pattern (strict: "2015-02-30"
	 * is not).
	 */
	public static boolean isDateFormat(String text, String pattern) {
		if (text == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Lenient parsing would roll an impossible day over into the next month instead of
		// failing.
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		// parse with a ParsePosition returns null instead of throwing, and the index check rejects
		// trailing text such as "2015-02-01x".
		return format.parse(text, position) != null && position.getIndex() == text.length();
	}
}
