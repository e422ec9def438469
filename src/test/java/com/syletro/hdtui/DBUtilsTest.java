/*
 * Checks the local store kept by DBUtils: browsing history grouped by the day an event was opened,
 * the follow list with its light flag, and the capped search history. Each test makes its own
 * DBUtils on the shared app, writes only through its save methods and asserts on what the query
 * methods return.
 */
package com.syletro.hdtui;

import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.model.HomeInfo;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DBUtilsTest extends AppTestCase {

	/**
	 * Builds a HomeInfo with the given id and create time. Light is id % 2, so odd ids get 1 and
	 * even ids get 0; for example, event 5 has light 1 and event 6 has light 0.
	 */
	private HomeInfo event(int id, String createTime) {
		HomeInfo info = new HomeInfo();
		info.setId(id);
		info.setTitle("活动" + id);
		info.setLight(id % 2);
		info.setCreateTime(createTime);
		return info;
	}

	@Test
	public void browsingHistoryIsListedByTheDayItWasOpened() {
		DBUtils db = new DBUtils(app);
		db.saveHistory(event(1, "2026-12-15"));
		db.saveHistory(event(2, "2026-12-14"));
		db.saveHistory(event(3, "2026-12-01"));
		// Event 1 is saved again, now on the 14th. The assertions expect nothing left on the 15th
		// and two rows on the 14th, so a repeat save moves the entry to its new day instead of
		// adding a row.
		db.saveHistory(event(1, "2026-12-14"));
		assertEquals(0, db.queryHistoryByCreateTime("2026-12-15").size());
		List<HomeInfo> yesterday = db.queryHistoryByCreateTime("2026-12-14");
		assertEquals(2, yesterday.size());
		// Leaving out both recent days leaves only event 3, which was saved on the 1st.
		List<HomeInfo> earlier = db.queryHistoryExcludingTimes("2026-12-15", "2026-12-14");
		assertEquals(1, earlier.size());
		assertEquals(3, earlier.get(0).getId());
	}

	@Test
	public void aFollowIsSavedWithItsKindAndDeleted() {
		DBUtils db = new DBUtils(app);
		db.saveFollow(event(5, ""));
		db.saveFollow(event(6, ""));
		List<HomeInfo> follows = db.getFollowList();
		assertEquals(2, follows.size());
		// The first row is expected to be event 5, the first one saved, with its light 1 kept.
		assertEquals(1, follows.get(0).getLight());
		db.deleteFollow(event(5, ""));
		follows = db.getFollowList();
		assertEquals(1, follows.size());
		assertEquals(6, follows.get(0).getId());
	}

	@Test
	public void searchHistoryKeepsNoRepeatsAndTheLatestThirty() {
		DBUtils db = new DBUtils(app);
		// Saves 31 terms, 词0 to 词30, and then 词30 a second time. The expected list has 30 entries
		// from 词1 to 词30, so the oldest is dropped and the repeat is not stored twice.
		for (int i = 0; i <= 30; i++) {
			db.saveSearchHistory("词" + i);
		}
		db.saveSearchHistory("词30");
		List<HashMap<String, String>> terms = db.getSearchHistory();
		assertEquals(30, terms.size());
		assertEquals("词1", terms.get(0).get("search_name"));
		assertEquals("词30", terms.get(29).get("search_name"));
		for (HashMap<String, String> term : terms) {
			assertTrue(!"词0".equals(term.get("search_name")));
		}
	}
}
