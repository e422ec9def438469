/*
 * Exercises Home's Search tab. Typed keywords, hot tags and history rows all open a results
 * screen. Its list is compared with the events the fake server should match, and each search must
 * be recorded once in the local history database. The helpers chain in a fixed order: searchTab
 * switches to the tab and settles, search types and submits, and results reads the list of the
 * next started activity. Because of that, results must follow exactly one started search. Other
 * tests cover paging, cached hot tags while offline, and deleting history rows.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.server.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTabTest extends AppTestCase {

	@Test
	public void aTypedSearchShowsTheServersMatchesAndIsSavedOnce() {
		Activity home = searchTab(launch(HomeActivity.class, null));
		List<String> matches = new ArrayList<String>();
		// Expected matches come from the seeded events by checking the keyword against title,
		// summary, tags and address joined together.
		for (Event e : server.events) {
			if ((e.title + e.summary + e.tags + e.address).contains("音乐")) {
				matches.add(e.title);
			}
		}
		// Comparing sets ignores the order and any repeats of titles.
		assertEquals(new HashSet<String>(matches), new HashSet<String>(AllTabTest.titles(search(home, "音乐"))));
		assertEquals(1, new DBUtils(app).getSearchHistory().size());
		// Searching the same keyword again must not add a second history row.
		search(home, "音乐");
		assertEquals(1, new DBUtils(app).getSearchHistory().size());
	}

	@Test
	public void aTappedHotTagShowsTheEventsWithThatTag() {
		Activity home = searchTab(launch(HomeActivity.class, null));
		View tags = home.findViewById(R.id.predicate);
		// Each hot tag view is tagged with its own text, which is how the tag is found here.
		tags.findViewWithTag("户外").performClick();
		List<String> tagged = new ArrayList<String>();
		for (Event e : server.events) {
			// Event tags are a comma-separated list; matching whole elements avoids counting tags
			// that merely contain the word.
			if (Arrays.asList(e.tags.split(",")).contains("户外")) {
				tagged.add(e.title);
			}
		}
		assertEquals(new HashSet<String>(tagged), new HashSet<String>(AllTabTest.titles(results(home))));
	}

	@Test
	public void aKeywordTypedOnATagsResultsIsSearchedAsAKeywordAgainOnPull() {
		Activity home = searchTab(launch(HomeActivity.class, null));
		home.findViewById(R.id.predicate).findViewWithTag("户外").performClick();
		// The tag's results open in a screen of their own, which has its own search box.
		Activity results = next(home);
		((EditText) results.findViewById(R.id.search_edit)).setText("草地");
		results.findViewById(R.id.btn_search).performClick();
		settle();
		ListView list = (ListView) results.findViewById(R.id.syletro_listview);
		// After the pull refresh, the list must still hold the keyword's results, not the tag's,
		// and only one seeded event is expected to match.
		AllTabTest.pull(list);
		assertEquals(Arrays.asList("城市草地音乐节"), AllTabTest.titles(list));
	}

	@Test
	public void anEmptyKeywordStartsNoSearch() {
		Activity home = searchTab(launch(HomeActivity.class, null));
		((EditText) home.findViewById(R.id.search_edit)).setText("  ");
		home.findViewById(R.id.btn_search).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("请输入关键字搜索!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DBUtils(app).getSearchHistory().size());
	}

	@Test
	public void resultsPageLikeTheAllTab() {
		// Sixteen matching events exceed one page: the first load shows 15, and the footer loads
		// the rest.
		for (int i = 1; i <= 16; i++) {
			AllTabTest.add(server, "夜市" + i, "北京", "");
		}
		ListView list = search(searchTab(launch(HomeActivity.class, null)), "夜市");
		assertEquals(15, AllTabTest.titles(list).size());
		AllTabTest.footer(list).performClick();
		settle();
		// Counting distinct titles checks that the second page added the missing event rather than
		// repeating the first page.
		assertEquals(16, new HashSet<String>(AllTabTest.titles(list)).size());
	}

	@Test
	public void hotTagsAreShownFromTheCacheWhenTheNetworkIsDown() {
		List<String> online = texts(searchTab(launch(HomeActivity.class, null)).findViewById(R.id.predicate));
		assertTrue(online.contains("户外"));
		// With no active network, the second Home must show exactly the hot tags the first load
		// left cached.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(online, texts(searchTab(launch(HomeActivity.class, null)).findViewById(R.id.predicate)));
	}

	@Test
	public void aHistoryRowShownOnTheTabSearchesAgainWhenTapped() {
		search(searchTab(launch(HomeActivity.class, null)), "音乐");
		Activity home = searchTab(launch(HomeActivity.class, null));
		ListView history = (ListView) home.findViewById(R.id.serach_history_listview);
		// Rows are built through the adapter because the list may not be laid out in the test.
		assertEquals(Arrays.asList("音乐"), texts(row(history, 0)));
		row(history, 0).findViewById(R.id.history_name).performClick();
		List<String> shown = AllTabTest.titles(results(home));
		assertTrue(shown.contains("城市草地音乐节"));
		// Tapping a history row searches again without saving a second entry.
		assertEquals(1, new DBUtils(app).getSearchHistory().size());
	}

	@Test
	public void historyIsDeletedOneRowOnALongPressOrAllAtOnceAfterADialogLeftWithBack() {
		Activity home = searchTab(launch(HomeActivity.class, null));
		search(home, "音乐");
		search(home, "户外");
		search(home, "讲座");
		home = searchTab(launch(HomeActivity.class, null));
		ListView history = (ListView) home.findViewById(R.id.serach_history_listview);
		// History rows follow the order the searches were made, so row 1 is the middle one;
		// confirming its long press deletes it.
		row(history, 1).findViewById(R.id.history_name).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertEquals(Arrays.asList("音乐"), texts(row(history, 0)));
		assertEquals(Arrays.asList("讲座"), texts(row(history, 1)));
		assertEquals(2, new DBUtils(app).getSearchHistory().size());
		row(history, 0).findViewById(R.id.history_name).performLongClick();
		// The second long press is dismissed with Back, after which the clear-all button, behind
		// its own confirm, must empty both the list and the database.
		ShadowDialog.getLatestDialog().onBackPressed();
		home.findViewById(R.id.all_delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(0, new DBUtils(app).getSearchHistory().size());
	}

	/**
	 * Settling after the tab click lets the tab's views load before callers look them up.
	 */
	static Activity searchTab(Activity home) {
		home.findViewById(R.id.main_home_bottom_search).performClick();
		settle();
		return home;
	}

	/** Types the keyword on the Search tab and searches; the list of the results screen. */
	static ListView search(Activity home, String keyword) {
		((EditText) home.findViewById(R.id.search_edit)).setText(keyword);
		home.findViewById(R.id.btn_search).performClick();
		return results(home);
	}

	static ListView results(Activity home) {
		// Reads the most recently started activity, so each call must match one search or tag tap.
		return (ListView) next(home).findViewById(R.id.syletro_listview);
	}

	static View row(ListView list, int position) {
		// Passing no recycled view makes the adapter build a fresh row, whose text and click
		// listeners work without the list being laid out.
		return list.getAdapter().getView(position, null, list);
	}
}
