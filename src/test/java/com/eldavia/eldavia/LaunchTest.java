/*
 * Builds the activity the way the launcher would: it asks the package manager which activity
 * answers a MAIN/LAUNCHER intent for this package, loads that class by name and sets it up with
 * the same intent. It then checks the idle first screen and draws the decor view into a bitmap
 * that is written out as a PNG. Native graphics mode is what makes that drawing produce real
 * pixels.
 */
package com.eldavia.eldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the launcher entry of the manifest opens the main screen, and a picture of it
 * is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Test
	public void launcherOpensMainScreenWithLightOff() throws Exception {
		AppTestSupport.setFlash(true);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(AppTestSupport.app().getPackageName());
		ResolveInfo launcher = AppTestSupport.app().getPackageManager().resolveActivity(main, 0);
		// asSubclass fails at once if the manifest's launcher entry is not an Activity, and the
		// later cast fails if it is not MainActivity.
		Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
		AppTestSupport.idle();

		MainActivity screen = (MainActivity) activity;
		assertEquals(0, (int) screen.flashOn);
		assertNull(screen.camera);
		assertEquals(View.VISIBLE, screen.turnOnOffButton.getVisibility());
		assertEquals(View.VISIBLE, screen.strobeEditText.getVisibility());
		assertEquals(View.GONE, screen.expandLayout.getVisibility());

		View decor = activity.getWindow().getDecorView();
		// Needs a decor view that has been laid out, since createBitmap rejects a width or height
		// of zero.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The path is relative to the working directory, so target must already exist there or the
		// stream cannot be opened.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(file.length() > 0);
	}
}
