/*
 * Checks Morse sending by reading what each tick leaves behind. The send helper fills the panel
 * and taps Send. takeOverTicks then stops the app's executor and wraps the Send button's listener
 * in a MorseTickTask, so play can run ticks one at a time on the test's thread and turn each into
 * a character with output. Tests that only need to catch a state partway through a send use
 * waitFor against the app's own executor instead.
 */
package com.eldavia.eldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.concurrent.TimeUnit;

/**
 * Job 10, Morse code: the panel, Send and its ticks on the LED or the screen, repeat, and the
 * three ways to stop. Where a whole message is played, its ticks are driven one by one with the
 * task that the app's executor runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MorseTest {

	/**
	 * One character per tick, '.' lit and 's' dark: a dot is one lit tick and a dash three, with
	 * one dark tick inside a letter and three between letters, as the cleaned-text test also shows
	 * for a and b.
	 */
	static final String SOS = ".s.s.sss...s...s...sss.s.s.";

	/** Opens the Morse panel, types the text and taps Send. */
	static MainActivity send(MainActivity activity, String text, boolean screen, boolean repeat) {
		activity.findViewById(R.id.buttonMorseCode).performClick();
		activity.morseCodeEditText.setText(text);
		activity.useScreenMorseCodeCheckBox.setChecked(screen);
		activity.repeatMorseCodeCheckBox.setChecked(repeat);
		activity.sendMorseCodeButton.performClick();
		return activity;
	}

	/** Stops the app's own ticker and hands back the same tick task, to be run on the test's thread. */
	static MorseTickTask takeOverTicks(MainActivity activity) throws InterruptedException {
		// shutdownNow interrupts the app's ticker, and waiting for termination ensures none of its
		// ticks runs alongside the test's; idle then runs whatever it had already posted.
		activity.morseExecutor.shutdownNow();
		assertTrue(activity.morseExecutor.awaitTermination(5, TimeUnit.SECONDS));
		AppTestSupport.idle();
		// The cast fails if Send's listener is of another type.
		return new MorseTickTask((MorseSendListener) shadowOf(activity.sendMorseCodeButton).getOnClickListener());
	}

	static boolean torchLit(MainActivity activity) {
		return activity.camera != null && !shadowOf(activity.camera).isReleased() && shadowOf(activity.camera).isPreviewing();
	}

	/** The output of the last tick: '.' for on, 's' for off, '?' where the screen's image and brightness disagree. */
	static char output(MainActivity activity) {
		// When useScreenFlag is 0 the tick is read from the torch, otherwise from the screen image
		// and the window brightness.
		if (activity.useScreenFlag == 0) {
			return torchLit(activity) ? '.' : 's';
		}
		boolean white = shadowOf(activity.screenMorseCodeImageView.getDrawable()).getCreatedFromResId() == R.drawable.white;
		float level = activity.getWindow().getAttributes().screenBrightness;
		if (white && level == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL) {
			return '.';
		}
		// Image and brightness must agree, so a tick that changed only one of them shows as '?'.
		return !white && level == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF ? 's' : '?';
	}

	/** Runs the ticks to the end of the message and writes down the output of each. */
	static String play(MainActivity activity) throws InterruptedException {
		MorseTickTask tick = takeOverTicks(activity);
		StringBuilder seen = new StringBuilder();
		// An index above 1 means a tick already ran before the takeover, so its output is recorded
		// first.
		if (activity.morseTickIndex > 1) {
			seen.append(output(activity));
		}
		// The cap of 100 ends a send whose flag never clears; the last tick's output is not
		// recorded, because that tick is the one that ends the send.
		while (activity.morseSendingFlag == 1 && seen.length() < 100) {
			tick.run();
			if (activity.morseSendingFlag == 1) {
				seen.append(output(activity));
			}
		}
		return seen.toString();
	}

	@Test
	public void sosFromTheMorsePanelPlaysOnTheTorchAndEndsIdle() throws Exception {
		MainActivity activity = send(AppTestSupport.launch(), "SOS", false, false);
		assertEquals("Cancel", activity.sendMorseCodeButton.getText().toString());

		assertEquals(SOS, play(activity));
		// The flash mode is read from the released camera that the last tick left in the field.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
		assertTrue(shadowOf(activity.camera).isReleased());
		assertEquals("Send", activity.sendMorseCodeButton.getText().toString());
	}

	@Test
	public void textIsCleanedBeforeItIsSentAndShownBack() {
		MainActivity activity = send(AppTestSupport.launch(), "a - b!", false, false);
		// From "a - b!" the dash and the bang go and the double space becomes one, leaving "a b".
		assertEquals("a b", activity.morseCodeEditText.getText().toString());
		// a, the gap between words, b
		assertEquals(".s...sss" + "ssss" + "...s.s.s.", activity.morseText);
	}

	@Test
	public void screenModeShowsWhiteAndBlackThenHidesAndHandsBrightnessBack() throws Exception {
		MainActivity activity = send(AppTestSupport.launch(), "SOS", true, false);
		assertEquals(View.VISIBLE, activity.screenMorseCodeImageView.getVisibility());

		assertEquals(SOS, play(activity));
		assertNull(activity.camera);
		assertEquals(View.INVISIBLE, activity.screenMorseCodeImageView.getVisibility());
		// Exact comparison: brightness is expected back at the override-none value, which hands
		// control back to the system.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.getWindow().getAttributes().screenBrightness, 0f);
	}

	@Test
	public void repeatStartsAgainWithThePausePutInFrontOnce() throws Exception {
		MainActivity activity = send(AppTestSupport.launch(), "E", false, true);
		MorseTickTask tick = takeOverTicks(activity);
		// Depending on how many ticks ran before the takeover, the padded repeat text may not be
		// in place yet; one more tick is expected to put it there.
		if (activity.morseText.equals(".")) {
			tick.run();
		}
		assertEquals("sssssss.", activity.morseText);
		// Two rounds of eight ticks each give seven dark ticks and the dot, showing that the pause
		// is put in front once and does not grow each round.
		for (int round = 0; round < 2; round++) {
			StringBuilder seen = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				tick.run();
				seen.append(output(activity));
			}
			assertEquals("sssssss.", seen.toString());
		}
		// The tick count stays 8, the length of the padded text, and the send is still running.
		assertEquals(8, (int) activity.morseTickCount);
		assertEquals(1, (int) activity.morseSendingFlag);
	}

	@Test
	public void cancelTappingTheScreenAndTappingTheBackdropEachStopASend() {
		// Cancel: the second tap on Send
		MainActivity activity = send(AppTestSupport.launch(), "EEEE", false, false);
		AppTestSupport.waitFor(() -> torchLit(activity));
		activity.sendMorseCodeButton.performClick();
		assertTrue(activity.morseExecutor.isShutdown());
		assertTrue(shadowOf(activity.camera).isReleased());
		assertEquals("Send", activity.sendMorseCodeButton.getText().toString());

		// a tap on the screen image
		MainActivity onScreen = send(AppTestSupport.launch(), "EEEE", true, false);
		AppTestSupport.waitFor(() -> onScreen.morseTickIndex > 1);
		onScreen.screenMorseCodeImageView.performClick();
		assertTrue(onScreen.morseExecutor.isShutdown());
		assertEquals(View.INVISIBLE, onScreen.screenMorseCodeImageView.getVisibility());
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, onScreen.getWindow().getAttributes().screenBrightness, 0f);
		assertEquals("Send", onScreen.sendMorseCodeButton.getText().toString());

		// a tap on the backdrop also closes the panel
		MainActivity backdrop = send(AppTestSupport.launch(), "EEEE", false, false);
		AppTestSupport.waitFor(() -> torchLit(backdrop));
		backdrop.morseCodeImageView.performClick();
		assertTrue(backdrop.morseExecutor.isShutdown());
		assertTrue(shadowOf(backdrop.camera).isReleased());
		assertEquals(View.INVISIBLE, backdrop.sendMorseCodeButton.getVisibility());
		assertEquals(View.VISIBLE, backdrop.strobeEditText.getVisibility());
		assertEquals(0, (int) backdrop.morseCodeFlag);

		// the activity going away
		ActivityController<MainActivity> controller = AppTestSupport.start();
		MainActivity gone = send(controller.get(), "EEEE", false, false);
		AppTestSupport.waitFor(() -> torchLit(gone));
		controller.pause().stop().destroy();
		assertTrue(gone.morseExecutor.isShutdown());
		assertTrue(shadowOf(gone.camera).isReleased());
	}

	/** The camera as another app holds it: the camera service refuses to open it. */
	@Implements(Camera.class)
	public static class HeldCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = HeldCamera.class)
	public void aCameraThatWontOpenStopsTheSendAndTellsTheUser() {
		MainActivity activity = send(AppTestSupport.launch(), "SOS", false, false);
		// Waits until the send flag drops before reading the dialog and the executor state.
		AppTestSupport.waitFor(() -> activity.morseSendingFlag == 0);
		assertEquals("Flash is not available.", AppTestSupport.latestDialogText());
		assertTrue(activity.morseExecutor.isShutdown());
		assertEquals("Send", activity.sendMorseCodeButton.getText().toString());
	}

	@Test
	public void speedBarSetsTheTickPeriod() {
		MainActivity activity = AppTestSupport.launch();
		activity.morseCodeSeekBar.setProgress(30);
		// Progress 30 is expected to give a tick period of 800.
		assertEquals(800, (int) activity.morseTickPeriod);
	}

	@Test
	public void withoutFlashOnlyTheScreenOptionCanSend() {
		AppTestSupport.setFlash(false);
		MainActivity activity = send(AppTestSupport.start().get(), "SOS", false, false);
		assertEquals("Flash is not available.", AppTestSupport.latestDialogText());
		assertEquals(0, (int) activity.morseSendingFlag);
		// A null executor shows that the refused send never started a ticker.
		assertNull(activity.morseExecutor);

		// Checking the screen option alone lets the same Send go ahead without a flash.
		activity.useScreenMorseCodeCheckBox.setChecked(true);
		activity.sendMorseCodeButton.performClick();
		assertEquals(1, (int) activity.morseSendingFlag);
	}
}
