/*
 * Drives the Me tab of HomeActivity: Weibo sign-in through ThreeLoginActivity, the screen each
 * entry starts for a signed-in user, and the detour to login for entries that need a user. meTab
 * builds Home, settles and opens the tab. opens clicks an entry and reads the class of the next
 * activity Robolectric recorded as started.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syletro.hdtui.activity.BrowsingHistoryActivity;
import com.syletro.hdtui.activity.FollowActivity;
import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.activity.PersonalAttendActivity;
import com.syletro.hdtui.activity.PersonalUploadActivity;
import com.syletro.hdtui.activity.RecommendActivity;
import com.syletro.hdtui.activity.SettingsActivity;
import com.syletro.hdtui.activity.ThreeLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonTabTest extends AppTestCase {

	/** Starts Home and opens the Me tab. */
	private static Activity meTab(ActivityController<HomeActivity> controller) {
		// setup() runs Home through resume, and settle lets its startup work finish before the tab
		// is tapped.
		HomeActivity home = controller.setup().get();
		settle();
		home.findViewById(R.id.main_home_bottom_personal).performClick();
		settle();
		return home;
	}

	/** The class of the screen that a click on the given view of the Me tab starts. */
	private static String opens(Activity home, int id) {
		home.findViewById(id).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so successive calls
		// each see the screen of their own click.
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void weiboSignInFromTheMeTabShowsTheAuthorisedUsersName() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
		Activity home = meTab(controller);
		home.findViewById(R.id.loginBtn).performClick();
		// Home is paused while the login screen is in front and resumed after login finishes, so
		// it goes through the resume it would get when returning from login.
		controller.pause();
		Activity login = next(home);
		assertTrue(login instanceof ThreeLoginActivity);
		login.findViewById(R.id.lySinaLogin).performClick();
		waitFor(() -> login.isFinishing());
		controller.resume();
		// The Weibo sign-in yields uid 1000000001. The server account keyed "weibo:" plus that uid
		// holds the name, which must appear as the nickname.
		assertEquals("1000000001", app.getUserInfo().getUid());
		assertEquals("微博体验用户", server.accounts.get("weibo:1000000001").name);
		assertEquals(View.VISIBLE, home.findViewById(R.id.ly_login).getVisibility());
		assertEquals("微博体验用户", ((TextView) home.findViewById(R.id.tvNickName)).getText().toString());
	}

	@Test
	public void theEntriesOpenTheirScreensForASignedInUser() {
		signIn();
		Activity home = meTab(Robolectric.buildActivity(HomeActivity.class));
		assertEquals(PersonalUploadActivity.class.getName(), opens(home, R.id.tvUpload));
		assertEquals(PersonalAttendActivity.class.getName(), opens(home, R.id.tvAttend));
		assertEquals(FollowActivity.class.getName(), opens(home, R.id.tvInterest));
		assertEquals(BrowsingHistoryActivity.class.getName(), opens(home, R.id.tvHistory));
		assertEquals(RecommendActivity.class.getName(), opens(home, R.id.tvTuijian));
		assertEquals(SettingsActivity.class.getName(), opens(home, R.id.lySetting));
	}

	@Test
	public void withoutAUserMyEventsAndJoinedEventsGoToLoginFirst() {
		Activity home = meTab(Robolectric.buildActivity(HomeActivity.class));
		// Without a user, the not-logged-in panel shows, and the upload and attend entries both
		// start login instead.
		assertEquals(View.VISIBLE, home.findViewById(R.id.ly_no_login).getVisibility());
		assertEquals(ThreeLoginActivity.class.getName(), opens(home, R.id.tvUpload));
		assertEquals(ThreeLoginActivity.class.getName(), opens(home, R.id.tvAttend));
	}
}
