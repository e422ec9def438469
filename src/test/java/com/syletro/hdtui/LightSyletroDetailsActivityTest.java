/*
 * Drives LightSyletroDetailsActivity against the fake Backend. It covers the sign-up dialog's
 * checks and toasts, member paging and reload, the follow toggle, posting a comment, the host tab,
 * and reusing one screen for another event through a new intent. Tests seed Backend members,
 * comments and event fields before opening a screen by homeId. apply opens the dialog and submits
 * it with a fixed remark, and get asks the server directly, signed with this device's id, to check
 * what was stored.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syletro.hdtui.activity.LightSyletroDetailsActivity;
import com.syletro.hdtui.activity.ThreeLoginActivity;
import com.syletro.hdtui.server.Backend;
import com.syletro.hdtui.server.Event;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light event: members, sign-up, follow, discussion and the host's events. */
public class LightSyletroDetailsActivityTest extends AppTestCase {

	@Test
	public void signUpWithAValidNameAndPhoneListsTheMemberAndJoinsTheEvent() throws Exception {
		signIn();
		Activity screen = open(3);
		// On success the dialog closes and the name is listed among the participants. The server
		// stores the phone and the remark "带一位朋友" that apply entered.
		Dialog dialog = apply(screen, "王小明", "13912345678");
		assertEquals("提交报名成功", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertTrue(texts(screen.findViewById(R.id.participants_listview)).contains("王小明"));
		Backend.Member member = server.members(3).get(0);
		assertEquals("13912345678/带一位朋友", member.phone + "/" + member.remark);
		// The joined list, fetched directly from the server as this device, must begin with event
		// 3.
		JSONArray joined = new JSONObject(get("light/getmyjoined")).getJSONArray("result");
		assertEquals(3, joined.getJSONObject(0).getInt("Id"));
	}

	@Test
	public void aPhoneThatIsNotAMobileNumberIsRefusedAndNothingIsSent() {
		signIn();
		// The number has eleven digits but is still refused as a mobile number. The dialog stays
		// open and the server receives no member.
		Dialog dialog = apply(open(3), "王小明", "12345678901");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertTrue(server.members(3).isEmpty());
	}

	@Test
	public void aBlankNameABlankPhoneAndAPhoneOverElevenDigitsAreRefused() {
		signIn();
		// A name of a single space counts as blank. The same open dialog is then resubmitted
		// through submit for an empty phone and for a 12-digit phone, and each case shows its own
		// toast.
		Dialog dialog = apply(open(3), " ", "13912345678");
		assertEquals("请输入称谓", ShadowToast.getTextOfLatestToast());
		submit(dialog, "王小明", "");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		submit(dialog, "王小明", "139123456789");
		assertEquals("手机号不能超过11位", ShadowToast.getTextOfLatestToast());
		assertTrue(server.members(3).isEmpty());
	}

	@Test
	public void signUpIsRefusedWhenTheEventIsFullOrOver() {
		signIn();
		// With maxInstance set to the string "1" and one member already seeded, event 3 is full.
		server.event(3).maxInstance = "1";
		member(3, "先报名的人");
		apply(open(3), "王小明", "13912345678");
		assertEquals("超出限额,不能报名", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.members(3).size());
		Event over = server.event(7);
		// Event 7 started three hours ago and ended one hour ago, so signing up is past its end
		// time.
		over.start = LocalDateTime.now().minusHours(3);
		over.end = LocalDateTime.now().minusHours(1);
		apply(open(7), "王小明", "13912345678");
		assertEquals("不能报名,已超过结束时间", ShadowToast.getTextOfLatestToast());
		assertTrue(server.members(7).isEmpty());
	}

	@Test
	public void signUpWithoutLoginOpensTheLoginScreen() {
		Activity screen = open(3);
		apply(screen, "王小明", "13912345678");
		// Without a signed-in user, submitting starts the login screen and nothing reaches the
		// server.
		assertTrue(next(screen) instanceof ThreeLoginActivity);
		assertTrue(server.members(3).isEmpty());
	}

	@Test
	public void membersArePagedByFiveAndLoadMoreAddsTheRestAndASignUpReloadsThemOnce() {
		signIn();
		// Seeds seven members. The assertions expect the first page of five to hold 成员7 down to
		// 成员3, with 成员2 and 成员1 only after load more.
		for (int i = 1; i <= 7; i++) {
			member(3, "成员" + i);
		}
		Activity screen = open(3);
		View list = screen.findViewById(R.id.participants_listview), more = screen.findViewById(R.id.comment_load_more);
		assertTrue(texts(list).contains("成员3"));
		assertFalse(texts(list).contains("成员2"));
		// The load-more footer stays visible while members remain and is gone once all seven are
		// shown.
		assertEquals(View.VISIBLE, more.getVisibility());
		screen.findViewById(R.id.load_more_comment_btn).performClick();
		settle();
		assertTrue(texts(list).containsAll(List.of("成员7", "成员2", "成员1")));
		assertEquals(View.GONE, more.getVisibility());
		// A sign-up after load more reloads the list. The new name must appear once and no row may
		// appear twice, so the reload replaces the rows already shown instead of appending to
		// them.
		apply(screen, "王小明", "13912345678");
		List<String> rows = AllTabTest.titles((ListView) list);
		assertEquals(rows.toString(), 1, Collections.frequency(rows, "王小明"));
		assertEquals(rows.toString(), new HashSet<String>(rows).size(), rows.size());
	}

	@Test
	public void theFollowButtonFollowsAndUnfollows() throws Exception {
		Activity screen = open(3);
		// The follow box's label shows the follower count, which goes to 3 after following and
		// back to 2 after unfollowing. No sign-in is needed here.
		CheckBox follow = (CheckBox) screen.findViewById(R.id.btn_interest);
		follow.performClick();
		settle();
		assertTrue(server.isFollowing(caller(), 3));
		assertEquals("3", follow.getText().toString());
		assertTrue(follow.isChecked());
		Thread.sleep(600); // isDoubleClick drops a tap within 500 ms of the last one
		follow.performClick();
		settle();
		assertFalse(server.isFollowing(caller(), 3));
		assertEquals("2", follow.getText().toString());
		assertFalse(follow.isChecked());
	}

	@Test
	public void aCommentSentOnTheDiscussionTabIsListedFirst() {
		signIn();
		Backend.Comment older = new Backend.Comment();
		older.eventId = 3;
		older.id = 99;
		// Fields the test does not use are all set to empty strings in one chained assignment.
		older.account = older.caller = older.logoUrl = "";
		older.nick = "小林";
		older.text = "早到的评论";
		// The seeded comment is an hour old, so the comment sent below is the newer one.
		older.time = LocalDateTime.now().minusHours(1);
		server.comments.add(older);
		Activity screen = open(3);
		EditText input = (EditText) screen.findViewById(R.id.comments_content);
		input.setText("我也想去");
		// The comment is sent through the keyboard's send action, not a button.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		List<String> shown = texts(screen.findViewById(R.id.comments_listview));
		// The new comment must appear, and it must appear before the older seeded one.
		assertTrue(shown.indexOf("我也想去") >= 0 && shown.indexOf("我也想去") < shown.indexOf("早到的评论"));
	}

	@Test
	public void theHostTabListsTheServersOpenLightEvents() {
		Activity screen = open(3);
		screen.findViewById(R.id.btn_host_syletro).performClick();
		settle();
		List<String> shown = texts(screen.findViewById(R.id.related_syletro_listview));
		for (Event event : server.events) {
			// The host tab must list exactly the events whose light is non-zero and whose closed
			// flag is 0.
			assertEquals(event.title, event.light != 0 && event.closed == 0, shown.contains(event.title));
		}
	}

	@Test
	public void anotherEventOpenedOnTheSamePageShowsItsOwnHostAndMembers() {
		member(3, "甲");
		member(7, "乙");
		// Built through a controller so that the same activity instance can later receive a second
		// intent through newIntent.
		ActivityController<LightSyletroDetailsActivity> page = Robolectric.buildActivity(LightSyletroDetailsActivity.class,
				new Intent().putExtra("homeId", 3)).setup();
		settle();
		Activity screen = page.get();
		assertEquals("由林书发起", ((TextView) screen.findViewById(R.id.tv_originator)).getText().toString());
		assertTrue(texts(screen.findViewById(R.id.participants_listview)).contains("甲"));
		// A new intent for event 7 on the same instance must replace the originator line and the
		// member list, so 甲 from event 3 must be gone.
		page.newIntent(new Intent().putExtra("homeId", 7));
		settle();
		assertEquals("由山野发起", ((TextView) screen.findViewById(R.id.tv_originator)).getText().toString());
		List<String> members = texts(screen.findViewById(R.id.participants_listview));
		assertTrue(members.contains("乙"));
		assertFalse(members.contains("甲"));
	}

	private Activity open(int eventId) {
		return launch(LightSyletroDetailsActivity.class, new Intent(app, LightSyletroDetailsActivity.class).putExtra("homeId", eventId));
	}

	/** Opens the sign-up dialog, fills it in with a remark and submits it. */
	private static Dialog apply(Activity screen, String name, String phone) {
		screen.findViewById(R.id.btn_apply).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_apply_comment)).setText("带一位朋友");
		submit(dialog, name, phone);
		return dialog;
	}

	/**
	 * Fills in the name and phone, taps the dialog's apply button and settles. The remark keeps
	 * whatever it already holds.
	 */
	private static void submit(Dialog dialog, String name, String phone) {
		((EditText) dialog.findViewById(R.id.dialog_apply_title)).setText(name);
		((EditText) dialog.findViewById(R.id.dialog_apply_phone)).setText(phone);
		dialog.findViewById(R.id.btn_apply).performClick();
		settle();
	}

	private void member(int eventId, String name) {
		Backend.Member m = new Backend.Member();
		// Member ids start at 100 and grow with the list size, so each seeded member gets its own
		// id.
		m.id = 100 + server.members.size();
		m.eventId = eventId;
		m.name = name;
		m.caller = m.account = m.phone = m.remark = m.logoUrl = "";
		m.time = LocalDateTime.now().minusHours(1);
		server.members.add(m);
	}

	private String caller() {
		// Reads the server id that was stored under "id" in the "accu_token" preferences. An empty
		// string means no id has been stored yet.
		return app.getSharedPreferences("accu_token", 0).getString("id", "");
	}

	/** Asks the server as this device: the id that the app signs its requests with. */
	private String get(String endpoint) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Backend.HOST + "/api2/" + endpoint).openConnection();
		// The Authorization header carries only the Hawk id field, filled with this device's id.
		c.setRequestProperty("Authorization", "Hawk id=\"" + caller() + "\"");
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
