package com.eldavia.eldavia;

import android.view.View;
import android.view.WindowManager;

    /**
     * Toggles between standard mode and Morse Code mode, showing or hiding
     * the appropriate UI components.
     * Executed when the user taps the mode toggle button.
     */
    class ModeToggleListener implements View.OnClickListener {

    /**
     * Reference to the hosting {@link MainActivity} used to show/hide UI
     * components and stop running Morse operations.
     */
    final MainActivity activity;

    /**
     * Constructs a new {@code ModeToggleListener} bound to the specified activity.
     *
     * @param activity the hosting {@link MainActivity}
     */
    ModeToggleListener(MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Toggles the Morse Code mode flag and updates the UI accordingly.
     * Switching ON hides the standard controls and reveals the Morse panel.
     * Switching OFF stops any active Morse executor and restores the standard controls.
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        // morseCodeFlag 0 is standard mode and 1 is Morse mode. ResetAllListener also clears it,
        // so each tap acts on the current value rather than on the last tap.
        if (activity.morseCodeFlag == 0) {

            // Switch to Morse Code mode
            activity.morseCodeFlag = 1;

            // Reset the send button label
            activity.morseSendingFlag = 0;
            // Entering Morse mode always starts idle. morseSendingFlag 0 and the 'Send' label keep
            // the send button in its start branch.
            activity.sendMorseCodeButton.setText("Send");

            // Apply the morse code background image
            activity.morseCodeImageView.setImageResource(R.drawable.background);

            // Hide the standard strobe and timer controls
            if (activity.timerEditText.getVisibility() == View.VISIBLE) {

                // Every visibility change checks the expected current state: only VISIBLE views
                // are hidden and only INVISIBLE views are shown. A view set to GONE elsewhere
                // stays GONE in both directions.
                activity.timerEditText.setVisibility(View.INVISIBLE);

            }

            if (activity.strobeEditText.getVisibility() == View.VISIBLE) {

                activity.strobeEditText.setVisibility(View.INVISIBLE);

            }

            // Show the Morse background view
            if (activity.morseCodeImageView.getVisibility() == View.INVISIBLE) {

                activity.morseCodeImageView.setVisibility(View.VISIBLE);

            }

            // Reveal all Morse-specific UI elements
            if (activity.textToMorseTextView.getVisibility() == View.INVISIBLE) {

                activity.textToMorseTextView.setVisibility(View.VISIBLE);

            }

            if (activity.morseCodeEditText.getVisibility() == View.INVISIBLE) {

                activity.morseCodeEditText.setVisibility(View.VISIBLE);

            }

            if (activity.sendMorseCodeButton.getVisibility() == View.INVISIBLE) {

                activity.sendMorseCodeButton.setVisibility(View.VISIBLE);

            }

            if (activity.repeatMorseCodeCheckBox.getVisibility() == View.INVISIBLE) {

                activity.repeatMorseCodeCheckBox.setVisibility(View.VISIBLE);

            }

            if (activity.useScreenMorseCodeCheckBox.getVisibility() == View.INVISIBLE) {

                activity.useScreenMorseCodeCheckBox.setVisibility(View.VISIBLE);

            }

            if (activity.morseCodeSeekBar.getVisibility() == View.INVISIBLE) {

                activity.morseCodeSeekBar.setVisibility(View.VISIBLE);

            }

        } else {

            // Switch back to standard mode
            activity.morseCodeFlag = 0;

            // Reset the send button label
            activity.morseSendingFlag = 0;
            activity.sendMorseCodeButton.setText("Send");

            // Cancel the background Morse executor if running
            if (activity.morseTickingFlag == 1) {

                // morseTickingFlag 1 means a Morse step has run since the last shutdown.
                // morseExecutor has therefore been created, and shutdownNow is called on a live
                // executor.
                activity.morseExecutor.shutdownNow();
                activity.morseTickingFlag = 0;

            }

            // Hide the Morse image view and restore brightness to system default
            if (activity.screenMorseCodeImageView.getVisibility() == View.VISIBLE) {

                // A VISIBLE screen Morse view marks screen mode as active. Brightness is reset
                // only in that case, since only then was it overridden for Morse.
                activity.screenMorseCodeImageView.setVisibility(View.INVISIBLE);

                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                activity.getWindow().setAttributes(params);

            }

            // Hide all Morse-specific UI elements
            if (activity.morseCodeSeekBar.getVisibility() == View.VISIBLE) {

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

            // Restore the standard timer and strobe views (unless hidden by preference)
            if (activity.timerEditText.getVisibility() == View.INVISIBLE && activity.hideTimerPref == 0) {

                // hideTimerPref and hideStrobePref of 0 let these fields return. Any other value
                // keeps them hidden in standard mode as well.
                activity.timerEditText.setVisibility(View.VISIBLE);

            }

            if (activity.strobeEditText.getVisibility() == View.INVISIBLE && activity.hideStrobePref == 0) {

                activity.strobeEditText.setVisibility(View.VISIBLE);

            }

            // Hide the Morse background view
            if (activity.morseCodeImageView.getVisibility() == View.VISIBLE) {

                activity.morseCodeImageView.setVisibility(View.INVISIBLE);

            }

        }

    }

}
