package com.eldavia.eldavia;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

    /**
     * Listens for taps on the Morse Send button.
     * <p>
     * On each tap it either starts or stops the scheduled task that flickers the
     * flashlight (or changes screen brightness) according to the Morse Code pattern
     * derived from the text typed into {@link MainActivity#morseCodeEditText}.
     * Each character is translated to a sequence of on ('.') and off ('s') ticks, which are then
     * rendered one tick at a time by a {@link java.util.concurrent.ScheduledExecutorService}.
     */
    class MorseSendListener implements View.OnClickListener {

    /** Reference to the hosting {@link MainActivity} used to access UI components and Morse state. */
    final MainActivity activity;

    /**
     * Constructs a new {@code MorseSendListener} bound to the specified activity.
     *
     * @param activity the hosting {@link MainActivity}
     */
    MorseSendListener(MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Toggles Morse code transmission on or off when the Send button is clicked.
     * <p>
     * <b>Starting transmission:</b> Reads the EditText, strips non-alphanumeric/space
     * characters, converts each character to its Morse notation, appends the completed
     * sequence to {@code morseText}, then launches a periodic task via
     * {@link java.util.concurrent.Executors#newScheduledThreadPool}.
     * <p>
     * <b>Stopping transmission:</b> Cancels the executor, releases the camera if open,
     * hides the screen Morse image view, and resets brightness to default.
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        // Hide the soft keyboard
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden on every tap, both when starting and when cancelling.
        imm.hideSoftInputFromWindow(activity.morseCodeEditText.getWindowToken(), 0);

        // morseSendingFlag 0 means idle with the button reading 'Send'. 1 means a transmission is
        // running with the button reading 'Cancel'.
        if(activity.morseSendingFlag == 0) {  // Idle — ready to start transmitting Morse code

            // Transmission needs either a camera flash or the screen option. With neither, only a
            // message is shown and the state stays idle.
            if(!MainActivity.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
                    && !activity.useScreenMorseCodeCheckBox.isChecked()) {

                // No flash hardware and screen mode not selected — cannot transmit
                new MessageDialog(activity, activity, "Flash is not available.").show();

            }else {

                // Prepare UI for active transmission
                activity.morseSendingFlag = 1;
                // The flag and label change before the text is processed. Even an empty message
                // switches the button to 'Cancel' until the first tick restores the idle state.
                activity.sendMorseCodeButton.setText("Cancel");

                // Filter the source text to only alphanumeric characters and spaces
                activity.sourceText = activity.morseCodeEditText.getText().toString();

                // Remove leading/trailing/duplicate spaces and blank lines
                activity.sourceText = activity.sourceText.trim().replaceAll("(?m)(^ *| +(?= |$))", "").replaceAll("(?m)^$([\r\n]+?)(^$[\r\n]+?^)+", "$1");

                // Split into individual characters and remove any invalid character from the source string
                String[] separatedSourceStrings = (" " + activity.sourceText).split("");
                // The loop reads positions 1 through the text length. A space is put in front as
                // element 0, so that element i is character i.
                Integer filteredCharactersLength = activity.sourceText.length();

                for(int i=1; i<=filteredCharactersLength; i++) {

                    // Letters, digits and the plain space are kept. Everything else, including
                    // tabs and line breaks, is removed. For "a-b" the count drops from 3 to 2,
                    // leaving "ab".
                    if(!separatedSourceStrings[i].matches("[a-zA-Z]{1}") && !separatedSourceStrings[i].matches("\\d{1}") &&
                            !separatedSourceStrings[i].equalsIgnoreCase(" ")) {

                        // Shift all subsequent characters one position to the left to close the gap
                        for(int j=i; j<filteredCharactersLength; j++) {

                            // Each later character moves one slot left. The last slot keeps a
                            // stale copy, but it lies beyond the reduced count and is never read.
                            separatedSourceStrings[j] = separatedSourceStrings[j + 1];

                        }

                        // Stepping i back re-checks the character that just moved into slot i.
                        // Reducing the count ends the loop earlier.
                        --i;
                        --filteredCharactersLength;

                    }

                }

                // Rebuild the cleaned string and trim extra whitespace again
                String correctedDisplayStrings = "";

                for(int i=1; i<=filteredCharactersLength; i++) {

                    correctedDisplayStrings += separatedSourceStrings[i];

                }

                // Removing characters can leave doubled or edge spaces; for example, "a - b"
                // becomes "a  b". The same space clean-up therefore runs again and yields "a b".
                correctedDisplayStrings = correctedDisplayStrings.trim().replaceAll("(?m)(^ *| +(?= |$))", "").replaceAll("(?m)^$([\r\n]+?)(^$[\r\n]+?^)+", "$1");
                String[] tempMorseRawStrings = (" " + correctedDisplayStrings).split("");

                // Convert each character to its Morse notation
                // '.' ticks turn the light on, 's' ticks keep it off
                activity.morseText = "";

                // Each character adds its tick pattern: '.' is an on tick and 's' an off tick. One
                // 's' separates on runs, and 'sss' follows every character, so "E" adds ".sss",
                // four ticks.
                for(int i=1; i<=correctedDisplayStrings.length(); i++) {

                    if(tempMorseRawStrings[i].equalsIgnoreCase("A")){

                        MainActivity.appendMorseCode(activity, ".s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("B")){

                        MainActivity.appendMorseCode(activity, "...s.s.s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("C")){

                        MainActivity.appendMorseCode(activity, "...s.s...s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("D")){

                        MainActivity.appendMorseCode(activity, "...s.s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("E")){

                        MainActivity.appendMorseCode(activity, ".sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("F")){

                        MainActivity.appendMorseCode(activity, ".s.s...s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("G")){

                        MainActivity.appendMorseCode(activity, "...s...s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("H")){

                        MainActivity.appendMorseCode(activity, ".s.s.s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("I")){

                        MainActivity.appendMorseCode(activity, ".s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("J")){

                        MainActivity.appendMorseCode(activity, ".s...s...s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("K")){

                        MainActivity.appendMorseCode(activity, "...s.s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("L")){

                        MainActivity.appendMorseCode(activity, ".s...s.s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("M")){

                        MainActivity.appendMorseCode(activity, "...s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("N")){

                        MainActivity.appendMorseCode(activity, "...s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("O")){

                        MainActivity.appendMorseCode(activity, "...s...s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("P")){

                        MainActivity.appendMorseCode(activity, ".s...s...s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("Q")){

                        MainActivity.appendMorseCode(activity, "...s...s.s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("R")){

                        MainActivity.appendMorseCode(activity, ".s...s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("S")){

                        MainActivity.appendMorseCode(activity, ".s.s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("T")){

                        MainActivity.appendMorseCode(activity, "...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("U")){

                        MainActivity.appendMorseCode(activity, ".s.s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("V")){

                        MainActivity.appendMorseCode(activity, ".s.s.s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("W")){

                        MainActivity.appendMorseCode(activity, ".s...s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("X")){

                        MainActivity.appendMorseCode(activity, "...s.s.s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("Y")){

                        MainActivity.appendMorseCode(activity, "...s.s...s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("Z")){

                        MainActivity.appendMorseCode(activity, "...s...s.s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("0")){

                        MainActivity.appendMorseCode(activity, "...s...s...s...s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("1")){

                        MainActivity.appendMorseCode(activity, ".s...s...s...s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("2")){

                        MainActivity.appendMorseCode(activity, ".s.s...s...s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("3")){

                        MainActivity.appendMorseCode(activity, ".s.s.s...s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("4")){

                        MainActivity.appendMorseCode(activity, ".s.s.s.s...sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("5")){

                        MainActivity.appendMorseCode(activity, ".s.s.s.s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("6")){

                        MainActivity.appendMorseCode(activity, "...s.s.s.s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("7")){

                        MainActivity.appendMorseCode(activity, "...s...s.s.s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("8")){

                        MainActivity.appendMorseCode(activity, "...s...s...s.s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase("9")){

                        MainActivity.appendMorseCode(activity, "...s...s...s...s.sss");

                    }else if(tempMorseRawStrings[i].equalsIgnoreCase(" ")){

                        // A space adds four off ticks. Together with the three that end the
                        // previous character, that gives seven off ticks between words.
                        MainActivity.appendMorseCode(activity, "ssss");  // Word separator

                    }

                }

                // Remove the trailing gap appended after the last character
                if(activity.morseText.length() >= 3) {

                    // Dropping the last three ticks removes the gap after the final character, so
                    // "E" plays as a single tick. An empty text stays empty.
                    activity.morseText = activity.morseText.substring(0, activity.morseText.length() - 3);

                }

                // Initialise playback state and start the Morse scheduler
                activity.morseTickCount = activity.morseText.length();  // Total ticks in the sequence
                // morseTickIndex is the 1-based position of the next tick. With an empty text
                // morseTickCount is 0, so the first tick finds the end at once and restores the
                // idle state.
                activity.morseTickIndex = 1;                            // Current tick index (1-based)
                // MorseStepTask indexes morseTicks from 1 to morseTickCount, so a space is put in
                // front as element 0 here too.
                activity.morseTicks = (" " + activity.morseText).split("");
                // morseCameraClosedFlag 1 means no camera is held, so the first dot opens it.
                activity.morseCameraClosedFlag = 1;                     // 1 = camera not currently open

                // Put the cleaned source text back into the EditText
                activity.morseCodeEditText.setText(correctedDisplayStrings);
                // useScreenFlag 0 drives the torch, and 1 drives the screen view and window
                // brightness.
                activity.useScreenFlag = 0;    // 0 = use flashlight; 1 = use screen brightness

                if(activity.useScreenMorseCodeCheckBox.isChecked()) {

                    // Use screen brightness instead of the torch
                    activity.useScreenFlag = 1;

                    if(activity.screenMorseCodeImageView.getVisibility() == View.INVISIBLE) {

                        activity.screenMorseCodeImageView.setVisibility(View.VISIBLE);

                    }

                }

                // Schedule the Morse tick task at the speed set by morseTickPeriod
                activity.morseExecutor = Executors.newScheduledThreadPool(1);
                // The period is read from morseTickPeriod once, here. Moving the delay bar later
                // does not change a running transmission. The first tick runs without delay, and a
                // new executor is created because a shut-down executor cannot be reused.
                activity.morseExecutor.scheduleAtFixedRate(new MorseTickTask(this), 0, activity.morseTickPeriod, TimeUnit.MILLISECONDS);

            }

        }else {

            // Stop active transmission
            activity.morseExecutor.shutdownNow();
            // morseTickingFlag 0 lets the other handlers skip shutdownNow.
            activity.morseTickingFlag = 0;

            // Release the camera if the flash was left open
            if(activity.morseCameraClosedFlag == 0) {

                // Closing the camera is what turns the torch off. morseCameraClosedFlag 1 marks it
                // released.
                activity.camera.stopPreview();
                activity.camera.release();
                activity.morseCameraClosedFlag = 1;

            }

            // Hide the screen Morse image view and reset brightness to the device default
            if(activity.screenMorseCodeImageView.getVisibility() == View.VISIBLE) {

                activity.screenMorseCodeImageView.setVisibility(View.INVISIBLE);

                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                activity.getWindow().setAttributes(layoutParams);

            }

            // These two lines return to idle, so the next tap starts a new transmission.
            activity.morseSendingFlag = 0;
            activity.sendMorseCodeButton.setText("Send");

        }


    }

}
