/*
 * Web client for SyletroDetailsWebActivity that dismisses its loading dialog when a page finishes
 * and shows a toast on load errors.
 */
package com.syletro.hdtui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailsWebViewClient extends WebViewClient {
	final SyletroDetailsWebActivity activity;

	DetailsWebViewClient(SyletroDetailsWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.dismissLoadingDialog();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.showToast("网页加载出错,请稍后再试!");
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading each link in this same WebView and returning true keeps navigation inside the
		// activity.
		view.loadUrl(url);
		return true;
	}
}
