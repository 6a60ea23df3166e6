package com.eldavia.eldavia;

import android.view.View;
import android.view.WindowManager;

    /**
     * Stops the strobe light scheduled task and resets the screen UI to its default state.
     */
    class StrobeStopListener implements View.OnClickListener {

    /**
     * Reference to the hosting {@link MainActivity} used to abort the blink
     * executor, hide the strobe image view, and restore brightness.
     */
    final MainActivity activity;

    /**
     * Constructs a new {@code StrobeStopListener} bound to the specified activity.
     *
     * @param activity the hosting {@link MainActivity}
     */
    StrobeStopListener(MainActivity activity) {

        // Clearing lightsFlag makes the next tap on StrobeToggleListener start a new strobe rather
        // than stop one.
        this.activity = activity;

    }

    /**
     * Cancels the strobe execution, hides the strobe image view if visible, and
     * restores the screen brightness to the system default.
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        // Mark the strobe as off
        activity.lightsFlag = 0;

        // Forcefully terminate the executor immediately
        activity.blinkExecutor.shutdownNow();

        // Hide the strobe image view if it is currently visible
        if (activity.lightsImageView.getVisibility() == View.VISIBLE) {

            // StrobeToggleListener re-shows the view only from INVISIBLE, so it must not be set to
            // GONE here.
            activity.lightsImageView.setVisibility(View.INVISIBLE);

        }

        // Restore the screen to system-default brightness
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // This undoes the full-brightness override set when the strobe started.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);

    }

}
