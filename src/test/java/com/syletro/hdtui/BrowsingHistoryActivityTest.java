/*
 * Checks the browsing history screen: an event opened through the app appears in the today list
 * and opens the same event again, and visits stored earlier in the database land in the later
 * lists, not under today.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syletro.hdtui.activity.BrowsingHistoryActivity;
import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.model.HomeInfo;

import java.time.LocalDate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BrowsingHistoryActivityTest extends AppTestCase {

	@Test
	public void anEventOpenedTodayIsListedUnderToday() {
		Activity home = launch(HomeActivity.class, null);
		home.findViewById(R.id.main_home_bottom_all).performClick();
		settle();
		ListView all = (ListView) home.findViewById(R.id.syletro_listview);
		// Child 1 is the first event row, child 0 being the list header.
		View row = all.getChildAt(1);
		all.performItemClick(row, 1, 1);
		// The homeId the details screen received is kept to compare with the one the history row
		// opens.
		int id = next(home).getIntent().getIntExtra("homeId", 0);
		Activity history = PersonalUploadActivityTest.open(home, R.id.tvHistory);
		View today = ((ListView) history.findViewById(R.id.lv)).getChildAt(0);
		assertEquals(((TextView) row.findViewById(R.id.tv_title)).getText(), ((TextView) today.findViewById(R.id.tv_title)).getText());
		assertEquals(View.GONE, history.findViewById(R.id.ly_yesToday).getVisibility());
		today.performClick();
		assertEquals(id, next(history).getIntent().getIntExtra("homeId", 0));
	}

	@Test
	public void earlierVisitsAreListedUnderYesterdayAndEarlier() {
		DBUtils db = new DBUtils(app);
		// days takes the values 1 and 7 only, one stored visit for each list.
		for (int days = 1; days <= 7; days += 6) {
			HomeInfo info = new HomeInfo();
			info.setId(days);
			info.setTitle(days + "天前");
			info.setStartTime("2026-05-01 10:00");
			// createTime uses yyyy-MM-dd, as LocalDate prints it and as the history lookup in
			// AllTabTest formats today.
			info.setCreateTime(LocalDate.now().minusDays(days).toString());
			db.saveHistory(info);
		}
		Activity history = launch(BrowsingHistoryActivity.class, null);
		assertEquals(View.GONE, history.findViewById(R.id.ly_today).getVisibility());
		// lv2 holds only the visit from one day ago; the seven-day-old one goes to lv3.
		assertEquals(1, ((ListView) history.findViewById(R.id.lv2)).getAdapter().getCount());
		assertTrue(texts(history.findViewById(R.id.lv2)).contains("1天前"));
		assertTrue(texts(history.findViewById(R.id.lv3)).contains("7天前"));
	}
}
