/*
 * Drives the News tab of HomeActivity. The list must match the fake server's news in order, and a
 * row opens NewsDetailsActivity showing that item's fields. The footer loads the next page until a
 * toast reports no more, and a failed pull, an offline pull or an offline launch shows the cached
 * first page. openNews keeps the launched Home in a field so later steps can follow the screens it
 * starts or finish it.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.activity.NewsDetailsActivity;
import com.syletro.hdtui.server.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTabTest extends AppTestCase {

	private HomeActivity home;

	/** Opens Home and taps the News tab. */
	private ListView openNews() {
		home = launch(HomeActivity.class, null);
		home.findViewById(R.id.news_tab).performClick();
		settle();
		return (ListView) home.findViewById(R.id.syletro_listview);
	}

	/** The titles of the list's rows, the header and footer left out. */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Position 0 is the header and the last position is the footer, so rows 1 to count-2 are
		// read. A null adapter gives an empty list. The first text of each row is taken as its
		// title.
		for (int i = 1; adapter != null && i < adapter.getCount() - 1; i++) {
			titles.add(texts(adapter.getView(i, null, list)).get(0));
		}
		return titles;
	}

	/**
	 * Copies the titles in the server's list order, which the tests expect the tab to show
	 * unchanged.
	 */
	private static List<String> newestFirst(List<Backend.News> news) {
		List<String> titles = new ArrayList<String>();
		for (Backend.News n : news) titles.add(n.title);
		return titles;
	}

	@Test
	public void theNewsTabListsTheServersNewsAndARowOpensItsDetails() {
		ListView list = openNews();
		assertEquals(newestFirst(server.news), titles(list));
		Backend.News second = server.news.get(1);
		// Adapter position 2 is the second news item, because position 0 is the header.
		list.getAdapter().getView(2, null, list).performClick();
		Activity details = next(home);
		assertTrue(details instanceof NewsDetailsActivity);
		List<String> shown = texts(details.getWindow().getDecorView());
		// The details screen must show the title, summary, source and the date part of the item's
		// time.
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(second.title, second.summary,
				second.source, second.time.toLocalDate().toString())));
		details.findViewById(R.id.right_button).performClick();
	}

	@Test
	public void loadMoreAppendsTheNextPageUntilAllAreShown() {
		// Appends seven items dated 30 or more days back, so they sort after the existing news.
		// The first page is expected to hold only the first ten titles; withNano(0) drops
		// fractions of a second.
		for (int i = 0; i < 7; i++) {
			Backend.News n = new Backend.News();
			n.id = "x" + i;
			n.title = "旧闻" + i;
			n.summary = n.category = n.tags = n.source = "";
			n.time = java.time.LocalDateTime.now().minusDays(30 + i).withNano(0);
			server.news.add(n);
		}
		ListView list = openNews();
		assertEquals(newestFirst(server.news).subList(0, 10), titles(list));
		ListAdapter adapter = list.getAdapter();
		// The last adapter position is the footer. The first click loads the rest, and a second
		// click once everything is shown only shows a toast.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		settle();
		assertEquals(newestFirst(server.news), titles(list));
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPullWithoutAnAnswerOrOfflineShowsTheCachedFirstPageOnce() {
		ListView list = openNews();
		List<String> loaded = titles(list);
		// The same pull is tried first with the server not answering and then with no network.
		// Both times the titles stay as loaded, and the header hint must end back on the pull
		// label.
		server.down = true;
		AllTabTest.pull(list);
		assertEquals(loaded, titles(list));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AllTabTest.pull(list);
		assertEquals(loaded, titles(list));
		assertEquals(app.getString(R.string.pull_to_refresh_pull_label), ((TextView) list.findViewById(R.id.xlistview_header_hint_textview)).getText().toString());
	}

	@Test
	public void offlineTheLastLoadedPageIsShownFromTheCache() {
		List<String> loaded = titles(openNews());
		// Finishes the first Home, removes the network and empties the server. A second Home must
		// still show the titles the first launch loaded.
		home.finish();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		server.news.clear();
		assertEquals(loaded, titles(openNews()));
	}
}
