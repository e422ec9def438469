/*
 * Checks the follows list. A leftward swipe on a row reveals its delete button, and that button
 * unfollows at the fake server and removes the row. Without network, locally saved follows still
 * show, and a delete only shows a toast. The first test signs in, seeds the server's follows for
 * this device's id and reaches the list through the Me tab.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.syletro.hdtui.activity.FollowActivity;
import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.model.HomeInfo;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowActivityTest extends AppTestCase {

	@Test
	public void anUnfollowFromTheFollowsListRemovesTheRow() {
		signIn();
		String me = PersonalUploadActivityTest.caller(app);
		server.follows.put(me, new LinkedHashSet<>(Arrays.asList(1, 2)));
		Activity follows = PersonalUploadActivityTest.open(launch(HomeActivity.class, null), R.id.tvInterest);
		ListView list = (ListView) follows.findViewById(R.id.follow_listView);
		assertEquals(2, list.getAdapter().getCount());
		// A finger drags the first row (the latest followed, 2) to the left.
		View row = list.getChildAt(0);
		// Every touch uses the vertical middle of the first row, so the whole gesture lands on
		// that row.
		float y = row.getTop() + row.getHeight() / 2f;
		// Sends seven events 10 ms apart: down at x 300, moves at 250 to 50, and up at x 0. This
		// is a 300-pixel drag to the left.
		for (int i = 0; i <= 6; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
					300 - i * 50, y, 0));
		}
		settle();
		// A negative translation means the row's front slid left, uncovering the delete button
		// underneath.
		assertTrue(row.findViewById(R.id.front).getTranslationX() < 0);
		row.findViewById(R.id.tv_delete).performClick();
		// The unfollow finishes asynchronously, so the test waits until the list drops to one row.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertFalse(server.isFollowing(me, 2));
		assertTrue(server.isFollowing(me, 1));
		assertFalse(texts(list).contains(server.event(2).title));
		// The remaining row must now open event 1, which is passed as the homeId extra.
		list.getChildAt(0).findViewById(R.id.front).performClick();
		assertEquals(1, next(follows).getIntent().getIntExtra("homeId", 0));
	}

	@Test
	public void withoutNetworkTheLocalFollowsShowAndStay() {
		HomeInfo info = new HomeInfo();
		info.setId(3);
		info.setTitle("本地关注的活动");
		info.setStartTime("2026-05-01 10:00");
		// Event 3 is saved only in the local DBUtils store. The network is removed before launch,
		// so the list can only come from local data.
		new DBUtils(app).saveFollow(info);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity follows = launch(FollowActivity.class, null);
		ListView list = (ListView) follows.findViewById(R.id.follow_listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertTrue(texts(list).contains("本地关注的活动"));
		list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
		settle();
		assertEquals("无网络,请设置网络", ShadowToast.getTextOfLatestToast());
		// Offline, the delete sends nothing and the row stays in the list.
		assertEquals(1, list.getAdapter().getCount());
	}
}
