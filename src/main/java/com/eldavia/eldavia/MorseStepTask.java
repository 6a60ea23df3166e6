package com.eldavia.eldavia;

import android.hardware.Camera;
import android.view.View;
import android.view.WindowManager;

    /**
     * Advances Morse code playback by one tick.
     * Reads the current tick in {@link MainActivity#morseTicks}, drives the
     * torch or screen brightness accordingly, increments {@link MainActivity#morseTickIndex},
     * and loops the sequence if repeat mode is active.
     * Must always run on the UI thread (dispatched via {@code runOnUiThread}).
     */
    class MorseStepTask implements Runnable {

    /**
     * Reference to the parent {@link MorseTickTask} for access to the activity
     * and sendListener.
     */
    final MorseTickTask tickTask;

    /**
     * Constructs a new {@code MorseStepTask} bound to the specified tick task.
     *
     * @param tickTask the {@link MorseTickTask} owning this step task
     */
    MorseStepTask(MorseTickTask tickTask) {

        this.tickTask = tickTask;

    }

    /**
     * Reads the current Morse tick and switches the torch or screen brightness.
     * <p>
     * A '.' tick turns the output on; any other tick turns it off. After driving
     * the output, {@code morseTickIndex} is incremented. When the end of the sequence is
     * reached and {@code repeatMorseCodeCheckBox} is checked, the sequence restarts
     * from the beginning; otherwise the next tick shuts the scheduler down.
     */
    @Override
    public void run() {

        // This marks that a step has run. Other handlers read that mark as a live executor they
        // may shut down.
        tickTask.sendListener.activity.morseTickingFlag = 1;

        // morseTickIndex runs from 1 to morseTickCount. One tick past the end, the else branch
        // stops playback.
        if(tickTask.sendListener.activity.morseTickIndex <= tickTask.sendListener.activity.morseTickCount) {

            // Drive the output for the current tick
            if(tickTask.sendListener.activity.morseTicks[tickTask.sendListener.activity.morseTickIndex].equalsIgnoreCase(".")) {

                // Dot: turn the output ON
                if (tickTask.sendListener.activity.useScreenFlag == 0) {

                    // Torch mode — open the camera and enable the flash
                    if (tickTask.sendListener.activity.morseCameraClosedFlag == 1) {

                        // The torch stays on only while the camera is open with preview running.
                        // Because morseCameraClosedFlag 1 means closed, consecutive dots such as
                        // "..." open it once and then leave it on.
                        try {

                            tickTask.sendListener.activity.camera = Camera.open();
                            Camera.Parameters parameters = tickTask.sendListener.activity.camera.getParameters();
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            tickTask.sendListener.activity.camera.setParameters(parameters);
                            tickTask.sendListener.activity.camera.startPreview();

                        } catch (RuntimeException e) {

                            // Camera.open throws while another app holds the camera, and gives
                            // null without a back camera. The send then stops as on Cancel.
                            new StopSendListener(tickTask.sendListener.activity).onClick(null);
                            new MessageDialog(tickTask.sendListener.activity, tickTask.sendListener.activity, "Flash is not available.").show();
                            return;

                        }
                        tickTask.sendListener.activity.morseCameraClosedFlag = 0;     // Camera is now open

                    }

                }else { // Screen mode — maximum brightness = Morse ON

                    // In screen mode, an on tick shows the white drawable at full brightness.
                    tickTask.sendListener.activity.screenMorseCodeImageView.setImageResource(R.drawable.white);
                    WindowManager.LayoutParams params = tickTask.sendListener.activity.getWindow().getAttributes();
                    params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                    tickTask.sendListener.activity.getWindow().setAttributes(params);

                }

            } else {

                // Any other tick: turn the output OFF
                if(tickTask.sendListener.activity.useScreenFlag == 0) {    // Torch mode — close the camera to kill the beam

                    // Releasing the camera is what turns the torch off. An off tick while the
                    // camera is already closed does nothing.
                    if(tickTask.sendListener.activity.morseCameraClosedFlag == 0) {

                        tickTask.sendListener.activity.camera.stopPreview();
                        tickTask.sendListener.activity.camera.release();
                        tickTask.sendListener.activity.morseCameraClosedFlag = 1;     // Camera is now closed

                    }

                }else { // Screen mode — minimum brightness = Morse OFF

                    // The black drawable together with BRIGHTNESS_OVERRIDE_OFF makes the screen as
                    // dark as the window allows.
                    tickTask.sendListener.activity.screenMorseCodeImageView.setImageResource(R.drawable.black);
                    WindowManager.LayoutParams params = tickTask.sendListener.activity.getWindow().getAttributes();
                    params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
                    tickTask.sendListener.activity.getWindow().setAttributes(params);

                }

            }

            // After the last tick, morseTickIndex equals morseTickCount + 1.
            ++tickTask.sendListener.activity.morseTickIndex;

            // End of sequence — decide whether to repeat
            if(tickTask.sendListener.activity.morseTickIndex > tickTask.sendListener.activity.morseTickCount) {

                // Without repeat, morseTickIndex stays past the end. The next tick, one period
                // later, runs the cleanup branch, so the final on tick lasts a full period.
                if (tickTask.sendListener.activity.repeatMorseCodeCheckBox.isChecked()) {

                    // Repeat: prepend a pause if the sequence starts with an ON tick
                    if (tickTask.sendListener.activity.morseTicks[1].equalsIgnoreCase(".")) {

                        // Seven off ticks are prepended to separate repeats. This happens once,
                        // because afterwards morseTicks[1] is 's'. For example, "." becomes
                        // "sssssss.", which is eight ticks.
                        tickTask.sendListener.activity.morseText = "sssssss" + tickTask.sendListener.activity.morseText;
                        tickTask.sendListener.activity.morseTickCount = tickTask.sendListener.activity.morseText.length();
                        tickTask.sendListener.activity.morseTicks = (" " + tickTask.sendListener.activity.morseText).split("");

                    }

                    // Restarting at 1 plays the sequence again from its first tick.
                    tickTask.sendListener.activity.morseTickIndex = 1;   // Restart from the beginning

                }

            }

        }else { // Past the end of the sequence — stop the executor and clean up

            // The executor is shut down from one of its own posted steps. morseTickingFlag 0 lets
            // the other handlers skip shutdownNow.
            tickTask.sendListener.activity.morseExecutor.shutdownNow();
            tickTask.sendListener.activity.morseTickingFlag = 0;

            // Release the camera if the flash was left open
            if(tickTask.sendListener.activity.morseCameraClosedFlag == 0) {

                tickTask.sendListener.activity.camera.stopPreview();
                tickTask.sendListener.activity.camera.release();
                tickTask.sendListener.activity.morseCameraClosedFlag = 1;

            }

            // Hide the screen Morse image view and reset brightness to device default
            if(tickTask.sendListener.activity.screenMorseCodeImageView.getVisibility() == View.VISIBLE) {

                tickTask.sendListener.activity.screenMorseCodeImageView.setVisibility(View.INVISIBLE);

                WindowManager.LayoutParams params = tickTask.sendListener.activity.getWindow().getAttributes();
                params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                tickTask.sendListener.activity.getWindow().setAttributes(params);

            }

            // This returns to idle, so the Send button starts a new transmission.
            tickTask.sendListener.activity.morseSendingFlag = 0;
            tickTask.sendListener.activity.sendMorseCodeButton.setText("Send");

        }

    }

}
