/*
 * Drives the screens behind the Me tab's My events and Joined entries. It covers editing an own
 * event, its member roll and member deletion, closed events, paging through the footer, failed
 * pulls, and the list refreshing on return. The static open and caller helpers are also used by
 * FollowActivityTest. event and member seed the fake Backend with light events owned by a given
 * caller and with members of those events.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.activity.LightSyletroDetailsActivity;
import com.syletro.hdtui.activity.PersonalUploadActivity;
import com.syletro.hdtui.server.Backend;
import com.syletro.hdtui.server.Event;

import java.time.LocalDateTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My events (edit, members) and the events I joined, from the Me tab. */
public class PersonalUploadActivityTest extends AppTestCase {

	/** Opens the Me tab on Home and taps the entry; answers the screen it opens. */
	static Activity open(Activity home, int entry) {
		// Taps the Me tab before the entry each time, so the helper can be called again on the
		// same Home.
		home.findViewById(R.id.main_home_bottom_personal).performClick();
		settle();
		home.findViewById(entry).performClick();
		return next(home);
	}

	/** This device's id at the server, once it has registered. */
	static String caller(ApplicationEx app) {
		// Waits until registration has stored a non-empty id, then returns it.
		waitFor(() -> !app.getSharedPreferences("accu_token", 0).getString("id", "").isEmpty());
		return app.getSharedPreferences("accu_token", 0).getString("id", "");
	}

	/** A light event released earlier by the owner. */
	Event event(String owner, String title) {
		Event e = new Event();
		// The event id is 900 plus the number of events already on the server, so each seeded
		// event gets its own id.
		e.id = 900 + server.events.size();
		e.title = e.summary = e.address = title;
		e.light = 1;
		e.owner = owner;
		e.created = LocalDateTime.now();
		// The event starts three days from now and ends two hours later, so it has not started or
		// ended during the test.
		e.start = e.created.plusDays(3).withNano(0);
		e.end = e.start.plusHours(2);
		server.events.add(e);
		return e;
	}

	void member(int id, Event e, String caller, String name) {
		Backend.Member m = new Backend.Member();
		m.id = id;
		m.eventId = e.id;
		// The caller and account are set to the same value: the user who joined.
		m.caller = m.account = caller;
		m.name = name;
		m.phone = m.remark = m.logoUrl = "";
		m.time = LocalDateTime.now();
		server.members.add(m);
	}

	@Test
	public void anEditChangesTheTitleTheServerAnswers() {
		signIn();
		Event e = event(caller(app), "读书会");
		Activity mine = open(launch(HomeActivity.class, null), R.id.tvUpload);
		mine.findViewById(R.id.tvEdit).performClick();
		Activity edit = next(mine);
		assertEquals("读书会", ((TextView) edit.findViewById(R.id.et_title)).getText().toString());
		((TextView) edit.findViewById(R.id.et_title)).setText("周末读书会");
		EditText content = (EditText) edit.findViewById(R.id.release_content);
		// The content is "读书会]" with the cursor after the bracket. Clicking smiley grid position
		// 20 is expected to leave "读书会", removing the character before the cursor.
		content.setText("读书会]");
		content.setSelection(4);
		GridView smileys = (GridView) ((ViewGroup) edit.findViewById(R.id.common_viewflow)).getChildAt(0);
		smileys.performItemClick(null, 20, 20);
		assertEquals("读书会", content.getText().toString());
		// Committing the edit must report "编辑成功", and the server must then hold the new title.
		assertEquals("编辑成功", ReleaseSyletroActivityTest.commit(edit));
		assertEquals("周末读书会", server.event(e.id).title);
		// Confirming the dialog opens a screen that shows the new title.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		assertTrue(texts(next(edit).getWindow().getDecorView()).contains("周末读书会"));
	}

	@Test
	public void aClosedEventsEditAndMembersButtonsTakeNoTap() {
		signIn();
		// Marking the own event closed must leave its edit and members buttons unclickable.
		event(caller(app), "读书会").closed = 1;
		Activity mine = open(launch(HomeActivity.class, null), R.id.tvUpload);
		assertFalse(mine.findViewById(R.id.tvEdit).isClickable());
		assertFalse(mine.findViewById(R.id.tvRoll).isClickable());
	}

