/*
 * Drives the Home tab of HomeActivity against the fake server. It covers which promoted events the
 * ad pager shows for the located city and what a tap on one records and opens. It also covers how
 * the city popup and a missing location fix change the list, what shows offline, how the screen's
 * broadcast receivers follow its lifecycle, and where the release button leads. The helpers read
 * the pager and the city label, tap a page by its title and read today's browsing history from
 * DBUtils.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syletro.hdtui.activity.CategoryActivity;
import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.activity.LightSyletroDetailsActivity;
import com.syletro.hdtui.activity.SyletroDetailsActivity;
import com.syletro.hdtui.activity.ThreeLoginActivity;
import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.server.Event;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: the located city's promoted events, a tap on one, the city choice, the offline list, the release button. */
public class HomeViewControllerTest extends AppTestCase {

	private static Activity home() {
		return launch(HomeActivity.class, null);
	}

	private static ViewPager pager(Activity home) {
		return (ViewPager) home.findViewById(R.id.adv_pager);
	}

	private static String city(Activity home) {
		return ((TextView) home.findViewById(R.id.tvCity)).getText().toString();
	}

	/** Taps the page that shows the given title. */
	private static void tap(Activity home, String title) {
		// Walks the pager's child views and clicks the item layout of the first one whose texts
		// contain the title, then settles. If no child shows the title, the test fails.
		ViewPager pager = pager(home);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (texts(pager.getChildAt(i)).contains(title)) {
				pager.getChildAt(i).findViewById(R.id.ly_itemHome).performClick();
				settle();
				return;
			}
		}
		fail(title + " is not shown");
	}

	private List<HomeInfo> history() {
		// Formats today as yyyy-MM-dd, the same form DBUtilsTest uses for create times, so the
		// query returns rows recorded today.
		return new DBUtils(app).queryHistoryByCreateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}

	@Test
	public void theLocatedCitysPromotedEventsShowAndATapRecordsAndOpensOne() {
		Activity home = home();
		assertEquals("北京市", city(home));
		List<String> shown = texts(pager(home));
		for (Event event : server.events) {
			// An event must be shown exactly when it is promoted and its city is 北京. The title is
			// passed as the assertion message, so a failure names the event that broke the rule.
			assertEquals(event.title, event.promoted && event.city.equals("北京"), shown.contains(event.title));
		}
		Event event = server.events.get(1);
		// The page is expected to show the event's start date after the prefix "开始: ".
		assertTrue(shown.toString(), shown.toString().contains("开始: " + event.start.toLocalDate()));
		tap(home, event.title);
		Activity details = next(home);
		assertTrue(details instanceof SyletroDetailsActivity);
		assertEquals(event.id, details.getIntent().getIntExtra("homeId", 0));
		// A single tap records exactly one history row for today, holding the tapped event.
		assertEquals(1, history().size());
		assertEquals(event.id, history().get(0).getId());
	}

	@Test
	public void withoutAFixThePageKeepsTheCityLocatedLast() {
		// The first launch locates the device. Clearing the last known GPS location then gives the
		// second launch no fix to work with.
		home();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		Activity home = home();
		assertEquals("北京市", city(home));
		// Without a fix, the second launch keeps the earlier city and its list of four pages.
		assertEquals(4, pager(home).getAdapter().getCount());
	}

	@Test
	public void aPromotedLightEventOpensTheLightDetails() {
		for (Event event : server.events) {
			// Only event 3 stays promoted, so it is the only page and the title tapped below is
			// its title.
			event.promoted = event.id == 3;
		}
		Activity home = home();
		tap(home, "周末读书会：城市与记忆");
		assertTrue(next(home) instanceof LightSyletroDetailsActivity);
	}

	@Test
	public void withTheNetworkDownThePageShowsTheEventsOfTheLastLoad() {
		// The first launch loads the events. The server is then emptied and the network removed,
		// so anything shown afterwards can only come from that earlier load.
		home();
		server.events.clear();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity home = home();
		List<String> shown = texts(pager(home));
		assertTrue(shown.toString(), shown.contains("近现代版画展") && shown.contains("城市草地音乐节"));
		tap(home, "近现代版画展");
		// Offline, a tap only shows a toast. It starts no details screen and records no history.
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(history().isEmpty());
	}

	@Test
	public void aCityButtonSetsTheCityItCarriesAndReloads() {
		Activity home = home();
		home.findViewById(R.id.tvCity).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// After the Shanghai button, the label and the stored "city" preference are both expected
		// to hold the same value. The pager then holds every promoted event on the server plus two
		// more pages; for example, 3 promoted events give 5 pages.
		popup.getContentView().findViewById(R.id.shanghaiBtn).performClick();
		settle();
		assertFalse(popup.isShowing());
		assertEquals("", city(home));
		assertEquals("", home.getSharedPreferences("city", Context.MODE_PRIVATE).getString("city", null));
		int promoted = 0;
		for (Event event : server.events) {
			promoted += event.promoted ? 1 : 0;
		}
		assertEquals(promoted + 2, pager(home).getAdapter().getCount());
	}

	@Test
	public void aCityWithoutPromotedEventsFallsBackToAllCities() {
		// Places the device in 杭州 with these coordinates. The pager still shows an event from
		// another city, 近现代版画展.
		locate(app, 30.3, 120.2, "杭州市");
		Activity home = home();
		assertEquals("", city(home));
		assertTrue(texts(pager(home)).contains("近现代版画展"));
	}

	@Test
	public void theHomeAndAllTabsListenForReloadsOnceWhilePausedAndNoLongerOnceDestroyed() {
		// setup() runs the activity from creation through resume. AllTabTest.allTab then opens the
		// All tab so that its receiver is registered too.
		ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
		AllTabTest.allTab(screen.get());
		// After two full stop, start and resume cycles ending in a pause, each action must still
		// have exactly one receiver. Resuming must not add duplicates, and pausing must not drop
		// them.
		screen.pause().stop().start().resume().pause().stop().start().resume().pause();
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("HOME_CONTENT")).size());
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("ALL_CONTENT")).size());
		// Once the screen is destroyed, no receiver may remain for HOME_CONTENT or CHANGE_CITY.
		screen.stop().destroy();
		assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent("HOME_CONTENT")).size());
		assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent("CHANGE_CITY")).size());
	}

	@Test
	public void releaseOpensLoginUntilSomeoneIsSignedInThenTheCategories() {
		Activity home = home();
		View release = home.findViewById(R.id.right_button);
		// Without a user, the release button starts the login screen. After signIn, the same
		// button starts the categories screen.
		release.performClick();
		assertEquals(ThreeLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		signIn();
		release.performClick();
		assertEquals(CategoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
