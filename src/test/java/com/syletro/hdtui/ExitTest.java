/*
 * Checks how HomeActivity is left. The options menu's exit item finishes both Home and a Settings
 * screen opened over it. On the Me tab, back first returns to the Home tab, and the next back only
 * shows a warning toast and does not finish.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.view.KeyEvent;

import com.syletro.hdtui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExitTest extends AppTestCase {

	@Test
	public void theMenusExitFinishesEveryOpenScreen() {
		Activity home = launch(HomeActivity.class, null);
		home.findViewById(R.id.main_home_bottom_personal).performClick();
		settle();
		home.findViewById(R.id.lySetting).performClick();
		// Settings is the screen started from the setting entry, so the exit has to finish it as
		// well as Home.
		Activity settings = next(home);
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		assertEquals("退出", menu.getItem(0).getTitle().toString());
		((RoboMenuItem) menu.getItem(0)).click();
		assertTrue(home.isFinishing());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void backOnAnotherTabReturnsHomeAndTheFirstBackThereOnlyWarns() {
		HomeActivity home = launch(HomeActivity.class, null);
		home.findViewById(R.id.main_home_bottom_personal).performClick();
		settle();
		// The first back press on the Me tab selects the channel tab and must not yet show the
		// exit warning.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertTrue(home.findViewById(R.id.main_home_bottom_channel).isSelected());
		assertFalse("再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()));
		// The second back press, now on the Home tab, shows the warning toast but leaves Home
		// running.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
	}
}
