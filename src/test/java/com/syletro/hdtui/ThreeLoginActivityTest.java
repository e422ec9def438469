/*
 * Runs the QQ sign-in twice, resetting the server and clearing the local user between runs, and
 * checks each time that the app stores the QQ uid and that the server registers the account under
 * qq: plus that uid with the expected name.
 */
package com.syletro.hdtui;

import android.app.Activity;

import com.syletro.hdtui.activity.ThreeLoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ThreeLoginActivityTest extends AppTestCase {

	@Test
	public void qqSignInRegistersTheQqUserEachTime() {
		for (int i = 0; i < 2; i++) {
			Activity login = launch(ThreeLoginActivity.class, null);
			login.findViewById(R.id.lyQQLogin).performClick();
			waitFor(() -> login.isFinishing());
			assertEquals("5A1B2C3D4E5F60718293A4B5C6D7E8F9", app.getUserInfo().getUid());
			assertEquals("QQ体验用户", server.accounts.get("qq:5A1B2C3D4E5F60718293A4B5C6D7E8F9").name);
			server.reset();
			app.clearUserInfo();
		}
	}
}
