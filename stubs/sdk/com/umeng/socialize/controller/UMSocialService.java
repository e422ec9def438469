package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the Umeng social SDK's UMSocialService, a sign-in and share service. Signing in
 * completes with the account in the stand-in's settings file com/umeng/socialize/account.properties
 * (keys uid, screen_name, profile_image_url, gender), for any platform: doOauthVerify calls onStart
 * and then onComplete with a Bundle holding "uid" (onError when the file has no uid), and
 * getPlatformInfo calls onStart and then onComplete(200, the four values) (a status of -1 and no
 * values when the file has no uid); both call back on the main thread. The share content is kept;
 * openShare opens nothing.
 */
public class UMSocialService {

	private static final String ACCOUNT = "/com/umeng/socialize/account.properties";
	private static final String[] PROFILE_KEYS = { "uid", "screen_name", "profile_image_url", "gender" };

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private final Map<Class<?>, UMediaObject> shareMedia = new LinkedHashMap<Class<?>, UMediaObject>();
	private final Map<SHARE_MEDIA, String> appWebSites = new HashMap<SHARE_MEDIA, String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String shareContent;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia.put(media.getClass(), media);
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		appWebSites.put(platform, url);
	}

	public void openShare(Activity activity, boolean forceLogin) {
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				String uid = account().getProperty("uid");
				if (TextUtils.isEmpty(uid)) {
					listener.onError(new SocializeException("no account in " + ACCOUNT), platform);
					return;
				}
				Bundle value = new Bundle();
				value.putString("uid", uid);
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, final UMDataListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				Properties account = account();
				if (TextUtils.isEmpty(account.getProperty("uid"))) {
					listener.onComplete(-1, null);
					return;
				}
				Map<String, Object> info = new HashMap<String, Object>();
				for (String key : PROFILE_KEYS) {
					info.put(key, account.getProperty(key, ""));
				}
				listener.onComplete(200, info);
			}
		});
	}

	private static Properties account() {
		Properties account = new Properties();
		InputStream in = UMSocialService.class.getResourceAsStream(ACCOUNT);
		if (in != null) {
			try {
				account.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (IOException e) {
				account.clear();
			}
		}
		return account;
	}
}
