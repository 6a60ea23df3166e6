/*
 * Drives the screen jobs through their buttons and reads back the image views, the window
 * brightness and the activity's flags. Each mode is started and then stopped, either with the same
 * button again or with a tap on the image the mode shows. The traffic light's timing is traced
 * tick by tick: trafficTicks stops the app's ticker and runs the ticks itself through a
 * UiDispatchRunner built from the button's listener. The police lights are followed in real time
 * with waitFor instead.
 */
package com.eldavia.eldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Jobs 7, 8, 9 and 11: white screen, traffic light, police lights and the expand panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenModesTest {

	/**
	 * These are the window's override values: FULL forces the top level and NONE hands brightness
	 * back to the system. Assertions compare them with a delta of 0, so they must match exactly.
	 */
	static final float FULL = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
	static final float SYSTEM = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

	static float brightness(MainActivity activity) {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	static int image(ImageView view) {
		// 0 stands for no drawable, so a cleared image view can be told apart from one showing a
		// resource.
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void whiteScreenShowsAtFullBrightnessAndGoesBack() {
		MainActivity activity = AppTestSupport.launch();
		View button = activity.findViewById(R.id.buttonWhiteScreen);
		button.performClick();
		assertEquals(View.VISIBLE, activity.whiteScreenImageView.getVisibility());
		assertEquals(R.drawable.white, image(activity.whiteScreenImageView));
		assertEquals(FULL, brightness(activity), 0f);
		button.performClick();
		assertEquals(View.INVISIBLE, activity.whiteScreenImageView.getVisibility());
		assertEquals(SYSTEM, brightness(activity), 0f);

		button.performClick();
		// A tap on the white image itself also ends the mode and clears whiteScreenFlag.
		activity.whiteScreenImageView.performClick();
		assertEquals(View.INVISIBLE, activity.whiteScreenImageView.getVisibility());
		assertEquals(SYSTEM, brightness(activity), 0f);
		assertEquals(0, (int) activity.whiteScreenFlag);
	}

	@Test
	public void aTouchOnTheSettingsSpotEndsTheWhiteScreen() {
		MainActivity activity = AppTestSupport.launch();
		activity.findViewById(R.id.buttonWhiteScreen).performClick();
		int[] at = new int[2];
		activity.settingsButton.getLocationInWindow(at);
		// The centre of the settings button in window coordinates, taken while the white image
		// covers the screen.
		float x = at[0] + activity.settingsButton.getWidth() / 2f;
		float y = at[1] + activity.settingsButton.getHeight() / 2f;
		View decor = activity.getWindow().getDecorView();
		// A down and an up at that point go through the decor view as a real tap would; the test
		// expects the white screen to end and the settings panel to stay closed.
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		AppTestSupport.idle();
		assertEquals(View.INVISIBLE, activity.whiteScreenImageView.getVisibility());
		assertEquals(View.INVISIBLE, activity.settingsLayout.getVisibility());
	}

	/** Stops the app's own ticker and runs the same ticks on the test's thread, writing down each colour. */
	static String trafficTicks(MainActivity activity, int count) throws InterruptedException {
		activity.trafficLightExecutor.shutdownNow();
		assertTrue(activity.trafficLightExecutor.awaitTermination(5, TimeUnit.SECONDS));
		AppTestSupport.idle();
		// The cast fails if the traffic light button's listener is of another type.
		UiDispatchRunner tick = new UiDispatchRunner((SosToggleListener) shadowOf((View) activity.findViewById(R.id.buttonTrafficLight)).getOnClickListener());
		StringBuilder seen = new StringBuilder();
		// A non-empty image means the app showed its first light before the takeover; it is
		// recorded as green, the colour the cycle opens with.
		if (image(activity.trafficLightImageView) != 0) {
			seen.append('g');
		}
		while (seen.length() < count) {
			tick.run();
			int colour = image(activity.trafficLightImageView);
			// '?' marks any image that is not one of the three lights.
			seen.append(colour == R.drawable.trafficlightgreen ? 'g' : colour == R.drawable.trafficlightyellow ? 'y'
					: colour == R.drawable.trafficlightred ? 'r' : '?');
		}
		return seen.toString();
	}

	@Test
	public void trafficLightCyclesAndTapStopsIt() throws Exception {
		MainActivity activity = AppTestSupport.launch();
		activity.findViewById(R.id.buttonTrafficLight).performClick();
		assertEquals(View.VISIBLE, activity.trafficLightImageView.getVisibility());
		assertEquals(View.VISIBLE, activity.trafficLightLayout.getVisibility());
		assertEquals(FULL, brightness(activity), 0f);
		// Default cycle: 7 green, 4 yellow, 7 red, 4 yellow, then green again, 23 ticks in all.
		assertEquals("ggggggg" + "yyyy" + "rrrrrrr" + "yyyy" + "g", trafficTicks(activity, 23));

		activity.trafficLightImageView.performClick();
		assertEquals(View.INVISIBLE, activity.trafficLightImageView.getVisibility());
		assertEquals(View.GONE, activity.trafficLightLayout.getVisibility());
		assertEquals(SYSTEM, brightness(activity), 0f);
		assertEquals(0, (int) activity.trafficLightFlag);
	}

	@Test
	public void setChangesTheCycleAndChecksItsValues() throws Exception {
		MainActivity activity = AppTestSupport.launch();
		View set = activity.findViewById(R.id.buttonSet);
		set.performClick();
		// With the boxes still untouched, Set only asks for a value.
		assertEquals("Enter value", ShadowToast.getTextOfLatestToast());

		activity.greenEditText.setText("2");
		activity.yellowEditText.setText("1");
		activity.redEditText.setText("3");
		set.performClick();
		assertEquals("Traffic light set", ShadowToast.getTextOfLatestToast());

		activity.greenEditText.setText("0");
		activity.yellowEditText.setText("");
		activity.redEditText.setText("");
		set.performClick();
		assertTrue(ShadowToast.showedToast("Minimum value for green light is 1"));
		// The zero is refused, and the green length stays at the 2 set before.
		assertEquals(2, (int) activity.greenLength);

		// a number too long for an int is taken as the largest one
		activity.redEditText.setText("99999999999");
		set.performClick();
		assertEquals(Integer.MAX_VALUE, (int) activity.redLength);
		activity.redEditText.setText("3");
		set.performClick();

		// the first green keeps its starting length; the new lengths follow
		activity.findViewById(R.id.buttonTrafficLight).performClick();
		// With lengths 2, 1 and 3: the opening 7 green, then 1 yellow, 3 red, 1 yellow, 2 green
		// and 1 yellow, 15 ticks in all.
		assertEquals("ggggggg" + "y" + "rrr" + "y" + "gg" + "y", trafficTicks(activity, 15));
		activity.findViewById(R.id.buttonTrafficLight).performClick();
		assertTrue(activity.trafficLightExecutor.isShutdown());
		assertEquals(View.GONE, activity.trafficLightLayout.getVisibility());
	}

	@Test
	public void policeLightsAlternateBlueAndRedUntilStopped() {
		MainActivity activity = AppTestSupport.launch();
		View button = activity.findViewById(R.id.buttonLights);
		button.performClick();
		assertEquals(View.VISIBLE, activity.lightsImageView.getVisibility());
		assertEquals(FULL, brightness(activity), 0f);
		// Three waits in a row show at least one full blue, red, blue turn.
		AppTestSupport.waitFor(() -> image(activity.lightsImageView) == R.drawable.blue);
		AppTestSupport.waitFor(() -> image(activity.lightsImageView) == R.drawable.red);
		AppTestSupport.waitFor(() -> image(activity.lightsImageView) == R.drawable.blue);
		button.performClick();
		assertTrue(activity.blinkExecutor.isShutdown());
		assertEquals(View.INVISIBLE, activity.lightsImageView.getVisibility());
		assertEquals(SYSTEM, brightness(activity), 0f);

		// Restarted, then ended by a tap on the image instead of the button.
		button.performClick();
		activity.lightsImageView.performClick();
		assertTrue(activity.blinkExecutor.isShutdown());
		assertEquals(View.INVISIBLE, activity.lightsImageView.getVisibility());
		assertEquals(0, (int) activity.lightsFlag);
	}

	@Test
	public void expandPanelOpensAndCloses() {
		MainActivity activity = AppTestSupport.launch();
		activity.expandButton.performClick();
		assertEquals(View.VISIBLE, activity.expandLayout.getVisibility());
		// The button's icon follows the panel: the less icon while it is open, the more icon while
		// it is closed.
		assertEquals(R.drawable.ic_expand_less_white_36dp, shadowOf(activity.expandButton.getBackground()).getCreatedFromResId());
		activity.expandButton.performClick();
		assertEquals(View.GONE, activity.expandLayout.getVisibility());
		assertEquals(R.drawable.ic_expand_more_white_36dp, shadowOf(activity.expandButton.getBackground()).getCreatedFromResId());
	}
}
