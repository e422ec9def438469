/*
 * Wraps the system TelephonyManager, looked up once in the constructor, and reads the line-one
 * number without letting any failure reach the caller.
 */
package com.syletro.hdtui.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone number of the SIM card, as far as the system tells it.
 */
public final class SIMCardInfo {
	private final TelephonyManager telephonyManager;

	public SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Returns "" when the number is unknown or the permission to read it is missing.
	 */
	public String getPhoneNumber() {
		String number = null;
		// Any exception, such as the SecurityException thrown without the permission, is only
		// printed; number stays null and becomes the empty answer.
		try {
			number = telephonyManager.getLine1Number();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return number == null ? "" : number;
	}
}
