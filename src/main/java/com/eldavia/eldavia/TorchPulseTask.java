/*
 * Pulses the torch once and then advances the countdown, reaching shared state through the
 * activity of the StrobeRunnable it holds. It opens the camera, sets torch mode, starts and stops
 * the preview and releases the camera, then lowers timerRemaining by 1. When the count reaches
 * exactly 0, it shuts down strobeExecutor, clears flashOn and strobeRunning, turns the field text
 * black, shows the off button and clears the keep-screen-on flag.
 */
package com.eldavia.eldavia;

import android.graphics.Color;
import android.hardware.Camera;
import android.view.WindowManager;

class TorchPulseTask implements Runnable {
    final StrobeRunnable poster;

    TorchPulseTask(StrobeRunnable caller) {
        poster = caller;
    }
        public void run() {
            // Pulse the torch once
            poster.activity.camera = Camera.open();
            Camera.Parameters p = poster.activity.camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            poster.activity.camera.setParameters(p);
            poster.activity.camera.startPreview();
            poster.activity.camera.stopPreview();
            poster.activity.camera.release();
            // App timer code starts here
            poster.activity.timerRemaining = poster.activity.timerRemaining-1;
            // Example: with a timerRemaining of 2, the second run brings it to 0 and stops the
            // strobe.
            if(poster.activity.timerRemaining == 0) {
                poster.activity.strobeExecutor.shutdownNow();
                poster.activity.flashOn = 0;
                poster.activity.strobeRunning = 0;
                poster.activity.strobeEditText.setTextColor(Color.parseColor("#000000"));
                poster.activity.timerEditText.setTextColor(Color.parseColor("#000000"));
                poster.activity.turnOnOffButton.setBackgroundResource(R.drawable.off_button);
                // Clear keep screen on flag
                poster.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
}
