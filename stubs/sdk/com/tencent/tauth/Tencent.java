package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQAccount;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ SDK's Tencent, a sign-in service: the login a(...) completes on the
 * main thread with the account in the stand-in's settings file (see QQAccount): it sets the open id
 * and access token on the app id's latest QQAuth session and calls onComplete with a JSONObject
 * {openid, access_token}; onError when the file has neither or the app id has no session.
 */
public final class Tencent {

	private final String appId;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void a(Activity activity, String scope, final IUiListener listener, String appId,
			String appId2, String url) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Properties account = QQAccount.load();
				String openId = account.getProperty("openid");
				String accessToken = account.getProperty("access_token");
				QQAuth auth = QQAuth.latest(Tencent.this.appId);
				if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken) || auth == null) {
					listener.onError(new UiError("no account in " + QQAccount.FILE));
					return;
				}
				QQToken token = auth.getQQToken();
				token.setOpenId(openId);
				token.setAccessToken(accessToken);
				// Only these two keys are put, while a QQ login answer from the SDK also carries
				// expires_in and ret, and no expiry is set on the token.
				Map<String, String> result = new HashMap<String, String>();
				result.put("openid", openId);
				result.put("access_token", accessToken);
				listener.onComplete(new JSONObject(result));
			}
		});
	}
}
