package com.tencent.connect.auth;

import android.text.TextUtils;

/**
 * Stand-in for the Tencent QQ SDK's QQToken: the open id and access token of a QQ sign-in; the
 * session is valid once both are set.
 */
public final class QQToken {

	private String openId;
	private String accessToken;

	QQToken() {
	}

	public synchronized void setOpenId(String openId) {
		this.openId = openId;
	}

	public synchronized void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * No expiry is kept here, unlike the SDK's QQToken, whose session also ends when its access
	 * token expires.
	 */
	public synchronized boolean isSessionValid() {
		return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken);
	}
}
