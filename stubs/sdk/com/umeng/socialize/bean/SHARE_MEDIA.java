package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's SHARE_MEDIA: the platforms the app names.
 */
public enum SHARE_MEDIA {
	SINA, TENCENT, DOUBAN, SMS, EMAIL, RENREN
}
