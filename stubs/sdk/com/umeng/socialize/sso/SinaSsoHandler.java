package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social SDK's SinaSsoHandler: Sina Weibo's single sign-on.
 */
public class SinaSsoHandler extends UMSsoHandler {

	private static final int REQUEST_CODE = 0x5101;

	public SinaSsoHandler() {
		super(REQUEST_CODE);
	}
}
