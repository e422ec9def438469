/*
 * Before each test, opens the All tab, then the channel tab, then follows the city popup's more
 * button to the full city list. The All tab's list is kept so it can be checked after a city is
 * chosen. tap clicks a visible row and reads the city from the screen's result intent. The first
 * test then hands that result back to Home itself, which drives the city label, the popup, the
 * banner and the All tab's reload. Other tests cover the letter bar jump and filtering by name.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.model.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full city list, opened by the Home tab's city popup as the app opens it. */
public class SelectCityActivityTest extends AppTestCase {

	private Activity home, screen;
	private ListView allList;

	@Before
	public void open() {
		home = launch(HomeActivity.class, null);
		// The All tab's list is captured now, so the later check reads the same list after the
		// city change reloads it.
		allList = AllTabTest.allTab(home);
		home.findViewById(R.id.main_home_bottom_channel).performClick();
		home.findViewById(R.id.tvCity).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.moreCityBtn).performClick();
		screen = next(home);
	}

	/** Taps the row at the position as a finger would, and answers the city the screen returned. */
	private String tap(ListView list, int position) {
		// Child views exist only for visible rows, so the position is made relative to the first
		// visible one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, position);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The chosen city comes back as a serialized City under the city extra.
		return ((City) shadowOf(screen).getResultIntent().getSerializableExtra("city")).getName();
	}

	@Test
	public void theCitiesAreListedByLetterAndTheTappedOneIsReturned() {
		ListView list = (ListView) screen.findViewById(R.id.citys_list);
		// A row that starts a section shows its letter before the name, so the first six texts
		// cover three rows and position 2 is the third city.
		assertEquals(Arrays.asList("B", "北京", "C", "成都", "G", "广州"), texts(list).subList(0, 6));
		assertEquals("广州", tap(list, 2));
		// The result is not delivered automatically here, so it is passed to Home together with
		// the intent Home started.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		settle();
		assertEquals("广州", ((TextView) home.findViewById(R.id.tvCity)).getText().toString());
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		assertTrue(texts(home.findViewById(R.id.adv_pager)).contains("创意手作市集"));
		AllTabTest.allTab(home);
		assertEquals("广州", ((TextView) home.findViewById(R.id.city_btn)).getText().toString());
		List<String> rows = AllTabTest.titles(allList);
		// Every row on the All tab must be an event in the chosen city; the row list is the
		// failure message.
		assertTrue(rows.toString(), rows.contains("创意手作市集"));
		for (String title : rows) {
			assertTrue(title, server.events.stream().anyMatch(e -> e.title.equals(title) && e.city.equals("广州")));
		}
	}

	@Test
	public void theLetterBarJumpsToItsSection() {
		View bar = screen.findViewById(R.id.citys_bladeview);
		long now = SystemClock.uptimeMillis();
		// The touch lands at 7.5/26 of the bar's height, the middle of slot index 7 of 26 equal
		// slots, which should scroll the list to position 3.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 7.5f / 26, 0));
		settle();
		ListView list = (ListView) screen.findViewById(R.id.citys_list);
		assertEquals(3, list.getFirstVisiblePosition());
		assertEquals("杭州", tap(list, 3));
	}

	@Test
	public void typingFiltersTheCitiesByName() {
		((EditText) screen.findViewById(R.id.search_edit)).setText("州");
		// settle lets the filter publish its results before the search list is read.
		settle();
		ListView found = (ListView) screen.findViewById(R.id.search_list);
		List<String> names = new ArrayList<String>();
		// Items are read from the adapter rather than from child views, so rows off screen count
		// as well.
		for (int i = 0; i < found.getCount(); i++) names.add(found.getItemAtPosition(i).toString());
		assertEquals(Arrays.asList("广州", "杭州", "郑州"), names);
		assertEquals("郑州", tap(found, 2));
	}
}
