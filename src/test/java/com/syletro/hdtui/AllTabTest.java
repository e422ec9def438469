/*
 * Drives the Home screen's All tab against the replacement server: tests add events, launch, tap
 * the footer, pull or pick filters, then compare the titles shown. Each reaches the list through
 * allTab and reads rows through titles; settle follows every tap or pull so background answers
 * reach the list. The seed gives two 北京 events today, which the default view shows.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.activity.SyletroDetailsActivity;
import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.server.Backend;
import com.syletro.hdtui.server.Event;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllTabTest extends AppTestCase {

	@Test
	public void showsPageOneThenPageTwoOnLoadMoreAndPageOneAgainOnPull() {
		// Sixteen new events plus the two seeded ones make 18 matches: page one shows 15 and load
		// more adds the last 3.
		for (int i = 1; i <= 16; i++) {
			add(server, "北京活动" + i, "北京", "");
		}
		ListView list = allTab(launch(HomeActivity.class, null));
		assertEquals(15, titles(list).size());
		footer(list).performClick();
		settle();
		// A set as large as the list proves no row was repeated across the two pages.
		assertEquals(18, new HashSet<String>(titles(list)).size());
		assertEquals(18, titles(list).size());
		// A pull reloads from page one, so the list drops back to 15 rows.
		pull(list);
		assertEquals(15, titles(list).size());
	}

	@Test
	public void aCityFilterLeavesOnlyThatCitysEvents() {
		Activity home = launch(HomeActivity.class, null);
		ListView list = allTab(home);
		// Entry 2 of the city popup is expected to be 上海, as the button check below confirms.
		pick(home, R.id.city_btn, 2);
		List<String> today = new ArrayList<String>();
		LocalDateTime from = LocalDate.now().atStartOfDay();
		for (Event e : server.events) {
			// Expected rows overlap today: they start before tomorrow begins and end after today
			// begins.
			if (e.city.equals("上海") && e.start.isBefore(from.plusDays(1)) && e.end.isAfter(from)) {
				today.add(e.title);
			}
		}
		assertEquals("上海", ((TextView) home.findViewById(R.id.city_btn)).getText().toString());
		assertEquals(new HashSet<String>(today), new HashSet<String>(titles(list)));
		assertEquals(today.size(), titles(list).size());
	}

	@Test
	public void aTimeFilterReloadsTheCitysEventsOfEveryDay() {
		Activity home = launch(HomeActivity.class, null);
		ListView list = allTab(home);
		assertEquals(2, titles(list).size());
		// Time entry 0 drops the day limit, so every 北京 event is expected, in any order.
		pick(home, R.id.time_btn, 0);
		List<String> beijing = new ArrayList<String>();
		for (Event e : server.events) {
			if (e.city.equals("北京")) {
				beijing.add(e.title);
			}
		}
		assertEquals(new HashSet<String>(beijing), new HashSet<String>(titles(list)));
	}

	@Test
	public void loadMoreAtTheEndAsksForNoMore() {
		ListView list = allTab(launch(HomeActivity.class, null));
		footer(list).performClick();
		settle();
		// With only the seeded rows, the footer tap finds nothing more and shows the no-more-data
		// toast.
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, titles(list).size());
	}

	@Test
	public void aLoadedPageIsShownAgainWhenTheNetworkIsDown() {
		List<String> online = titles(allTab(launch(HomeActivity.class, null)));
		// With the server emptied and the device offline, the second launch can only show rows
		// kept from the first.
		server.events.clear();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(online, titles(allTab(launch(HomeActivity.class, null))));
	}

	@Test
	public void aPullWithoutAnAnswerOrOfflineShowsTheCachedFirstPageOnce() {
		ListView list = allTab(launch(HomeActivity.class, null));
		List<String> loaded = titles(list);
		// A down server leaves the pull unanswered; the rows must stay, neither lost nor doubled.
		server.down = true;
		pull(list);
		assertEquals(loaded, titles(list));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(list);
		assertEquals(loaded, titles(list));
		// The header hint back at its pull label shows that the refresh ended.
		assertEquals(app.getString(R.string.pull_to_refresh_pull_label), ((TextView) list.findViewById(R.id.xlistview_header_hint_textview)).getText().toString());
	}

	@Test
	public void aTapRecordsBrowsingHistoryAndOpensTheDetails() {
		Activity home = launch(HomeActivity.class, null);
		ListView list = allTab(home);
		// Position 1 is the first event row behind the list header, the same row as titles index
		// 0.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Activity details = next(home);
		assertTrue(details instanceof SyletroDetailsActivity);
		String title = titles(list).get(0);
		assertTrue(texts(details.getWindow().getDecorView()).contains(title));
		List<HomeInfo> history = new DBUtils(app).queryHistoryByCreateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		assertEquals(1, history.size());
		assertEquals(title, history.get(0).getTitle());
	}

	/** Opens the All tab of the Home screen; the list shown there. */
	static ListView allTab(Activity home) {
		home.findViewById(R.id.main_home_bottom_all).performClick();
		settle();
		return (ListView) home.findViewById(R.id.syletro_listview);
	}

	/** Adds an event to the server that runs all of today. */
	static Event add(Backend server, String title, String city, String tags) {
		Event e = new Event();
		// Ids follow the list size, so each call gets a new one: with 5 events the next id is
		// 1005.
		e.id = 1000 + server.events.size();
		e.title = title;
		e.city = city;
		e.tags = tags;
		// Running from 00:01 to 23:58 keeps the event inside today for the overlap check used
		// above.
		e.start = LocalDate.now().atTime(0, 1);
		e.end = LocalDate.now().atTime(23, 58);
		e.created = LocalDateTime.now();
		server.events.add(e);
		return e;
	}

	/** The titles of the rows that a list shows, header and footer aside. */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// With 1 header, 15 rows and 1 footer the count is 17, so i runs from 1 to 15; a null
		// adapter gives an empty list.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
		}
		return titles;
	}

	static View footer(ListView list) {
		// The last adapter position holds the footer view.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Pulls the list down from its top and lets it go; the list takes the pull over from a row that the touch began on. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The touch starts at y=10 and moves to 100, 550 and 1000 at 1, 5 and 10 ms, a 990-pixel
		// drag released at 20 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 100; y <= 1000; y += 450) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 100, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 1000, 0));
		settle();
	}

	/** Opens a filter popup with its button and picks the given entry. */
	void pick(Activity home, int button, int entry) {
		home.findViewById(button).performClick();
		// Both filter buttons show their choices in a list with id time_listview; the latest popup
		// is the one just opened.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView choices = (ListView) popup.getContentView().findViewById(R.id.time_listview);
		choices.performItemClick(choices.getAdapter().getView(entry, null, choices), entry, entry);
		settle();
	}
}
