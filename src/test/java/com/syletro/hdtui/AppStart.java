/*
 * Smoke run that starts the app from its first screen and reports what ends up shown, for a person
 * to look at. It follows each started screen until one starts no other, then draws and prints the
 * last one. Nothing is asserted, so the run fails only on an exception.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syletro.hdtui.activity.WelcomeActivity;
import com.syletro.hdtui.server.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part and no more. It starts the replacement server, puts the device at a place,
 * launches the manifest's launcher activity as Android would, follows the screens it opens, lets the main looper
 * and the background work settle, saves a screenshot under target/ and prints the texts on the screen.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws IOException {
		// The server and location are set up before the launch so the first screens find them
		// while starting.
		Backend.start();
		AppTestCase.locate(RuntimeEnvironment.getApplication(), 39.9, 116.4, "北京市");
		Activity screen = AppTestCase.launch(WelcomeActivity.class, null);
		// peek leaves the intent in place and next then takes it, so the loop ends once the
		// current screen started nothing.
		while (shadowOf(screen).peekNextStartedActivity() != null) {
			screen = AppTestCase.next(screen);
		}
		AppTestCase.settle();
		View root = screen.getWindow().getDecorView();
		File png = new File("target/screen.png");
		// The bitmap matches the decor view's laid-out size; native graphics mode lets draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName() + ", screenshot " + png.getAbsolutePath());
		print(root);
	}

	private static void print(View view) {
		// A view with no visible area is skipped together with all its children.
		if (!view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Empty texts are left out; the rest print two spaces in, depth first in child order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
