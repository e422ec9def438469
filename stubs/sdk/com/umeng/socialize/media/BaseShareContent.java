package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's share contents: the text and image for one platform.
 */
public abstract class BaseShareContent extends UMediaObject {

	String shareContent;
	UMImage shareImage;

	BaseShareContent(UMImage image) {
		shareImage = image;
	}

	public void setShareContent(String text) {
		shareContent = text;
	}
}
