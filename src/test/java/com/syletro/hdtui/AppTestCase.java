/*
 * Base class for the Robolectric tests: before each one it starts the replacement server, resets
 * it to its seed and places the device in 北京, and it offers static steps that tests chain. launch
 * and next open screens and then settle; settle and waitFor advance the main looper's clock while
 * real sleeps give background requests time to post back. Tests read the server's lists directly
 * to compare with what screens show.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.syletro.hdtui.activity.ThreeLoginActivity;
import com.syletro.hdtui.server.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the replacement server, reset to its seed before each test, a device located in 北京,
 * and ways to let the main looper and the background requests run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Backend server;
	protected ApplicationEx app;

	@Before
	public void startServer() {
		// start runs before every test, and reset then undoes whatever an earlier test changed on
		// the server.
		server = Backend.start();
		server.reset();
		app = (ApplicationEx) RuntimeEnvironment.getApplication();
		locate(app, 39.9, 116.4, "北京市");
	}

	/** Gives the device a last known position and the address the geocoder answers for it. */
	static void locate(android.app.Application app, double lat, double lng, String city) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		address.setLatitude(lat);
		address.setLongitude(lng);
		// The geocoder answers with this one address, so its locality is the city name the app is
		// given.
		shadowOf(LocationClient.getGeocoder(app)).setFromLocation(Arrays.asList(address));
	}

	/** Runs the main looper, its delayed messages included, while background requests come back. */
	static void settle() {
		// Ten rounds advance the looper clock 5 s in all and sleep 300 ms of real time, so delayed
		// messages fire and request threads can post their results.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			sleep(30);
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) {
		// Each round advances the looper 100 ms and checks before sleeping 20 ms; 500 rounds sleep
		// 10 s of real time and move the looper clock 50 s.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			sleep(20);
		}
		fail("the condition did not hold within ten seconds");
	}

	/** Creates, starts and resumes an activity as Android would, then lets it load. */
	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup runs create, start, post-create and resume and makes the window visible, so views
		// are laid out before the test looks.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Launches the screen that the given one started last. */
	static Activity next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started screen is launched
		// only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			// fail throws, so a missing intent never reaches the lookup below.
			fail(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			// The started intent is passed on so the new screen gets its extras, such as homeId.
			return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Signs in with Weibo on the login screen, through the sign-in stand-in, and waits for the saved user. */
	static void signIn() {
		Activity login = launch(ThreeLoginActivity.class, null);
		login.findViewById(R.id.lySinaLogin).performClick();
		// The login screen finishing is taken as the sign-in being complete.
		waitFor(() -> login.isFinishing());
	}

	/** The texts that the views under the given one show. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Every TextView counts, whatever its visibility and even with empty text, unlike
		// AppStart's printout.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag the sleep cleared, so the interruption is not lost.
			Thread.currentThread().interrupt();
		}
	}
}
