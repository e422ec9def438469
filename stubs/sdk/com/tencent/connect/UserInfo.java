package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAccount;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ SDK's UserInfo: getUserInfo answers on the main thread with the
 * profile in the stand-in's settings file (see QQAccount) as a JSONObject {nickname,
 * figureurl_qq_2, gender}, or onError when the token's session is not valid.
 */
public class UserInfo {

	private static final String[] PROFILE_KEYS = { "nickname", "figureurl_qq_2", "gender" };

	private final QQToken token;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (token == null || !token.isSessionValid()) {
					listener.onError(new UiError("not signed in"));
					return;
				}
				Properties account = QQAccount.load();
				// Only these three keys are filled, so the answer has no "ret" code or the other
				// figureurl sizes that QQ's get_user_info answer carries.
				Map<String, String> profile = new HashMap<String, String>();
				for (String key : PROFILE_KEYS) {
					profile.put(key, account.getProperty(key, ""));
				}
				listener.onComplete(new JSONObject(profile));
			}
		});
	}
}
