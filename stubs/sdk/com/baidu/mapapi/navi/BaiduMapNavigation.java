package com.baidu.mapapi.navi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's BaiduMapNavigation: there is no Baidu map app to navigate with,
 * so openBaiduMapNavi opens nothing and throws BaiduMapAppNotSupportNaviException, and
 * openWebBaiduMapNavi opens nothing either.
 */
public final class BaiduMapNavigation {

	private BaiduMapNavigation() {
	}

	public static void openBaiduMapNavi(NaviPara para, Context context)
			throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("no Baidu map app");
	}

	public static void openWebBaiduMapNavi(NaviPara para, Context context) {
	}
}
