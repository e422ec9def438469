package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social SDK's WeChat handler: keeps the app id, the link and the titles
 * to share to WeChat and its moments with.
 */
public class UMWXHandler {

	private final String appId;
	private final String url;
	private String wxTitle;
	private String circleTitle;

	public UMWXHandler(String appId, String url) {
		this.appId = appId;
		this.url = url;
	}

	public void setWXTitle(String title) {
		wxTitle = title;
	}

	public void setCircleTitle(String title) {
		circleTitle = title;
	}
}
