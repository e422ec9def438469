package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Baidu push SDK's PushManager: there is no push server, so startWork binds at
 * once. It answers with a bind broadcast to the app's own package (see FrontiaPushMessageReceiver
 * for the extras) carrying a user id and a channel id of its own making: numbers derived from the
 * api key, the package name and an id kept in the app's preferences, so they stay the same for an
 * install. Without an api key the bind fails with error code 1 and no ids.
 */
public final class PushManager {

	private static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

	private PushManager() {
	}

	/**
	 * loginType is ignored, whereas the SDK uses it to take apiKey as either an api key or an
	 * access token.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
		if (TextUtils.isEmpty(apiKey)) {
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 1);
		} else {
			SharedPreferences prefs = context.getSharedPreferences("frontia_push", Context.MODE_PRIVATE);
			String installId = prefs.getString("install_id", null);
			if (installId == null) {
				installId = UUID.randomUUID().toString();
				prefs.edit().putString("install_id", installId).commit();
			}
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 0);
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, number(apiKey));
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, number(apiKey + "/" + installId));
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID,
					number(context.getPackageName() + "/" + installId));
		}
		context.sendBroadcast(intent);
	}

	/** Location-based push needs nothing from the stand-in. */
	public static void enableLbs(Context context) {
	}

	/**
	 * Builders are stored here but never read, whereas the SDK builds pushed notifications with
	 * them.
	 */
	public static void setNotificationBuilder(Context context, int id,
			CustomPushNotificationBuilder builder) {
		synchronized (builders) {
			builders.put(id, builder);
		}
	}

	private static String number(String seed) {
		UUID digest = UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8")));
		return String.valueOf(digest.getMostSignificantBits() & Long.MAX_VALUE);
	}
}
