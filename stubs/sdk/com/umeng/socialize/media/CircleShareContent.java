package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's CircleShareContent: what to share to WeChat moments.
 */
public class CircleShareContent extends BaseShareContent {

	public CircleShareContent(UMImage image) {
		super(image);
	}
}
