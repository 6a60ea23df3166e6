/*
 * Works through the preference files Settings and Rate: tests seed them before launch, drive the
 * activity, then read them back to see what it stored. Voice commands are fed either by answering
 * the recognizer request the activity started for a result or by calling onActivityResult
 * directly, which the shared package allows. Dialogs are found with ShadowDialog, toasts with
 * ShadowToast, and ad activity is counted from log entries under the ad tags, so each check reads
 * state left behind rather than anything drawn.
 */
package com.eldavia.eldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Jobs 1 and 12 to 17: stored settings at launch, the settings panel, own voice words, voice
 * commands, the rate prompt, the back button and the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPromptsTest {

	static SharedPreferences prefs(String file) {
		return AppTestSupport.app().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	@Test
	public void settingsPanelShowsStoredChoicesAndStoresNewOnes() {
		// Both are stored as 1 before launch, so the launch is expected to hide the strobe box and
		// light the torch at once.
		AppTestSupport.storeSetting("Settings", "HideStrobe", 1);
		AppTestSupport.storeSetting("Settings", "TurnOn", 1);
		MainActivity activity = AppTestSupport.launch();
		assertEquals(View.INVISIBLE, activity.strobeEditText.getVisibility());
		assertTrue(MorseTest.torchLit(activity));

		activity.settingsButton.performClick();
		assertEquals(View.VISIBLE, activity.settingsLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.settingsImageView.getVisibility());
		assertTrue(activity.hideStrobeCheckBox.isChecked());
		assertTrue(activity.turnOnLedCheckBox.isChecked());
		assertFalse(activity.hideTimerCheckBox.isChecked());
		assertFalse(activity.startCheckBox.isChecked());

		activity.hideStrobeCheckBox.performClick();
		activity.hideTimerCheckBox.performClick();
		activity.turnOnLedCheckBox.performClick();
		activity.startCheckBox.performClick();
		assertEquals(View.VISIBLE, activity.strobeEditText.getVisibility());
		assertEquals(View.INVISIBLE, activity.timerEditText.getVisibility());
		// A default of -1 tells a missing key apart from a stored 0.
		assertEquals(0, prefs("Settings").getInt("HideStrobe", -1));
		assertEquals(1, prefs("Settings").getInt("HideTimer", -1));
		assertEquals(0, prefs("Settings").getInt("TurnOn", -1));
		assertEquals(1, prefs("Settings").getInt("StartVoiceRecognition", -1));
		activity.settingsButton.performClick();
		assertEquals(View.INVISIBLE, activity.settingsLayout.getVisibility());

		// A new launch reads the stored choices back: strobe shown, timer hidden, and with TurnOn
		// now 0 no camera is opened.
		MainActivity next = AppTestSupport.launch();
		assertEquals(View.VISIBLE, next.strobeEditText.getVisibility());
		assertEquals(View.INVISIBLE, next.timerEditText.getVisibility());
		assertNull(next.camera);
	}

	@Test
	public void ownVoiceWordsAreAddedOnce() {
		MainActivity activity = AppTestSupport.launch();
		View add = activity.findViewById(R.id.imageButtonSettingsAdd);
		// Spaces around the word are trimmed before it is stored, and the count key Number goes to
		// 1.
		activity.addNewEditText.setText(" shine ");
		add.performClick();
		assertEquals("Added.", ShadowToast.getTextOfLatestToast());
		assertEquals("shine", prefs("Settings").getString("Word1", null));
		assertEquals(1, prefs("Settings").getInt("Number", 0));
		assertEquals("", activity.addNewEditText.getText().toString());

		// Both are refused: a word that differs only in case, and a phrase the app already takes
		// as a command.
		for (String word : new String[] {"SHINE", "lights on"}) {
			// Reset so that the next read sees only the toast from this click.
			ShadowToast.reset();
			activity.addNewEditText.setText(word);
			add.performClick();
			assertEquals("Already added.", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(1, prefs("Settings").getInt("Number", 0));

		activity.addNewEditText.setText("  ");
		add.performClick();
		assertEquals("Enter a word or phrase.", AppTestSupport.latestDialogText());
	}

	static Intent heard(String phrase) {
		return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrase)));
	}

	/** Hands the app a recognition result for the speech request it made last. */
	static void answer(MainActivity activity, String phrase) {
		// Takes the oldest pending request, so each answer consumes exactly one speech request,
		// and a new one must have been started before the next answer.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		assertEquals(123456789, request.requestCode);
		assertEquals("en", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		// The result is delivered with the request's own intent, as the system would answer that
		// call.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, heard(phrase));
	}

	@Test
	public void voiceCommandsToggleTheLightOrAskAgain() {
		AppTestSupport.storeSetting("Settings", "StartVoiceRecognition", 1);
		prefs("Settings").edit().putInt("Number", 1).putString("Word1", "shine").commit();
		MainActivity activity = AppTestSupport.launch();
		answer(activity, "lights on");
		assertTrue(MorseTest.torchLit(activity));

		// An own word in another case: the stored "shine" is expected to match "Shine" and toggle
		// the torch off.
		activity.onActivityResult(123456789, Activity.RESULT_OK, heard("Shine"));
		assertEquals(0, (int) activity.flashOn);

		activity.onActivityResult(123456789, Activity.RESULT_OK, heard("banana"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TryAgainDialog);
		// Try again closes the dialog and is expected to start a fresh recognizer request, which
		// answer then consumes.
		dialog.findViewById(R.id.dialog_button_try_again).performClick();
		assertFalse(dialog.isShowing());
		answer(activity, "turn on");
		assertEquals(1, (int) activity.flashOn);
	}

	@Test
	public void withoutARecognizerTheUserIsTold() {
		// Robolectric now refuses to start activities that nothing resolves, as on a phone with no
		// recognizer.
		shadowOf(AppTestSupport.app()).checkActivities(true);
		AppTestSupport.storeSetting("Settings", "StartVoiceRecognition", 1);
		AppTestSupport.launch();
		assertEquals("Your device doesn't support speech recognition.", AppTestSupport.latestDialogText());
	}

	static Dialog rateDialogAtLaunch() {
		// Cleared first so that a dialog from an earlier launch cannot be taken for this launch's.
		ShadowDialog.reset();
		AppTestSupport.launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof RateDialog && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void rateIsAskedFromTheSecondLaunchUntilAnswered() {
		assertNull(rateDialogAtLaunch());
		// The first launch only records AlreadyStarted, so the question starts on the second
		// launch.
		assertEquals(1, prefs("Rate").getInt("AlreadyStarted", 0));

		// Later stores Rated 0 and the next launch asks again; No stores 2 and the launch after it
		// asks nothing.
		rateDialogAtLaunch().findViewById(R.id.dialog_button_later).performClick();
		assertEquals(0, prefs("Rate").getInt("Rated", -1));
		rateDialogAtLaunch().findViewById(R.id.dialog_button_no).performClick();
		assertEquals(2, prefs("Rate").getInt("Rated", -1));
		assertNull(rateDialogAtLaunch());

		// Setting Rated back to 0 brings the dialog back, so that Rate can be tried.
		AppTestSupport.storeSetting("Rate", "Rated", 0);
		Dialog dialog = rateDialogAtLaunch();
		MainActivity activity = ((RateDialog) dialog).mainActivity;
		dialog.findViewById(R.id.dialog_button_rate).performClick();
		assertEquals(1, prefs("Rate").getInt("Rated", -1));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.eldavia.eldavia", store.getDataString());
		assertNull(rateDialogAtLaunch());

		// without an app store the tap only closes the dialog
		shadowOf(AppTestSupport.app()).checkActivities(true);
		AppTestSupport.storeSetting("Rate", "Rated", 0);
		dialog = rateDialogAtLaunch();
		dialog.findViewById(R.id.dialog_button_rate).performClick();
		assertFalse(dialog.isShowing());
		// Rated is still stored as 1 even though no store opened.
		assertEquals(1, prefs("Rate").getInt("Rated", -1));
	}

	@Test
	public void backTurnsTheLightOffAndCloses() {
		MainActivity activity = AppTestSupport.launch();
		activity.turnOnOffButton.performClick();
		// onBackPressed is called directly; the light is expected off, with the same camera object
		// released, by the time the activity is finishing.
		activity.onBackPressed();
		assertTrue(shadowOf(activity.camera).isReleased());
		assertEquals(0, (int) activity.flashOn);
		assertEquals(R.drawable.off_button, LedTest.buttonImage(activity));
		assertTrue(activity.isFinishing());

		// a saved sequence stops ticking too
		MainActivity playing = AppTestSupport.launch();
		playing.strobeEditText.setText("1");
		playing.timerEditText.setText("1");
		playing.addSequenceButton.performClick();
		playing.turnOnOffButton.performClick();
		playing.onBackPressed();
		assertTrue(playing.timerExecutor.isShutdown());
	}

	static int interstitialsShown() {
		// Each entry under that tag counts as one showing, and the log keeps every entry of the
		// test, so counts add up across activities.
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	@Test
	public void bannerLoadsAndIsDestroyedAndTheInterstitialShowsOnce() {
		AppTestSupport.setFlash(true);
		ActivityController<MainActivity> controller = AppTestSupport.start();
		assertEquals(1, interstitialsShown());
		// Entry 0 is the first AdView log of the test and entry 1 the next, so the load has to be
		// logged before the destroy.
		assertEquals("banner loaded", ShadowLog.getLogsForTag("AdView").get(0).msg);
		controller.get().turnOnOffButton.performClick();
		controller.get().turnOnOffButton.performClick();
		assertEquals(1, interstitialsShown());
		controller.pause().stop().destroy();
		assertEquals("banner destroyed", ShadowLog.getLogsForTag("AdView").get(1).msg);

		// with voice start on it waits for the first light-off
		AppTestSupport.storeSetting("Settings", "StartVoiceRecognition", 1);
		MainActivity activity = AppTestSupport.launch();
		// The count is still 1 from the first activity, so the voice-start launch adds none.
		assertEquals(1, interstitialsShown());
		// Four clicks are two on-and-off rounds, and only one more showing is expected.
		for (int i = 0; i < 4; i++) {
			activity.turnOnOffButton.performClick();
		}
		assertEquals(2, interstitialsShown());
	}
}
