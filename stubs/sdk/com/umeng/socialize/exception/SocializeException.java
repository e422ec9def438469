package com.umeng.socialize.exception;

/**
 * Stand-in for the Umeng social SDK's SocializeException: why signing in failed.
 */
public class SocializeException extends Exception {

	private static final long serialVersionUID = 1L;

	public SocializeException(String message) {
		super(message);
	}
}
