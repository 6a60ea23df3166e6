package com.eldavia.eldavia;

import android.view.View;
import android.view.WindowManager;

    /**
     * Stops the Morse code transmission and cleans up all related resources and UI.
     */
    class StopSendListener implements View.OnClickListener {

    /**
     * Reference to the hosting {@link MainActivity} used to cancel executors,
     * release the camera, and hide Morse-related views.
     */
    final MainActivity activity;

    /**
     * Constructs a new {@code StopSendListener} bound to the specified activity.
     *
     * @param activity the hosting {@link MainActivity}
     */
    StopSendListener(MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Cancels the Morse transmission executor, releases the camera if active,
     * hides the image view, restores screen brightness, and resets the button label.
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        // Cancel the background Morse transmission executor
        activity.morseExecutor.shutdownNow();
        // morseTickingFlag 0 tells the other handlers that nothing is ticking, so they skip
        // shutdownNow.
        activity.morseTickingFlag = 0;

        // Release the camera if the flashlight was in use
        if (activity.morseCameraClosedFlag == 0) {

            // Releasing the camera is what turns the torch off. morseCameraClosedFlag 1 records
            // that it is closed, so the next dot reopens it.
            activity.camera.stopPreview();
            activity.camera.release();
            activity.morseCameraClosedFlag = 1;

        }

        // Hide the Morse image view and reset screen brightness to system default
        if (activity.screenMorseCodeImageView.getVisibility() == View.VISIBLE) {

            activity.screenMorseCodeImageView.setVisibility(View.INVISIBLE);

            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            activity.getWindow().setAttributes(params);

        }

        // Reset the send button to its default 'Send' label
        activity.morseSendingFlag = 0;
        // With morseSendingFlag 0, the next Send tap starts a new transmission. morseCodeFlag is
        // left unchanged, so the Morse panel stays open.
        activity.sendMorseCodeButton.setText("Send");

    }

}
