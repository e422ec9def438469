package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's QZoneShareContent: what to share to QZone, with a title
 * and a link.
 */
public class QZoneShareContent extends BaseShareContent {

	private String title;
	private String targetUrl;

	public QZoneShareContent() {
		super(null);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}
}
