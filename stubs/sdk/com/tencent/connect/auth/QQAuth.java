package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent QQ SDK's QQAuth: a QQ session of an app id, not signed in when
 * createInstance makes it. A sign-in through Tencent signs in the app id's latest session, so the
 * screen that made it finds it valid. a(Activity) has nothing to do.
 */
public final class QQAuth {

	private static final Map<String, QQAuth> instances = new HashMap<String, QQAuth>();

	private final QQToken token = new QQToken();

	private QQAuth() {
	}

	public static synchronized QQAuth createInstance(String appId, Context context) {
		QQAuth auth = new QQAuth();
		instances.put(appId, auth);
		return auth;
	}

	/** Not in the SDK: the session that the app id's last createInstance made, or null. */
	public static synchronized QQAuth latest(String appId) {
		return instances.get(appId);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public void a(Activity activity) {
	}
}