	@Test
	public void deletingAMemberRemovesItFromTheListAndTheServer() {
		signIn();
		Event e = event(caller(app), "读书会");
		member(50, e, "a", "张三");
		member(51, e, "b", "李四");
		Activity mine = open(launch(HomeActivity.class, null), R.id.tvUpload);
		mine.findViewById(R.id.tvRoll).performClick();
		ListView list = (ListView) next(mine).findViewById(R.id.listview_roll);
		// Newest first: 李四, then 张三. The first delete is cancelled, the next closed by back; the last acts on its own row.
		list.getChildAt(1).findViewById(R.id.ivRollDetele).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		list.getChildAt(1).findViewById(R.id.ivRollDetele).performClick();
		ShadowDialog.getLatestDialog().onBackPressed();
		list.getChildAt(2).findViewById(R.id.ivRollDetele).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		// A count of 3 is the one remaining member plus the list's header and footer.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(1, server.members(e.id).size());
		assertEquals("李四", server.members(e.id).get(0).name);
		assertFalse(texts(list).contains("张三"));
	}

	@Test
	public void theNextPageLoadsFromTheFooter() {
		signIn();
		String me = caller(app);
		// Seeds twelve own events. The first load holds ten, and a footer click must bring the
		// wrapped adapter to all twelve.
		for (int i = 1; i <= 12; i++) {
			event(me, "活动" + i);
		}
		ListView list = (ListView) open(launch(HomeActivity.class, null), R.id.tvUpload).findViewById(R.id.listview_upload);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		assertEquals(10, adapter.getWrappedAdapter().getCount());
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		waitFor(() -> adapter.getWrappedAdapter().getCount() == 12);
	}

	@Test
	public void aFailedPullStopsTheRefreshingHeaderOnEachList() {
		signIn();
		Event e = event(caller(app), "读书会");
		member(50, e, "a", "张三");
		// A member row on someone else's event with this device as caller, so the Joined list has
		// a row to pull.
		member(60, event("someone", "观影会"), caller(app), "我");
		Activity home = launch(HomeActivity.class, null);
		Activity mine = open(home, R.id.tvUpload);
		mine.findViewById(R.id.tvRoll).performClick();
		// The three lists are my events, the member roll and the joined events. The second open
		// call reopens the Me tab on the same Home.
		ListView[] lists = { (ListView) mine.findViewById(R.id.listview_upload), (ListView) next(mine).findViewById(R.id.listview_roll),
				(ListView) open(home, R.id.tvAttend).findViewById(R.id.listview_attend) };
		server.down = true;
		for (ListView list : lists) {
			AllTabTest.pull(list);
			// Position 0 is the header. Its progress bar must be gone after a pull the server did
			// not answer.
			assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.xlistview_header_progressbar).getVisibility());
		}
	}

	@Test
	public void anEventReleasedAfterAnEmptyListIsShownOnReturn() {
		signIn();
		// Opened directly with no events, so the empty view shows. After an event is added on the
		// server, pause and resume must reload and show the list.
		ActivityController<PersonalUploadActivity> mine = Robolectric.buildActivity(PersonalUploadActivity.class).setup();
		settle();
		assertEquals(View.VISIBLE, mine.get().findViewById(R.id.ly_no_data).getVisibility());
		event(caller(app), "读书会");
		mine.pause().resume();
		settle();
		View list = mine.get().findViewById(R.id.listview_upload);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertTrue(texts(list).contains("读书会"));
	}

	@Test
	public void theEventsIJoinedAreListedAndOpen() {
		signIn();
		Event joined = event("someone", "读书会");
		member(60, joined, caller(app), "我");
		member(61, event("someone", "观影会"), "another", "他");
		Activity attend = open(launch(HomeActivity.class, null), R.id.tvAttend);
		ListView list = (ListView) attend.findViewById(R.id.listview_attend);
		// Excluding the header and footer, only the event this device joined is listed, and not
		// the one joined by "another".
		assertEquals(1, list.getAdapter().getCount() - 2);
		assertTrue(texts(list).contains("读书会"));
		// Tapping the only row must open light details for the joined event's id.
		attend.findViewById(R.id.ly_attend_item).performClick();
		Activity details = next(attend);
		assertTrue(details instanceof LightSyletroDetailsActivity);
		assertEquals(joined.id, details.getIntent().getIntExtra("homeId", 0));
	}
}
