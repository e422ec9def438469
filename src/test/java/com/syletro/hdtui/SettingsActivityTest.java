/*
 * Opens Settings from the Me tab of Home and checks each action against the fake server and local
 * storage. Logout must end the server session and clear the stored user. Feedback is refused when
 * empty and posted otherwise. Clearing the cache must empty both the search history database and
 * the files directory. A version check either offers the server's download link or reports that
 * the app is current. openSettings does the tab switch and settling, and asserts that the next
 * started activity is Settings.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syletro.hdtui.activity.FeedbackActivity;
import com.syletro.hdtui.activity.HomeActivity;
import com.syletro.hdtui.activity.SettingsActivity;
import com.syletro.hdtui.db.DBUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTestCase {

	/** Opens settings from the Me tab of a freshly started Home screen. */
	private static Activity openSettings(Activity home) {
		home.findViewById(R.id.main_home_bottom_personal).performClick();
		// Settling after the tab switch lets the Me tab finish loading before its settings row is
		// clicked.
		settle();
		home.findViewById(R.id.lySetting).performClick();
		Activity settings = next(home);
		assertTrue(settings instanceof SettingsActivity);
		return settings;
	}

	@Test
	public void logoutSignsOutOnTheServerAndClearsTheUser() {
		Activity home = launch(HomeActivity.class, null);
		// Signing in after Home is up leaves a server login that logout must remove.
		signIn();
		assertFalse(server.logins.isEmpty());
		Activity settings = openSettings(home);
		View logout = settings.findViewById(R.id.tvLoginOut);
		// The logout row is visible while signed in and must be gone after logout.
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		// Logout needs a confirm in a dialog; the activity finishing marks the end of the
		// asynchronous server call.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_loginout).performClick();
		waitFor(() -> settings.isFinishing());
		assertEquals("", app.getUserInfo().getUid());
		assertTrue(server.logins.isEmpty());
		assertEquals(View.GONE, logout.getVisibility());
	}

	@Test
	public void emptyFeedbackIsRefusedAndAWrittenOneReachesTheServer() {
		Activity settings = openSettings(launch(HomeActivity.class, null));
		settings.findViewById(R.id.tvFeedBack).performClick();
		Activity feedback = next(settings);
		assertTrue(feedback instanceof FeedbackActivity);
		// Submitting with no text must show a toast and send nothing.
		feedback.findViewById(R.id.feedbackBtn).performClick();
		settle();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.feedback.isEmpty());
		((EditText) feedback.findViewById(R.id.et_content)).setText("希望多些周末活动");
		feedback.findViewById(R.id.feedbackBtn).performClick();
		// The activity finishing marks the end of the asynchronous post.
		waitFor(() -> feedback.isFinishing());
		assertEquals("希望多些周末活动", server.feedback.get(0).comment);
	}

	@Test
	public void clearCacheEmptiesTheSearchHistoryAndTheCachedFiles() throws IOException {
		// One history row and a 2048-byte file give the cache size row something to show before
		// clearing.
		new DBUtils(app).saveSearchHistory("音乐");
		FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "cached"));
		out.write(new byte[2048]);
		out.close();
		Activity settings = openSettings(launch(HomeActivity.class, null));
		TextView size = (TextView) settings.findViewById(R.id.tvClearCode);
		assertFalse(size.getText().toString().isEmpty());
		settings.findViewById(R.id.lvClear).performClick();
		// These checks run right after the click with no wait, so clearing is expected to finish
		// synchronously.
		assertTrue(new DBUtils(app).getSearchHistory().isEmpty());
		assertEquals(0, app.getFilesDir().listFiles().length);
		assertEquals("", size.getText().toString());
	}

	@Test
	public void aNewerVersionOnTheServerIsOfferedWithItsLink() {
		// With a version code above the app's, Home's Me tab must already show the new-version
		// badge before Settings opens.
		server.verCode = 2;
		server.version = "2.0";
		Activity home = launch(HomeActivity.class, null);
		home.findViewById(R.id.main_home_bottom_personal).performClick();
		settle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_new_version).getVisibility());
		Activity settings = openSettings(home);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_new_version).getVisibility());
		settings.findViewById(R.id.lvCheckVersion).performClick();
		Dialog update = ShadowDialog.getLatestDialog();
		// The dialog shows the server's version name after a fixed prefix.
		assertEquals("检测到了最新版本2.0", ((TextView) update.findViewById(R.id.tvVersionName)).getText().toString());
		update.findViewById(R.id.btn_sure).performClick();
		Intent view = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.appUrl, view.getDataString());
	}

	@Test
	public void theSameVersionIsReportedAsTheLatest() {
		Activity settings = openSettings(launch(HomeActivity.class, null));
		// Resetting drops toasts shown while Home and Settings opened, so only the version check's
		// toast is read.
		ShadowToast.reset();
		settings.findViewById(R.id.lvCheckVersion).performClick();
		assertEquals("当前版本为最新版", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, settings.findViewById(R.id.iv_new_version).getVisibility());
	}
}
