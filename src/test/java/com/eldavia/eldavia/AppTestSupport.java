/*
 * Gives the tests one Robolectric application, a way to grant or withhold the camera-flash
 * feature, direct writes of integer settings, and the app's start. Posted main-thread work only
 * runs when idle drains the main looper, so start drains it once after setup. waitFor keeps
 * draining and polling, because work done on the app's executor threads reaches the screen only
 * through tasks posted to that looper.
 */
package com.eldavia.eldavia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Shared steps for the tests: a phone with a camera flash, stored settings, the app's start, and
 * waits that run what the app's executors post to the main thread.
 */
class AppTestSupport {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void setFlash(boolean present) {
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, present);
	}

	static void storeSetting(String file, String key, int value) {
		// commit writes synchronously, so the value is already stored when the next activity is
		// built and reads it.
		app().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	static ActivityController<MainActivity> start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller;
	}

	static MainActivity launch() {
		setFlash(true);
		// The feature is set before the activity is built, so no step of its setup runs on a phone
		// without flash.
		return start().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs what the executors post to the main thread until the condition holds, ten seconds at most. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked only after the condition, so a condition that holds on the last drain still
			// passes; fail throws an AssertionError, which is what ends the loop.
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in time");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static String latestDialogText() {
		// Throws a NullPointerException when no dialog has been shown yet or the latest one has no
		// such view.
		TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_2);
		return text.getText().toString();
	}
}
