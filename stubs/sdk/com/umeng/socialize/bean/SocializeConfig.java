package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Umeng social SDK's share and sign-in settings: keeps the platforms removed from
 * the share panel, the WeChat handlers and the SSO handlers, found again by their request code.
 */
public class SocializeConfig {

	private final Set<SHARE_MEDIA> removedPlatforms = EnumSet.noneOf(SHARE_MEDIA.class);
	private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();
	private UMWXHandler wxHandler;
	private UMWXHandler wxCircleHandler;

	public void removePlatform(SHARE_MEDIA... platforms) {
		removedPlatforms.addAll(Arrays.asList(platforms));
	}

	public UMWXHandler supportWXPlatform(Context context, String appId, String url) {
		wxHandler = new UMWXHandler(appId, url);
		return wxHandler;
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String url) {
		wxCircleHandler = new UMWXHandler(appId, url);
		return wxCircleHandler;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		for (int i = ssoHandlers.size() - 1; i >= 0; i--) {
			if (ssoHandlers.get(i).getRequestCode() == handler.getRequestCode()) {
				ssoHandlers.remove(i);
			}
		}
		ssoHandlers.add(handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : ssoHandlers) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}
}
