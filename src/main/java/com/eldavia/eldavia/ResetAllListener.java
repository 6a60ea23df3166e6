package com.eldavia.eldavia;

import android.view.View;
import android.view.WindowManager;

    /**
     * Stops any running Morse transmission and returns every Morse-related UI
     * component to its default visible/hidden state.
     */
    class ResetAllListener implements View.OnClickListener {

    /**
     * Reference to the hosting {@link MainActivity} used to cancel executors,
     * release the camera, and toggle UI visibility.
     */
    final MainActivity activity;

    /**
     * Constructs a new {@code ResetAllListener} bound to the specified activity.
     *
     * @param activity the hosting {@link MainActivity}
     */
    ResetAllListener(MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Resets all operational states:
     * <ol>
     *   <li>Clears {@code morseCodeFlag} to exit Morse mode.</li>
     *   <li>Cancels the Morse executor and releases the camera if they are active.</li>
     *   <li>Hides the Morse image view, restores screen brightness.</li>
     *   <li>Hides all Morse controls and re-shows the timer/strobe views
     *       (unless they are hidden by preference).</li>
     * </ol>
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        // Clear the Morse mode flag
        activity.morseCodeFlag = 0;

        // Cancel the background Morse executor and release the camera if active
        if (activity.morseTickingFlag == 1) {

            // morseTickingFlag becomes 1 once a Morse step has run and returns to 0 after shutdown.
            // This check therefore calls shutdownNow only when a transmission has actually ticked.
            activity.morseExecutor.shutdownNow();
            activity.morseTickingFlag = 0;

        }

        // morseCameraClosedFlag 0 means the camera is held open for the torch. Setting it back to 1
        // after release keeps later paths from releasing the same camera again.
        if (activity.morseCameraClosedFlag == 0) {

            activity.camera.stopPreview();
            activity.camera.release();
            activity.morseCameraClosedFlag = 1;

        }

        // Hide the Morse image view and restore brightness to system default
        if (activity.screenMorseCodeImageView.getVisibility() == View.VISIBLE) {

            activity.screenMorseCodeImageView.setVisibility(View.INVISIBLE);

            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            activity.getWindow().setAttributes(params);

        }

        // Reset the Morse send button to its default 'Send' label
        activity.morseSendingFlag = 0;
        // morseSendingFlag 0 puts MorseSendListener back in its start branch, which matches the
        // 'Send' label.
        activity.sendMorseCodeButton.setText("Send");

        // Release the camera if it is still open
        if (activity.morseCameraClosedFlag == 0) {

            activity.camera.stopPreview();
            activity.camera.release();
            activity.morseCameraClosedFlag = 1;

        }

        // Hide all Morse-specific controls
        if (activity.morseCodeSeekBar.getVisibility() == View.VISIBLE) {

            // Views are hidden only if VISIBLE and re-shown only if INVISIBLE. A view set to GONE
            // elsewhere keeps that state.
            activity.morseCodeSeekBar.setVisibility(View.INVISIBLE);

        }

        if (activity.useScreenMorseCodeCheckBox.getVisibility() == View.VISIBLE) {

            activity.useScreenMorseCodeCheckBox.setVisibility(View.INVISIBLE);

        }

        if (activity.repeatMorseCodeCheckBox.getVisibility() == View.VISIBLE) {

            activity.repeatMorseCodeCheckBox.setVisibility(View.INVISIBLE);

        }

        if (activity.sendMorseCodeButton.getVisibility() == View.VISIBLE) {

            activity.sendMorseCodeButton.setVisibility(View.INVISIBLE);

        }

        if (activity.morseCodeEditText.getVisibility() == View.VISIBLE) {

            activity.morseCodeEditText.setVisibility(View.INVISIBLE);

        }

        if (activity.textToMorseTextView.getVisibility() == View.VISIBLE) {

            activity.textToMorseTextView.setVisibility(View.INVISIBLE);

        }

        // Re-show the timer and strobe views (unless hidden by preference)
        if (activity.timerEditText.getVisibility() == View.INVISIBLE && activity.hideTimerPref == 0) {

            // A preference value of 0 lets the field return. Any other value keeps it hidden after
            // leaving Morse mode.
            activity.timerEditText.setVisibility(View.VISIBLE);

        }

        if (activity.strobeEditText.getVisibility() == View.INVISIBLE && activity.hideStrobePref == 0) {

            activity.strobeEditText.setVisibility(View.VISIBLE);

        }

        if (activity.morseCodeImageView.getVisibility() == View.VISIBLE) {

            activity.morseCodeImageView.setVisibility(View.INVISIBLE);

        }

    }

}
