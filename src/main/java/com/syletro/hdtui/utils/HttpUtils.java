/*
 * get and post wrap their arguments in an HttpRequestTask and start a new thread for each call;
 * the task sends through getHttpClient, which returns the client held by the application object.
 */
package com.syletro.hdtui.utils;

import android.content.Context;

import com.syletro.hdtui.ApplicationEx;

import net.tsz.afinal.http.AjaxParams;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;

/**
 * Requests to the server on the app's one HttpClient. Each runs on its own thread; its callback
 * is called once on the main thread, with the body of a 200 answer or with null on any failure.
 * A non-null auth, the signed request string, goes out as the Authorization header.
 */
public final class HttpUtils {

	public static HttpClient getHttpClient() {
		return ApplicationEx.getInstance().getHttpClient();
	}

	/**
	 * GET url?params, the params as AjaxParams.toString() gives them.
	 */
	public static void get(Context context, String url, AjaxParams params,
			String auth, ResultCallback callback) {
		// Null params, or params whose string is empty, leave the url without a query; otherwise
		// the url becomes url + "?" + query.
		String query = params == null ? "" : params.toString();
		if (!"".equals(query)) {
			url = url + "?" + query;
		}
		// A null form makes the task send a GET.
		new Thread(new HttpRequestTask(url, null, auth, callback)).start();
	}

	/**
	 * POST of the params as a UTF-8 form.
	 */
	public static void post(Context context, String url,
			List<? extends NameValuePair> params, String auth,
			ResultCallback callback) {
		// A non-null list makes the task send a POST; an empty list still sends a POST, with an
		// empty body.
		new Thread(new HttpRequestTask(url, params, auth, callback)).start();
	}

	/**
	 * POST without the Authorization header.
	 */
	public static void post(Context context, String url,
			List<? extends NameValuePair> params, ResultCallback callback) {
		post(context, url, params, null, callback);
	}
}
