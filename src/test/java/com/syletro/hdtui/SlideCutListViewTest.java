/*
 * Builds a two-row SlideCutListView in a Robolectric activity, swipes row 0 quickly to the right
 * and checks that the remove listener is called exactly once, for RIGHT and position 0.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.syletro.hdtui.ui.SlideCutListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class SlideCutListViewTest extends AppTestCase {

	@Test
	public void aQuickShortFlingSlidesTheRowOutAndAsksForItsRemoval() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlideCutListView list = new SlideCutListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"甲", "乙"}));
		activity.setContentView(list);
		settle();
		List<String> removed = new ArrayList<String>();
		list.setRemoveListener((direction, position) -> removed.add(direction + " " + position));
		// 80 px to the right in 40 ms: far short of half the screen, but fast.
		long t = SystemClock.uptimeMillis();
		// Half the first row's height puts every touch point inside row 0, so the swipe targets
		// position 0.
		int y = list.getChildAt(0).getHeight() / 2;
		for (int i = 0; i <= 4; i++) {
			// Five events: DOWN at x 100, MOVEs at 120, 140 and 160, and UP at 180, each 10 ms
			// after the one before, starting at down time t.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 100 + 20 * i, y, 0));
		}
		settle();
		list.computeScroll();
		assertEquals(Arrays.asList("RIGHT 0"), removed);
	}
}
