/*
 * Drives the app's push receiver with broadcasts shaped like the push service's and checks what
 * each kind of message leaves behind. A bind should register the device. Every message should send
 * a receipt to the fake server. Notifications should open event details, the inbox or an update
 * link when tapped. push blocks until the server has exactly one more receipt, so a test can
 * inspect notifications as soon as it returns. tap reads a posted notification back through the
 * shadow notification manager, and open launches whichever activity that notification's intent
 * names.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.syletro.hdtui.activity.MessageActivity;
import com.syletro.hdtui.activity.SyletroDetailsActivity;
import com.syletro.hdtui.server.Backend;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestCase {

	/** Delivers a pass-through message as the push service would, with the app's JSON in "mykey", and waits for its receipt. */
	private void push(int type, String msgId, String msg) {
		// The receipt count is taken before sending, so the wait below detects this message's own
		// receipt even when earlier pushes already left some; the new receipt sits at this index.
		int receipts = server.receipts.size();
		// The payload is nested twice: msg is quoted as a string inside the mykey JSON, and mykey
		// is quoted again inside the message extra, so a msg of [] arrives as "msg":"[]".
		String mykey = "{\"msgType\":" + type + ",\"msgId\":\"" + msgId + "\",\"msg\":" + JSONObject.quote(msg) + "}";
		// setPackage restricts the broadcast to this app's own receiver.
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra("message", "{\"mykey\":" + JSONObject.quote(mykey) + "}"));
		// Delivery is asynchronous, so without this wait the receipt and notification checks would
		// race the app.
		waitFor(() -> server.receipts.size() > receipts);
		assertEquals(msgId, server.receipts.get(receipts).msgId);
	}

	/** What a tap on the notification posted under the id opens, or null if there is none. */
	private Intent tap(int id) {
		// Notifications are looked up by id; the tests expect the event id for event messages, the
		// first session's id for session lists, and 0 for version notices.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
		// The saved intent is the one the pending intent would start, so it can be inspected
		// without firing it.
		return notification == null ? null : shadowOf(notification.contentIntent).getSavedIntent();
	}

	private Activity open(Intent intent) throws ClassNotFoundException {
		// The component's class name is resolved by reflection, so the same helper can launch
		// either the details screen or the inbox.
		return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	@Test
	public void aBindRegistersTheDeviceWhoseTokenSignsLaterRequests() {
		// A bind callback carries the user and channel ids, which the fake server should receive
		// as form fields of a new device.
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
				.putExtra("method", "method_bind").putExtra("user_id", "u1").putExtra("channel_id", "c1"));
		SharedPreferences token = app.getSharedPreferences("accu_token", Context.MODE_PRIVATE);
		// Registration is asynchronous; an empty stored token means it has not finished yet.
		waitFor(() -> !token.getString("token", "").isEmpty());
		Backend.Device device = server.devices.get(token.getString("id", ""));
		assertEquals(device.token, token.getString("token", ""));
		assertEquals("u1", device.form.get("baiduUID"));
		assertEquals("c1", device.form.get("baiduChannelID"));
		assertEquals("u1", app.getSharedPreferences("push", Context.MODE_PRIVATE).getString("userId", ""));
		push(1, "m0", "{\"id\":5,\"title\":\"江畔夜场交响音乐会\"}");
		// The receipt's caller must be the registered device, tying the stored token to the
		// requests it signs later.
		assertEquals(device.id, server.receipts.get(0).caller);
	}

	@Test
	public void eachEventMessageNotifiesAndOpensItsOwnEvent() throws Exception {
		// Two event pushes with different ids must leave two separate notifications, each opening
		// its own event rather than the second replacing the first.
		push(1, "m1", "{\"id\":6,\"title\":\"设计与生活展\"}");
		push(1, "m5", "{\"id\":13,\"title\":\"梧桐山日出登山\"}");
		Activity details = open(tap(6));
		assertTrue(details instanceof SyletroDetailsActivity);
		assertTrue(texts(details.getWindow().getDecorView()).contains("设计与生活展"));
		assertTrue(texts(open(tap(13)).getWindow().getDecorView()).contains("梧桐山日出登山"));
	}

	@Test
	public void aSessionsMessageListsThemInTheInbox() throws Exception {
		// Sessions arrive as a JSON array; the notification is keyed by the first session's id, 9,
		// and opens an inbox listing both sessions.
		push(2, "m2", "[{\"id\":9,\"title\":\"创意手作市集\",\"time\":\"今天\",\"imageUrl\":\"\",\"content\":\"周末见\",\"source\":\"\"},"
				+ "{\"id\":10,\"title\":\"亲子自然课堂\",\"time\":\"明天\",\"imageUrl\":\"\",\"content\":\"带上孩子\",\"source\":\"\"}]");
		Activity inbox = open(tap(9));
		assertTrue(inbox instanceof MessageActivity);
		assertTrue(texts(inbox.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("创意手作市集", "亲子自然课堂")));
	}

	@Test
	public void anEmptySessionsMessageIsReceivedWithoutANotification() {
		// An empty array is still acknowledged, since push asserts its receipt, but nothing is
		// posted under id 0.
		push(2, "m6", "[]");
		assertNull(tap(0));
	}

	@Test
	public void onlyANewerVersionIsAnnouncedAndItsTapOpensTheLink() {
		// A version code that is not newer than the installed app's posts nothing; the test
		// expects code 1 to be current and code 2 to be newer.
		push(0, "m3", "{\"verCode\":1,\"verName\":\"1.0\",\"updateLink\":\"http://127.0.0.1:8787/web/app\"}");
		assertNull(tap(0));
		push(0, "m4", "{\"verCode\":2,\"verName\":\"2.0\",\"updateLink\":\"http://127.0.0.1:8787/web/app\"}");
		assertEquals(Intent.ACTION_VIEW, tap(0).getAction());
		assertEquals("http://127.0.0.1:8787/web/app", tap(0).getDataString());
	}
}
