package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's WeiXinShareContent: what to share to WeChat.
 */
public class WeiXinShareContent extends BaseShareContent {

	public WeiXinShareContent(UMImage image) {
		super(image);
	}
}
