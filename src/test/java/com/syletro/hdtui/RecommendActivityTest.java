/*
 * Clicks one tile on the recommend screen and checks, through the next started intent rather than
 * by launching it, that a VIEW intent carries that app's download link.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.content.Intent;

import com.syletro.hdtui.activity.RecommendActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecommendActivityTest extends AppTestCase {

	@Test
	public void aTileOpensItsAppsLink() {
		Activity recommend = launch(RecommendActivity.class, null);
		recommend.findViewById(R.id.ly_damai).performClick();
		Intent view = shadowOf(recommend).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://gdown.baidu.com/data/wisegame/8a265ee74173d349/damai_40201.apk", view.getDataString());
	}
}
