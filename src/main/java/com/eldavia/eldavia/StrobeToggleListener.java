package com.eldavia.eldavia;

import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

    /**
     * Starts or stops the strobe light screen flicker.
     */
    class StrobeToggleListener implements View.OnClickListener {

    /**
     * Reference to the hosting {@link MainActivity} used to show/hide UI
     * components and launch the background blink executor.
     */
    final MainActivity activity;

    /**
     * Constructs a new {@code StrobeToggleListener} bound to the specified activity.
     *
     * @param activity the hosting {@link MainActivity}
     */
    StrobeToggleListener(MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Toggles the strobe light on or off. When turning on, maximises screen brightness
     * and schedules an alternating colour-flip task at a 500 ms interval. When turning
     * off, cancels the executor and restores the screen brightness to system default.
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        // lightsFlag is 0 when idle and 1 while the strobe runs. StrobeStopListener also resets
        // it, so each tap reads the current value.
        if(activity.lightsFlag == 0) {

            // Switch state to ON
            activity.lightsFlag = 1;

            // Set screen brightness to maximum for the strobe effect
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // The override affects only this window. It lasts until it is set back to
            // BRIGHTNESS_OVERRIDE_NONE on stop.
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            activity.getWindow().setAttributes(params);

            // Show the strobe image view if it is currently hidden
            if(activity.lightsImageView.getVisibility() == View.INVISIBLE) {

                activity.lightsImageView.setVisibility(View.VISIBLE);

            }

            // Use lightsColorFlag to alternate between red and blue every 500 ms
            activity.lightsColorFlag = 0;

            // Schedule the strobe animation at a 500 ms period
            activity.blinkExecutor = Executors.newScheduledThreadPool(1);
            // A new single-thread executor is created on each start because a shut-down executor
            // cannot be reused. The first tick runs at once with lightsColorFlag 0, so blue shows
            // first. Red and blue then alternate, giving one full cycle per second.
            activity.blinkExecutor.scheduleAtFixedRate(new StrobeTickTask(this), 0, 500, TimeUnit.MILLISECONDS);

        }else {

            // Switch state to OFF
            activity.lightsFlag = 0;

            // Cancel the background strobe executor
            activity.blinkExecutor.shutdownNow();

            // Hide the strobe image view if it is currently visible
            if(activity.lightsImageView.getVisibility() == View.VISIBLE) {

                activity.lightsImageView.setVisibility(View.INVISIBLE);

            }

            // Restore the screen to system-default brightness
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            activity.getWindow().setAttributes(params);

        }

    }

}
