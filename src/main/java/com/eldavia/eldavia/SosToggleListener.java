package com.eldavia.eldavia;

import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

    /**
     * Toggles the traffic light screen on or off.
     * When enabled, schedules a task that runs every second.
     */
    class SosToggleListener implements View.OnClickListener {

    /**
     * Reference to the hosting {@link MainActivity} used to show/hide UI
     * components, change brightness, and run the executor.
     */
    final MainActivity activity;

    /**
     * Constructs a new {@code SosToggleListener} bound to the specified activity.
     *
     * @param activity the hosting {@link MainActivity}
     */
    SosToggleListener(MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Toggles the traffic light screen on or off. When turning on, maximizes the screen
     * brightness and starts a 1-second ticker.
     * When turning off, cancels the ticker, hides the traffic light views, and restores the
     * screen brightness to the system default.
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        // trafficLightFlag 0 is off and 1 is on. SosStopListener also clears it, so each tap acts
        // on the current value.
        if(activity.trafficLightFlag == 0) {

            // Turn the traffic light ON
            activity.trafficLightFlag = 1;

            // Set screen brightness to maximum
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // The full-brightness override affects only this window. It lasts until
            // BRIGHTNESS_OVERRIDE_NONE is set on stop.
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            activity.getWindow().setAttributes(params);

            // Show the traffic light image view if it is currently hidden
            if(activity.trafficLightImageView.getVisibility() == View.INVISIBLE) {

                // The stop paths hide the image view with INVISIBLE and the layout with GONE. Each
                // check here must match the state they leave.
                activity.trafficLightImageView.setVisibility(View.VISIBLE);

            }

            // Show the traffic light layout if it is currently hidden
            if(activity.trafficLightLayout.getVisibility() == View.GONE) {

                activity.trafficLightLayout.setVisibility(View.VISIBLE);

            }

            // Start the 1-second ticker
            activity.trafficLightExecutor = Executors.newScheduledThreadPool(1);
            // The traffic light ticker lives in trafficLightExecutor, apart from the morseExecutor
            // used for Morse, so the two run independently. The first tick runs at once and then
            // every second. A fresh executor is needed for each start because a shut-down executor
            // cannot be reused.
            activity.trafficLightExecutor.scheduleAtFixedRate(new UiDispatchRunner(this), 0, 1, TimeUnit.SECONDS);

        }else {

            // Turn the traffic light OFF
            activity.trafficLightFlag = 0;

            // Cancel the ticker
            activity.trafficLightExecutor.shutdownNow();

            // Hide the traffic light layout if it is currently visible
            if(activity.trafficLightLayout.getVisibility() == View.VISIBLE) {

                activity.trafficLightLayout.setVisibility(View.GONE);

            }

            // Hide the traffic light image view if it is currently visible
            if(activity.trafficLightImageView.getVisibility() == View.VISIBLE) {

                activity.trafficLightImageView.setVisibility(View.INVISIBLE);

            }

            // Restore the screen to system-default brightness
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            activity.getWindow().setAttributes(params);

        }

    }

}
