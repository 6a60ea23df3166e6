package com.eldavia.eldavia;

import android.view.View;
import android.view.WindowManager;

    /**
     * Stops the traffic light scheduled task and resets the screen UI to its default state.
     */
    class SosStopListener implements View.OnClickListener {

    /**
     * Reference to the hosting {@link MainActivity} used to abort the traffic light
     * executor, hide the traffic light views, and restore brightness.
     */
    final MainActivity activity;

    /**
     * Constructs a new {@code SosStopListener} bound to the specified activity.
     *
     * @param activity the hosting {@link MainActivity}
     */
    SosStopListener(MainActivity activity) {

        // Clearing trafficLightFlag first makes the next tap on SosToggleListener start the
        // traffic light again instead of trying to stop it.
        this.activity = activity;

    }

    /**
     * Cancels the traffic light execution, hides the traffic light views if visible, and
     * restores the screen brightness to the system default.
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        // Mark the traffic light as off
        activity.trafficLightFlag = 0;

        // Forcefully terminate the executor immediately
        activity.trafficLightExecutor.shutdownNow();

        // Hide the traffic light layout if it is currently visible
        if (activity.trafficLightLayout.getVisibility() == View.VISIBLE) {

            // The layout goes to GONE, not INVISIBLE, because SosToggleListener re-shows it only
            // from GONE.
            activity.trafficLightLayout.setVisibility(View.GONE);

        }

        // Hide the traffic light image view if it is currently visible
        if (activity.trafficLightImageView.getVisibility() == View.VISIBLE) {

            // INVISIBLE matches the state SosToggleListener checks before showing the image view
            // again.
            activity.trafficLightImageView.setVisibility(View.INVISIBLE);

        }

        // Restore the screen to system-default brightness
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE drops the window's own override so the system brightness
        // setting applies again.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);

    }

}
