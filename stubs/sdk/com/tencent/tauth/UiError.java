package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's UiError: why a QQ call failed; c is its detail text.
 */
public class UiError {

	public final String c;

	public UiError(String detail) {
		c = detail;
	}
}
