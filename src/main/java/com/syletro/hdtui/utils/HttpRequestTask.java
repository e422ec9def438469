/*
 * Builds the request, sends it on the shared client and keeps the body only for a 200 answer, then
 * posts one ResultDelivery to the main looper, with null for any other status or any caught
 * exception.
 */
package com.syletro.hdtui.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

/**
 * One HttpUtils request, run off the main thread: a GET when there is no form, else a POST. The
 * result goes to the main thread through ResultDelivery.
 */
final class HttpRequestTask implements Runnable {
	private final String url;
	private final List<? extends NameValuePair> form;
	private final String auth;
	private final ResultCallback callback;

	HttpRequestTask(String url, List<? extends NameValuePair> form, String auth,
			ResultCallback callback) {
		this.url = url;
		this.form = form;
		this.auth = auth;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Stays null unless the answer is 200 and its body is read.
		String result = null;
		HttpRequestBase request = null;
		try {
			if (form == null) {
				request = new HttpGet(url);
			} else {
				HttpPost post = new HttpPost(url);
				// The form pairs are URL-encoded as UTF-8.
				post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
				request = post;
			}
			if (auth != null) {
				request.addHeader("Authorization", auth);
			}
			HttpResponse response = HttpUtils.getHttpClient().execute(request);
			// Reading or consuming the body hands the connection back to the shared pool.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			} else {
				EntityUtils.consume(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (request != null) {
				// Aborting releases whatever connection the failed request may still hold.
				request.abort();
			}
		}
		// A new Handler on the main looper is made for each request; the post runs after a caught
		// failure too, so such failures still reach the callback.
		new Handler(Looper.getMainLooper()).post(new ResultDelivery(callback, result));
	}
}
