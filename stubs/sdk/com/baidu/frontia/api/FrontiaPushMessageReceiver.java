package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK's FrontiaPushMessageReceiver: turns the push intents it receives
 * into calls of its abstract callbacks. The stand-in's PushManager.startWork sends the bind result
 * this way; a test or a run delivers any other push by broadcasting an intent to the app's package
 * (intent.setPackage(context.getPackageName())).
 *
 * Intents and extras:
 * - action "com.baidu.android.pushservice.action.RECEIVE": the result of a call, extra "method"
 *   (String) names it, int extra "error_code" (0 = success, the default) and String extra
 *   "request_id" go with every method:
 *   - "method_bind": String extras "app_id", "user_id", "channel_id" -> onBind
 *   - "method_unbind": -> onUnbind
 *   - "method_set_tags" / "method_del_tags": String array-list extras "success_tags",
 *     "fail_tags" -> onSetTags / onDelTags
 *   - "method_list_tags": String array-list extra "tags" -> onListTags
 * - action "com.baidu.android.pushservice.action.MESSAGE": a pass-through message, String extras
 *   "message" and "custom_content" -> onMessage
 * - action "com.baidu.android.pushservice.action.notification.CLICK": String extras
 *   "notification_title", "notification_content", "custom_content" -> onNotificationClicked
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String METHOD_BIND = "method_bind";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"),
					intent.getStringExtra("custom_content"));
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("notification_title"),
					intent.getStringExtra("notification_content"),
					intent.getStringExtra("custom_content"));
		} else if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra(EXTRA_METHOD);
			int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
			String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
			List<String> successTags = intent.getStringArrayListExtra("success_tags");
			List<String> failTags = intent.getStringArrayListExtra("fail_tags");
			if (METHOD_BIND.equals(method)) {
				onBind(context, errorCode, intent.getStringExtra(EXTRA_APP_ID),
						intent.getStringExtra(EXTRA_USER_ID),
						intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
			} else if ("method_unbind".equals(method)) {
				onUnbind(context, errorCode, requestId);
			} else if ("method_set_tags".equals(method)) {
				onSetTags(context, errorCode, successTags, failTags, requestId);
			} else if ("method_del_tags".equals(method)) {
				onDelTags(context, errorCode, successTags, failTags, requestId);
			} else if ("method_list_tags".equals(method)) {
				onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags,
			String requestId);

	public abstract void onMessage(Context context, String message,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title,
			String description, String customContentString);
}
