/*
 * Checks how the app signs requests with the device id and token stored under accu_token.
 * getWithAuth must return a Hawk-style header, and the test recomputes its mac as HMAC-SHA256 over
 * the method, path, timestamp and nonce. A second test covers requests made before any token
 * exists: each one starts a location client, and only the newest stays running until registration
 * stores a token.
 */
package com.syletro.hdtui;

import android.util.Base64;

import com.baidu.location.LocationClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SignedRequestTest extends AppTestCase {

	/**
	 * The groups are, in order, the id, a numeric timestamp, the nonce and the base64 mac.
	 */
	private static final Pattern HAWK = Pattern.compile(
			"Hawk id=\"(.*)\", ts=\"(\\d+)\", nonce=\"(.+)\", mac=\"(.+)\"");

	@Test
	public void aSignedRequestNamesItsIdAndVerifiesWithItsTokenOnly() throws Exception {
		app.getSharedPreferences("accu_token", 0).edit().putString("id", "device-7").putString("token", "secret").commit();
		String base = app.getString(R.string.url_ssl);
		Matcher header = HAWK.matcher(app.getWithAuth(base + "events/get?id=3"));
		assertTrue(header.matches());
		assertEquals("device-7", header.group(1));
		// The signed text is the method, the path relative to the base URL including its query,
		// the timestamp and the nonce, each followed by a newline.
		String signed = "GET\nevents/get?id=3\n" + header.group(2) + "\n" + header.group(3) + "\n";
		assertEquals(header.group(4), mac("secret", signed));
		// A different key or method must change the mac, showing that both the token and the
		// method are part of what is signed.
		assertNotEquals(header.group(4), mac("another", signed));
		assertNotEquals(header.group(4), mac("secret", signed.replace("GET", "POST")));
	}

	@Test
	public void requestsBeforeATokenLeaveOnlyTheLatestLocationClientRunning() {
		String base = app.getString(R.string.url_ssl);
		app.getWithAuth(base + "events/get?id=3");
		LocationClient first = app.locationClient;
		app.postWithAuth(base + "light/joinevent");
		// Starting a second request stops the earlier client, so only one is left running.
		assertFalse(first.isStarted());
		assertTrue(app.locationClient.isStarted());
		// Waiting for the token lets the background registration finish inside the test.
		waitFor(() -> !app.getSharedPreferences("accu_token", 0).getString("token", "").isEmpty());
	}

	private static String mac(String key, String text) throws Exception {
		Mac hmac = Mac.getInstance("HmacSHA256");
		hmac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
		// NO_WRAP keeps the base64 on one line, as it appears in the header.
		return Base64.encodeToString(hmac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
