/*
 * Exercises the event details page in Robolectric, along with the pages it opens. It covers follow
 * and unfollow against the server count and the local follow list, the related-events tab, the
 * address map, the zoomed head image, the event's web page and the map's location client. Most
 * tests open event 1 through open(), which passes homeId and tag as intent extras, and compare
 * what the page shows with server's record of that event.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Marker;
import com.syletro.hdtui.activity.MapsActivity;
import com.syletro.hdtui.activity.SyletroDetailsActivity;
import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.server.Backend;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SyletroDetailsActivityTest extends AppTestCase {

	/**
	 * Builds the intent on the application context with the homeId and tag extras and hands it to
	 * launch, returning the started page.
	 */
	static SyletroDetailsActivity open(int id, String tag) {
		return launch(SyletroDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SyletroDetailsActivity.class)
				.putExtra("homeId", id).putExtra("tag", tag));
	}

	@Test
	public void openingAnEventShowsItsTitle() {
		SyletroDetailsActivity details = open(1, "HOME_CONTENT");
		assertEquals(server.event(1).title, ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void followingCountsOnTheServerAndKeepsTheFollowLocallyUnfollowingUndoesBoth() throws InterruptedException {
		SyletroDetailsActivity details = open(1, "ALL_CONTENT");
		CheckBox follow = details.findViewById(R.id.btn_interest);
		follow.performClick();
		// Event 1's count starts at 12, since unfollowing below brings it back to 12; one follow
		// makes 13, which the label shows as (13).
		waitFor(() -> server.event(1).followCount == 13);
		settle();
		assertEquals("\t喜欢\t(13)", follow.getText().toString());
		assertEquals(1, new DBUtils(app).getFollowList().size());
		// The first broadcast after following has the action ALL_CONTENT, the same tag this test
		// opened the page with.
		assertEquals("ALL_CONTENT", shadowOf(app).getBroadcastIntents().get(0).getAction());
		Thread.sleep(500); // the box takes no second tap within half a second (wall clock)
		follow.performClick();
		waitFor(() -> server.event(1).followCount == 12);
		settle();
		assertEquals(0, new DBUtils(app).getFollowList().size());
	}

	@Test
	public void theRelatedTabListsOtherEventsAndOpensThemOnTheSamePage() {
		// Built with a controller rather than open() so that the next started intent can be fed
		// back to this same activity through newIntent.
		ActivityController<SyletroDetailsActivity> page = Robolectric.buildActivity(SyletroDetailsActivity.class,
				new Intent().putExtra("homeId", 1)).setup();
		settle();
		ListView related = page.get().findViewById(R.id.related_syletro_listview);
		HomeInfo first = (HomeInfo) related.getAdapter().getItem(0);
		// The first related item must be an event other than 1, and its title must be among the
		// texts the list shows.
		assertNotEquals(1, first.getId());
		assertTrue(texts(related).contains(server.event(first.getId()).title));
		related.getChildAt(0).findViewById(R.id.ry_item).performClick();
		// singleTop: the page on top takes the intent itself
		page.newIntent(shadowOf(page.get()).getNextStartedActivity());
		settle();
		// The same activity now shows the related event's title, so a new intent replaces the page
		// content instead of stacking a page.
		assertEquals(first.getTitle(), ((TextView) page.get().findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void theAddressOpensTheMapWithItsMarkerAtTheGeocodedPoint() {
		SyletroDetailsActivity details = open(1, "HOME_CONTENT");
		Address place = new Address(Locale.CHINA);
		place.setLatitude(40.0);
		place.setLongitude(116.39);
		// LocationClient.getGeocoder(app) is the one Geocoder the map geocodes with, so this
		// single address at 40.0, 116.39 decides where the marker goes.
		shadowOf(LocationClient.getGeocoder(app)).setFromLocation(Arrays.asList(place));
		details.findViewById(R.id.ly_address).performClick();
		Activity map = next(details);
		assertTrue(map instanceof MapsActivity);
		// The map activity keeps its marker in a private field named marker, which is read by
		// reflection.
		Marker marker = ReflectionHelpers.getField(map, "marker");
		assertEquals(40.0, marker.getPosition().latitude, 1e-9);
		assertEquals(116.39, marker.getPosition().longitude, 1e-9);
	}

	@Test
	public void theHeadImageOpensTheZoomedImage() {
		SyletroDetailsActivity details = open(1, "HOME_CONTENT");
		details.findViewById(R.id.iv_head_image).performClick();
		Activity zoom = next(details);
		ImageView image = zoom.findViewById(R.id.imagezoomdialog_image);
		// The zoom page's image may get its drawable after the click, so the test waits for it
		// before checking visibility.
		waitFor(() -> ((ImageView) zoom.findViewById(R.id.imagezoomdialog_image)).getDrawable() != null);
		assertEquals(View.VISIBLE, image.getVisibility());
	}

	@Test
	public void theSourceButtonOpensTheEventsPage() {
		SyletroDetailsActivity details = open(1, "HOME_CONTENT");
		details.findViewById(R.id.btn_go_to_the).performClick();
		Activity web = next(details);
		WebView page = (WebView) web.findViewById(R.id.details_webView);
		assertEquals(Backend.HOST + "/web/event/1", shadowOf(page).getLastLoadedUrl());
		// A download the page offers must leave as an outgoing intent whose data is the download
		// URL.
		shadowOf(page).getDownloadListener().onDownloadStart("https://example.com/guide.pdf", "", "", "application/pdf", 1);
		assertEquals("https://example.com/guide.pdf", shadowOf(web).getNextStartedActivity().getDataString());
		// A volume key press must not close the web page.
		web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(web.isFinishing());
	}

	@Test
	public void theMapStopsLocatingWhenClosedBeforeAFix() {
		// With no last known GPS location the client has no fix when the activity closes, yet
		// destroying the activity must still stop it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		ActivityController<MapsActivity> map = Robolectric.buildActivity(MapsActivity.class,
				new Intent().putExtra("city", "北京").putExtra("address", "美术馆后街")).setup();
		settle();
		LocationClient client = ReflectionHelpers.getField(map.get(), "locationClient");
		assertTrue(client.isStarted());
		map.pause().stop().destroy();
		assertFalse(client.isStarted());
	}
}
