/*
 * Runnable that registerDevice starts on its own thread. It posts device details, push ids and the
 * current coordinates as a UTF-8 form to R.string.urls plus "auth/regdevice", through the client
 * from HttpUtils. On status 200 with returnCode 1, it stores result.id and result.token in
 * "accu_token", where getWithAuth and postWithAuth read them. On any other status it shows the
 * response body as a toast. Errors are only printed.
 */
package com.syletro.hdtui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syletro.hdtui.utils.SIMCardInfo;
import com.syletro.hdtui.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册设备信息
 * 
 */
final class RegisterDeviceTask implements Runnable {

	final ApplicationEx app;
	
	private final String baiduUserId;
	private final String baiduChannelId;
	
	RegisterDeviceTask(ApplicationEx app, String baiduUserId,
			String baiduChannelId) {
		super();
		this.app = app;
		this.baiduUserId = baiduUserId;
		this.baiduChannelId = baiduChannelId;
	}

	@Override
	public void run() {
		// Uses the static instance rather than app; the two are the same object when the task
		// comes from registerDevice after onCreate.
		SIMCardInfo simCardInfo = new SIMCardInfo(ApplicationEx.instance);
		HttpClient httpClient = HttpUtils.getHttpClient();
		HttpPost httpPost = new HttpPost(
				app.getString(R.string.urls) + "auth/regdevice");

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// getIMEI returns "" when the device id can't be read, and that is sent as is.
		parameters.add(new BasicNameValuePair("deviceId", app.getIMEI()));
		parameters.add(new BasicNameValuePair("deviceType", "Android"));
		parameters.add(new BasicNameValuePair("deviceInfo", Build.MODEL));
		parameters.add(new BasicNameValuePair("name", ""));
		parameters.add(new BasicNameValuePair("baiduUID", baiduUserId));
		parameters.add(new BasicNameValuePair("baiduChannelID", baiduChannelId));
		// If the version lookup fails the field is left out and the request is still sent.
		try {
			parameters
					.add(new BasicNameValuePair("appversion", ApplicationEx
							.getAppVersion(ApplicationEx.instance)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent as "longitude,latitude", e.g. "0.0,0.0" when no fix has arrived yet.
		parameters.add(new BasicNameValuePair("coordinate", app.longitude
				+ "," + app.latitude));
		parameters.add(new BasicNameValuePair("phone", simCardInfo
				.getPhoneNumber()));
		Log.i("result", app.getIMEI());
		HttpResponse httpResponse = null;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
			httpResponse = httpClient.execute(httpPost);
			Log.i("result", "code" + httpResponse.getStatusLine().getStatusCode()
					+ "");
			// The body is read as JSON only for 200.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				Log.i("info", "result received");
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A missing returnCode or result throws JSONException, which is caught. Any
					// code other than 1 leaves the stored token unchanged.
					if (jsonObject.getInt("returnCode") == 1) {
						String id = jsonObject.getJSONObject("result")
								.getString("id");
						String token = jsonObject.getJSONObject("result")
								.getString("token");
						SharedPreferences preference = app.getSharedPreferences(
								"accu_token", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preference.edit();
						editor.putString("token", token);
						Log.i("info", ")" + id);
						editor.putString("id", id);
						// Token and id are written in one commit, so a reader sees both or
						// neither.
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// Any status other than 200 shows the answer as a toast, on the main thread. No token
				// is stored and there is no retry.
				final String message = EntityUtils.toString(httpResponse.getEntity());
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						app.showToast(message);
					}
				});
			}
		} catch (Exception e) {
			// Network and I/O failures are only printed; nothing is stored and nothing is shown to
			// the user.
			e.printStackTrace();
		}
	}
}
