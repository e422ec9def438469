package com.syletro.hdtui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syletro.hdtui.activity.SelectCtiyActivity;
import com.syletro.hdtui.model.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectCityActivityTest extends AppTestCase {

	private final SelectCtiyActivity screen = launch(SelectCtiyActivity.class, new Intent());

	/** Taps the row at the position as a finger would, and answers the city the screen returned. */
	private String tap(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, position);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		return ((City) shadowOf(screen).getResultIntent().getSerializableExtra("city")).getName();
	}

	@Test
	public void theCitiesAreListedByLetterAndTheTappedOneIsReturned() {
		ListView list = (ListView) screen.findViewById(R.id.citys_list);
		assertEquals(Arrays.asList("B", "北京", "C", "成都", "G", "广州"), texts(list).subList(0, 6));
		assertEquals("广州", tap(list, 2));
	}

	@Test
	public void theLetterBarJumpsToItsSection() {
		View bar = screen.findViewById(R.id.citys_bladeview);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 7.5f / 26, 0));
		settle();
		ListView list = (ListView) screen.findViewById(R.id.citys_list);
		assertEquals(3, list.getFirstVisiblePosition());
		assertEquals("杭州", tap(list, 3));
	}

	@Test
	public void typingFiltersTheCitiesByName() {
		((EditText) screen.findViewById(R.id.search_edit)).setText("州");
		settle();
		ListView found = (ListView) screen.findViewById(R.id.search_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < found.getCount(); i++) names.add(found.getItemAtPosition(i).toString());
		assertEquals(Arrays.asList("广州", "杭州", "郑州"), names);
		assertEquals("郑州", tap(found, 2));
	}
}
