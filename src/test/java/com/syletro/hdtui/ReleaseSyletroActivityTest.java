/*
 * Walks the event release flow: from Home, through a category tile, to the form. It then checks
 * what a commit does. A successful release reaches the fake server with the category's prefilled
 * title and tag, and the event then shows in its details page and under My events. An empty title,
 * a start not before the end, or a server refusal each leave the form open. form must run first.
 * pick fills a time field through its dialog. commit and refused press the same button: commit
 * expects a server answer dialog, while refused expects a local toast and no dialog.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.activity.LightSyletroDetailsActivity;
import com.syletro.hdtui.server.Event;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReleaseSyletroActivityTest extends AppTestCase {

	/** Signs in, taps release on Home, then the category tile; answers the form, its address filled. */
	static Activity form(int tile) {
		signIn();
		Activity home = launch(HomeActivity.class, null);
		home.findViewById(R.id.right_button).performClick();
		Activity category = next(home);
		category.findViewById(tile).performClick();
		Activity form = next(category);
		((TextView) form.findViewById(R.id.et_address)).setText("三里屯");
		return form;
	}

	/** Taps the time field, which opens one picker; picks next year at the hour and confirms, which closes it. */
	static void pick(Activity form, int field, int hour) {
		// The dialog count taken before the touch proves that the touch opened exactly one new
		// picker.
		int shown = ShadowDialog.getShownDialogs().size();
		long t = SystemClock.uptimeMillis();
		// The field reacts to a touch sequence rather than a click, so a down and then an up 50 ms
		// later are dispatched at point (1,1).
		form.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		form.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		Dialog picker = ShadowDialog.getLatestDialog();
		NumberPicker year = (NumberPicker) picker.findViewById(R.id.year);
		// Moving to next year keeps the picked time in the future whatever date the test runs on.
		year.setValue(year.getValue() + 1);
		((NumberPicker) picker.findViewById(R.id.hour)).setValue(hour);
		((NumberPicker) picker.findViewById(R.id.min)).setValue(0);
		picker.findViewById(R.id.sure).performClick();
		// Confirming must dismiss the picker; otherwise the latest-dialog lookups in answered and
		// commit would find it instead of the result dialog.
		assertFalse(picker.isShowing());
	}

	/** Whether the dialog with the server's answer shows. */
	static boolean answered() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the result dialog has the sure button, so a showing picker or other dialog does not
		// count as an answer.
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_btn_sure) != null;
	}

	/** Commits the form; answers the title of the result dialog. */
	static String commit(Activity form) {
		form.findViewById(R.id.btn_commit_release).performClick();
		// The server call is asynchronous, so this polls until the result dialog appears.
		waitFor(ReleaseSyletroActivityTest::answered);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_success_title)).getText().toString();
	}

	static void refused(Activity form, String message) {
		form.findViewById(R.id.btn_commit_release).performClick();
		// settle only lets the toast post; a refusal involves no server round trip to wait for.
		settle();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		// No result dialog means the form stopped the commit before anything was sent.
		assertFalse(answered());
	}

	@Test
	public void aReleasedEventIsInMyEventsAndOpensInDetails() {
		// Category 2's form comes with a title and tag already filled in, which the saved event is
		// checked against.
		Activity release = form(R.id.category2);
		pick(release, R.id.add_timer, 10);
		assertEquals("发布成功", commit(release));
		// The released event is the last one the fake server appended.
		Event event = server.events.get(server.events.size() - 1);
		assertEquals("一起来吃个饭，以饭会友哦 ~ ~ ~", event.title);
		assertEquals("一起吃饭", event.tags);
		// Confirming a success opens the new event's page, which must show its title.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		assertTrue(texts(next(release).getWindow().getDecorView()).contains(event.title));

		Activity mine = PersonalUploadActivityTest.open(launch(HomeActivity.class, null), R.id.tvUpload);
		assertEquals(event.title, ((TextView) mine.findViewById(R.id.tvUploadTitle)).getText().toString());
		mine.findViewById(R.id.ly_detailss).performClick();
		Activity details = next(mine);
		assertTrue(details instanceof LightSyletroDetailsActivity);
		assertTrue(texts(details.getWindow().getDecorView()).contains(event.title));
	}

	@Test
	public void anEmptyTitleIsRefusedAndNothingIsSent() {
		// 兴趣小组 prefills no title.
		Activity release = form(R.id.category8);
		// The server's event count must stay the same, proving the refusal happened before any
		// request.
		int events = server.events.size();
		refused(release, "请输入标题");
		assertEquals(events, server.events.size());
	}

	@Test
	public void aStartNotBeforeTheEndIsRefused() {
		Activity release = form(R.id.category2);
		// A start of 12:00 against an end of 10:00 is refused as later; moving the end to 12:00
		// makes the two equal, which has its own message.
		pick(release, R.id.add_timer, 12);
		pick(release, R.id.add_limit_timer, 10);
		refused(release, "开始时间不能大于结束时间!");
		pick(release, R.id.add_limit_timer, 12);
		refused(release, "开始时间不能相等结束时间!");
	}

	@Test
	public void aReleaseTheServerRefusesShowsTheFailureAndKeepsTheForm() {
		Activity release = form(R.id.category2);
		((TextView) release.findViewById(R.id.et_number)).setText("十个");
		pick(release, R.id.add_timer, 10);
		assertEquals("发布失败", commit(release));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		// After a failure, confirming starts nothing and the form stays open; only the Back key
		// then finishes it.
		assertNull(shadowOf(release).getNextStartedActivity());
		assertFalse(release.isFinishing());
		release.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(release.isFinishing());
	}
}
