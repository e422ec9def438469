/*
 * Handles push-service callbacks. Bind results are stored and passed on for device registration,
 * and pass-through messages are parsed as JSON and turned into system notifications. onBind saves
 * channelId and userId in the "push" preferences, sets the bind flag on success and hands both IDs
 * to the application object; onUnbind clears the flag. onMessage reads an inner object from the
 * "mykey" field and switches on its msgType. It posts a notification through buildNotification,
 * then posts the msgId to the notice/rn endpoint, and PushLogCallback logs the reply. The
 * NotificationManager is cached in a static field on the first message and shared by every
 * receiver instance.
 */
package com.syletro.hdtui.utils.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;
import com.syletro.hdtui.activity.SyletroDetailsActivity;
import com.syletro.hdtui.activity.MessageActivity;
import com.syletro.hdtui.model.SessionInfo;
import com.syletro.hdtui.utils.CommonUtils;
import com.syletro.hdtui.utils.HttpUtils;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {


	/**
	 * Written in onBind only; nothing in this class reads it back.
	 */
	private SharedPreferences prefs;
	/**
	 * Static, so one manager lookup is shared by all receiver instances; onMessage fills it before
	 * any notify call.
	 */
	private static NotificationManager notificationManager;

    
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * flag 0 opens the given uri, 1 opens the event details, anything else opens the message list.
	 */
	private static Notification buildNotification(int flag, Context context,String tickerText,
			String contentTitle, String uri, int id) {
		// This first object only carries icon, ticker and time into the builder below, which
		// replaces it.
		Notification notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.tickerText = tickerText;
		notification.when = System.currentTimeMillis();
		Intent notificationIntent = null;
		if (flag == 0) {
			notificationIntent = new Intent(Intent.ACTION_VIEW,
					 Uri.parse(uri));
		}else if(flag == 1){
			notificationIntent = new Intent(context, SyletroDetailsActivity.class);
			notificationIntent.putExtra("tag", "10");
			notificationIntent.putExtra("homeId", id);
		}else{
			notificationIntent = new Intent(context, MessageActivity.class);
		}
		// The id doubles as the PendingIntent request code, so detail intents for different event
		// ids stay separate. With flags 0, an existing PendingIntent with the same code and intent
		// is reused as it is. Callers for flags 0 and 2 pass 0.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
				notificationIntent, 0);
		// The ticker text also becomes the title, while the contentTitle argument is shown as the
		// body text.
		notification = new Notification.Builder(context).setSmallIcon(notification.icon)
				.setTicker(notification.tickerText).setWhen(notification.when).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).build();
		// Plain assignment, not OR, so any flags the builder set are replaced; a tap removes the
		// notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.defaults |= Notification.DEFAULT_SOUND;
		return notification;
	}

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// Only a zero errorCode sets the bind flag, but the IDs below are stored and registered
		// whatever the code is.
		if (errorCode == 0) {
			CommonUtils.saveBindFlag(context, true);
		}
		// A later bind overwrites both stored IDs; commit writes synchronously.
		prefs = context.getSharedPreferences("push",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("channelId", channelId);
		editor.putString("userId", userId);
		editor.commit();
		Log.i("info", userId + "," + channelId);
		// The application context must be ApplicationEx; any other type throws ClassCastException
		// here.
		ApplicationEx app = (ApplicationEx) context.getApplicationContext();
		app.registerDevice(userId, channelId);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		// The tag callbacks only log; no tag result is stored.
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);

	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// Looked up once; later messages reuse the static manager.
		if (notificationManager == null) {
			notificationManager = (NotificationManager)context.getSystemService(
					Context.NOTIFICATION_SERVICE);
		}
		JSONArray jsonArray = null;
		JSONObject jsonObj = null;
		JSONObject innerJsonObj = null;
		JSONObject appJsonObj = null;
		int msgTypeValue = 0;
		String msgId="";
		try {
			// An empty message skips both the notification and the read report below.
			if (!TextUtils.isEmpty(message)) {
				jsonObj = new JSONObject(message);
				// The mykey field holds JSON as a string, so it is parsed a second time; each
				// type's msg field is parsed again in the same way.
				innerJsonObj = new JSONObject(jsonObj.getString("mykey"));
				msgTypeValue = innerJsonObj.getInt("msgType");
				Log.i("info", "msgType:"+msgTypeValue);
				// msgId is read before the switch, so a message without it throws JSONException
				// and nothing is shown or reported.
				msgId = innerJsonObj.getString("msgId");
				// 0: new app version, 1: single event, 2: list of session messages
				switch (msgTypeValue) {
				case 0:
					appJsonObj = new JSONObject(innerJsonObj.getString("msg"));
					int verCode = appJsonObj.getInt("verCode");
					String verName = appJsonObj.getString("verName");
			           String downLoadURL =appJsonObj.getString("updateLink");
			           // Version lookup failures are caught here, so the read report below is
			           // still sent.
			           try {
			               int currentVersionCode = context.getPackageManager()
			                       .getPackageInfo(context.getPackageName(), 0). versionCode;
			               // Example: verCode 12 against an installed versionCode 11 shows a
			               // notice, while 11 or lower stays silent. Fixed notification id 0 makes
			               // a newer update notice replace the older one.
			               if(verCode > currentVersionCode){
			        	       notificationManager.notify(0,
			    				    buildNotification(0, context, "活动推",
			    						    "新版本"+verName+"发布啦，小伙伴们快来下载吧", downLoadURL,0));
			               }
			           } catch (Exception e) {
			               e.printStackTrace();
			           }
					break;
				case 1:
					appJsonObj = new JSONObject(innerJsonObj.getString("msg"));
					int homeId = appJsonObj.getInt("id");
					String title = appJsonObj.getString("title");
					// The event id serves as both notification id and request code, so each event
					// gets its own entry and a repeated id replaces it.
					notificationManager.notify(homeId,
							buildNotification(1, context, "活动推", title, "",homeId));
					break;
				case 2:
					// msg is an array of session objects, and it replaces the application-wide
					// session list.
					jsonArray = new JSONArray(innerJsonObj.getString("msg"));
					ApplicationEx app = (ApplicationEx) context
							.getApplicationContext();
					if(app.sessions !=null)
						app.sessions.clear();
					for (int i = 0, len = jsonArray.length(); i < len; i++) {
						// Every field is required. A missing one throws JSONException, which
						// leaves the sessions added so far in the list and skips the report.
						jsonObj = (JSONObject) jsonArray.get(i);
						SessionInfo session = new SessionInfo();
						session.setId(jsonObj.getInt("id"));
						session.setTitle(jsonObj.getString("title"));
						session.setTime(jsonObj.getString("time"));
						session.setImageUrl(jsonObj.getString("imageUrl"));
						session.setContent(jsonObj.getString("content"));
						session.setSource(jsonObj.getString("source"));
						app.sessions.add(session);
					}
					// One notification per batch, keyed by the first session's id and titled with
					// its title; an empty array clears the list and shows nothing.
					if (!app.sessions.isEmpty())
						notificationManager.notify(app.sessions.get(0).getId(),
								buildNotification(2, context, "活动推",
										app.sessions.get(0).getTitle(), "",0));
					break;
				default:
					break;
				}
				
				// Runs after the switch for every parsed message, including msgType values the
				// switch ignores.
				List<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("", msgId + ""));
				String url = context.getResources().getString(R.string.url);
				String sslUrl = context.getResources()
						.getString(R.string.url_ssl);
				ApplicationEx app = (ApplicationEx) context
						.getApplicationContext();
				// The SSL address goes through app.postWithAuth; PushLogCallback only logs the
				// reply.
				HttpUtils.post(context, url + "notice/rn", data, app
						.postWithAuth(sslUrl + "notice/rn"),
						new PushLogCallback());
			} 
		} catch (JSONException e) {
			// Only JSONException is caught here; other runtime exceptions leave the method.
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);
		// As in onBind, only a successful result changes the stored bind flag.
		if (errorCode == 0) {
			CommonUtils.saveBindFlag(context, false);
		}
	}

}
