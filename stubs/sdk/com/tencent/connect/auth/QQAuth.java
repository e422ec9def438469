package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent QQ SDK's QQAuth: the QQ session of an app id. createInstance gives the
 * same instance for an app id within one application, so a sign-in through Tencent (which uses
 * it) makes the session valid here too. a(Activity) has nothing to do.
 */
public final class QQAuth {

	private static final Map<String, QQAuth> instances = new HashMap<String, QQAuth>();

	private final Context context;
	private final QQToken token = new QQToken();

	private QQAuth(Context context) {
		this.context = context;
	}

	public static synchronized QQAuth createInstance(String appId, Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		QQAuth auth = instances.get(appId);
		if (auth == null || auth.context != app) {
			auth = new QQAuth(app);
			instances.put(appId, auth);
		}
		return auth;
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
