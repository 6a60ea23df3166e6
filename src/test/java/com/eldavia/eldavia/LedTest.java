/*
 * Drives the LED jobs through the activity's own widgets: a test types into the strobe and timer
 * boxes, clicks the buttons, then reads the activity's fields, the camera shadow, the button's
 * background resource and the window flags. Light state is read from flashOn, camera and whether
 * an executor is shut down, so each test pairs the on path with the way it turns off again. Timed
 * jobs are followed with AppTestSupport.waitFor, and strobe pulses are told apart by the separate
 * Camera object each one opens.
 */
package com.eldavia.eldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.hardware.Camera;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/**
 * Jobs 2 to 6 on the camera LED: torch, strobe, strobe with timer, timer torch and saved
 * sequences, driven from the strobe and timer boxes and the On/off, Add and Remove buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LedTest {

	static boolean torchLit(MainActivity activity) {
		// Uses the Morse tests' check: a camera that is open, not released and previewing.
		return MorseTest.torchLit(activity);
	}

	static int buttonImage(MainActivity activity) {
		// Reads the drawable resource the On/off button's background was created from, so the on
		// and off images compare as resource ids.
		return shadowOf(activity.turnOnOffButton.getBackground()).getCreatedFromResId();
	}

	static boolean keepsScreenOn(MainActivity activity) {
		// Bit test on the window flags; true while the window keeps the screen awake.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	/**
	 * An empty string leaves a box blank; with both blank, On lights a steady torch.
	 */
	static MainActivity turnOn(String strobe, String timer) {
		MainActivity activity = AppTestSupport.launch();
		activity.strobeEditText.setText(strobe);
		activity.timerEditText.setText(timer);
		activity.turnOnOffButton.performClick();
		return activity;
	}

	/** Counts the torch pulses, each a camera of its own, until the light is off again. */
	static int pulsesUntilOff(MainActivity activity) {
		// A set, because the poll sees the same camera many times while it is lit, so one distinct
		// Camera object is one pulse. Example: strobe 1 with timer 3 opens three cameras and the
		// size is 3.
		Set<Camera> pulses = new HashSet<>();
		AppTestSupport.waitFor(() -> {
			if (activity.camera != null) {
				pulses.add(activity.camera);
			}
			// Only flashOn 0 ends the count; a null camera between pulses does not.
			return activity.flashOn == 0;
		});
		return pulses.size();
	}

	@Test
	public void onLightsTheTorchAndOffPutsItAllBack() {
		MainActivity activity = turnOn("", "");
		assertTrue(torchLit(activity));
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.on_button, buttonImage(activity));
		assertEquals(Color.parseColor("#00FFFF"), activity.strobeEditText.getCurrentTextColor());
		assertEquals(Color.parseColor("#00FFFF"), activity.timerEditText.getCurrentTextColor());
		assertTrue(keepsScreenOn(activity));

		// The second click is Off: the very camera object that was lit is expected released, and
		// the timer box goes back to black.
		activity.turnOnOffButton.performClick();
		assertTrue(shadowOf(activity.camera).isReleased());
		assertEquals(R.drawable.off_button, buttonImage(activity));
		assertEquals(Color.BLACK, activity.timerEditText.getCurrentTextColor());
		assertFalse(keepsScreenOn(activity));
	}

	@Test
	public void withoutFlashNothingIsLit() {
		// Flash is withheld before start, so On only shows the dialog and leaves flashOn 0 with no
		// camera.
		AppTestSupport.setFlash(false);
		MainActivity activity = AppTestSupport.start().get();
		activity.turnOnOffButton.performClick();
		assertEquals("Flash is not available.", AppTestSupport.latestDialogText());
		assertEquals(0, (int) activity.flashOn);
		assertNull(activity.camera);
	}

	@Test
	public void strobePulsesEveryPeriodUntilTurnedOff() {
		MainActivity activity = turnOn("1", "");
		AppTestSupport.waitFor(() -> activity.camera != null);
		Camera first = activity.camera;
		// The first camera seen is already released, so each strobe pulse opens and releases a
		// camera of its own; waiting for a different object proves that a second pulse came.
		assertTrue(shadowOf(first).isReleased());
		AppTestSupport.waitFor(() -> activity.camera != first);
		assertNotSame(first, activity.camera);
		assertEquals(1, (int) activity.flashOn);

		activity.turnOnOffButton.performClick();
		assertTrue(activity.strobeExecutor.isShutdown());
		assertEquals(R.drawable.off_button, buttonImage(activity));
	}

	@Test
	public void outOfRangeStrobeOrTimerLeavesTheLightOff() {
		// Each row is strobe, timer and the expected dialog. On accepts a strobe from 1 to 1000000
		// and a timer from 0 to 1000000; eleven digits overflow an int and are still expected to
		// give the range message.
		String[][] cases = {{"0", "", "Strobe number must be between 1 and 1000000."},
				{"1000001", "", "Strobe number must be between 1 and 1000000."},
				{"1", "1000001", "Timer number must be between 0 and 1000000."},
				{"", "1000001", "Timer number must be between 0 and 1000000."},
				{"99999999999", "", "Strobe number must be between 1 and 1000000."},
				{"1", "99999999999", "Timer number must be between 0 and 1000000."},
				{"", "99999999999", "Timer number must be between 0 and 1000000."}};
		for (String[] c : cases) {
			MainActivity activity = turnOn(c[0], c[1]);
			assertEquals(c[2], AppTestSupport.latestDialogText());
			assertEquals(0, (int) activity.flashOn);
			assertNull(activity.camera);
			assertEquals(R.drawable.off_button, buttonImage(activity));
			assertEquals(Color.BLACK, activity.strobeEditText.getCurrentTextColor());
			assertFalse(keepsScreenOn(activity));
		}
	}

	@Test
	public void strobeWithTimerPulsesThenTurnsItselfOff() {
		MainActivity activity = turnOn("1", "3");
		// Strobe 1 with timer 3: three pulses, then the app turns itself off.
		assertEquals(3, pulsesUntilOff(activity));
		assertEquals(0, (int) activity.strobeRunning);
		assertTrue(activity.strobeExecutor.isShutdown());
		assertEquals(R.drawable.off_button, buttonImage(activity));
		assertFalse(keepsScreenOn(activity));
	}

	@Test
	public void timerAloneKeepsTheTorchLitThenTurnsItOff() {
		MainActivity activity = turnOn("", "1");
		// Taken right after the click, so the measured time covers the whole lit span.
		long litAt = System.currentTimeMillis();
		assertTrue(torchLit(activity));
		Camera torch = activity.camera;
		AppTestSupport.waitFor(() -> activity.flashOn == 0);
		// the first count comes a second after the torch is lit, so a timer of 1 is not a blink
		assertTrue(System.currentTimeMillis() - litAt >= 900);
		assertTrue(shadowOf(torch).isReleased());
		assertTrue(activity.torchExecutor.isShutdown());
		assertEquals(R.drawable.off_button, buttonImage(activity));

		// the activity going away turns it off too
		ActivityController<MainActivity> controller = AppTestSupport.start();
		controller.get().timerEditText.setText("100");
		controller.get().turnOnOffButton.performClick();
		// Tearing the activity down while the torch is lit under a timer of 100 is expected to
		// release the camera and stop the torch executor.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(controller.get().camera).isReleased());
		assertTrue(controller.get().torchExecutor.isShutdown());
	}

	@Test
	public void addShowsOnlyWithBothBoxesAndStoresPairsUntilRemoved() {
		MainActivity activity = AppTestSupport.launch();
		activity.strobeEditText.setText("1");
		// Add stays hidden until both boxes hold text; clearing either box hides it again.
		assertEquals(View.INVISIBLE, activity.addSequenceButton.getVisibility());
		activity.timerEditText.setText("2");
		assertEquals(View.VISIBLE, activity.addSequenceButton.getVisibility());
		activity.addSequenceButton.performClick();
		activity.strobeEditText.setText("2");
		activity.timerEditText.setText("4");
		activity.addSequenceButton.performClick();
		// Pairs are listed as strobe(timer), in the order added, joined by a comma and a space.
		assertEquals("1(2), 2(4)", activity.arrayTextView.getText().toString());
		assertEquals(View.VISIBLE, activity.removeButton.getVisibility());
		activity.timerEditText.setText("");
		assertEquals(View.INVISIBLE, activity.addSequenceButton.getVisibility());

		activity.removeButton.performClick();
		assertEquals("", activity.arrayTextView.getText().toString());
		assertEquals(0, (int) activity.savedCount);
		assertEquals(View.INVISIBLE, activity.removeButton.getVisibility());
	}

	@Test
	public void addChecksRangesAndTheFiftyPairCap() {
		MainActivity activity = AppTestSupport.launch();
		activity.strobeEditText.setText("0");
		activity.timerEditText.setText("1");
		activity.addSequenceButton.performClick();
		assertEquals("Strobe number must be between 1 and 1000000.", AppTestSupport.latestDialogText());
		activity.strobeEditText.setText("1");
		activity.timerEditText.setText("1000001");
		activity.addSequenceButton.performClick();
		// Add checks the timer from 1 while On accepts 0, so the same 1000001 brings a message
		// with a different lower bound.
		assertEquals("Timer number must be between 1 and 1000000.", AppTestSupport.latestDialogText());
		activity.strobeEditText.setText("99999999999");
		activity.addSequenceButton.performClick();
		assertEquals("Strobe number must be between 1 and 1000000.", AppTestSupport.latestDialogText());
		assertEquals(0, (int) activity.savedCount);

		activity.strobeEditText.setText("1");
		activity.timerEditText.setText("1");
		// 51 clicks with valid values: the first 50 are stored and the 51st is refused with the
		// cap message.
		for (int i = 0; i < 51; i++) {
			activity.addSequenceButton.performClick();
		}
		assertEquals(50, (int) activity.savedCount);
		assertEquals("You can add only 50 elements.", AppTestSupport.latestDialogText());
	}

	/** The pair that the list shows in cyan. */
	static String currentPair(MainActivity activity) {
		Spanned list = (Spanned) activity.arrayTextView.getText();
		// Exactly one coloured span is expected, marking the pair now playing.
		ForegroundColorSpan[] spans = list.getSpans(0, list.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		// Masks off alpha so only red, green and blue count: 0xFF00FFFF & 0xFFFFFF is 0x00FFFF.
		assertEquals(0x00FFFF, spans[0].getForegroundColor() & 0xFFFFFF);
		return list.subSequence(list.getSpanStart(spans[0]), list.getSpanEnd(spans[0])).toString();
	}

	@Test
	public void sequencePlaysEachPairInTurnThenEndsOff() {
		MainActivity activity = AppTestSupport.launch();
		activity.strobeEditText.setText("1");
		activity.timerEditText.setText("1");
		activity.addSequenceButton.performClick();
		activity.timerEditText.setText("2");
		activity.addSequenceButton.performClick();

		activity.turnOnOffButton.performClick();
		// pulseIndex counts pairs from 1, and each wait lets the highlight move on to that pair.
		AppTestSupport.waitFor(() -> activity.pulseIndex == 1);
		assertEquals("1(1)", currentPair(activity));
		AppTestSupport.waitFor(() -> activity.pulseIndex == 2);
		assertEquals("1(2)", currentPair(activity));
		AppTestSupport.waitFor(() -> activity.flashOn == 0);
		assertEquals("1(1), 1(2)", activity.arrayTextView.getText().toString());
		// 10 is the length of "1(1), 1(2)", so the whole list is searched for a leftover
		// highlight.
		assertEquals(0, ((Spanned) activity.arrayTextView.getText()).getSpans(0, 10, ForegroundColorSpan.class).length);
		assertTrue(shadowOf(activity.camera).isReleased());
		assertTrue(activity.timerExecutor.isShutdown());
		assertEquals(R.drawable.off_button, buttonImage(activity));

		// after a sequence has ended by itself, a timer torch still turns off
		activity.removeButton.performClick();
		activity.strobeEditText.setText("");
		activity.timerEditText.setText("100");
		activity.turnOnOffButton.performClick();
		assertTrue(torchLit(activity));
		activity.turnOnOffButton.performClick();
		assertTrue(shadowOf(activity.camera).isReleased());
		assertTrue(activity.torchExecutor.isShutdown());
	}

	@Test
	public void offBetweenPairsStopsTheSequence() throws InterruptedException {
		// a pair added while a strobe runs, then Off, before any sequence has played
		MainActivity activity = turnOn("1", "");
		// While the strobe runs, three 1(1) pairs are saved: one before the first Off and two
		// after it.
		activity.timerEditText.setText("1");
		activity.addSequenceButton.performClick();
		activity.turnOnOffButton.performClick();
		activity.addSequenceButton.performClick();
		activity.addSequenceButton.performClick();

		activity.turnOnOffButton.performClick();
		// Waits until the sequence is ready and on its first pair before pressing Off.
		AppTestSupport.waitFor(() -> activity.ready == 1 && activity.pulseIndex == 1);
		activity.turnOnOffButton.performClick();
		Camera last = activity.camera;
		// Two seconds of draining with sleeps: any ticking still going on would show as a new
		// camera or a higher pulseIndex.
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			AppTestSupport.idle();
			Thread.sleep(20);
		}
		assertEquals(last, activity.camera);
		assertEquals(1, (int) activity.pulseIndex);

		// A second On plays the saved pairs through: pulseIndex is expected to reach 3, with a new
		// camera and the timer executor shut down.
		activity.turnOnOffButton.performClick();
		AppTestSupport.waitFor(() -> activity.flashOn == 0);
		assertEquals(3, (int) activity.pulseIndex);
		assertNotSame(last, activity.camera);
		assertTrue(activity.timerExecutor.isShutdown());
		assertEquals(R.drawable.off_button, buttonImage(activity));
	}
}
