/*
 * WebView download handler that hands http and https download links to whatever app handles
 * ACTION_VIEW, instead of downloading inside the page.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class DetailsDownloadListener implements DownloadListener {
	final SyletroDetailsWebActivity activity;

	DetailsDownloadListener(SyletroDetailsWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// A null URL or any other scheme is ignored, so nothing happens for it.
		if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			activity.startActivity(intent);
		}
	}
}
