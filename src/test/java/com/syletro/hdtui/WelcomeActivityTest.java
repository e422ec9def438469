/*
 * Launches the splash page and checks that it finishes and opens HomeActivity, and that the home
 * page shows exactly the promoted events of 北京 from the server's list, with every other event
 * title absent.
 */
package com.syletro.hdtui;

import android.app.Activity;

import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.activity.WelcomeActivity;
import com.syletro.hdtui.server.Event;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WelcomeActivityTest extends AppTestCase {

	@Test
	public void theSplashOpensHomeWithTheLocatedCitysPromotedEvents() {
		Activity welcome = launch(WelcomeActivity.class, null);
		Activity home = next(welcome);
		assertTrue(home instanceof HomeActivity);
		assertTrue(welcome.isFinishing());
		List<String> shown = texts(home.getWindow().getDecorView());
		for (Event event : server.events) {
			assertEquals(event.title, event.promoted && event.city.equals("北京"), shown.contains(event.title));
		}
	}
}
