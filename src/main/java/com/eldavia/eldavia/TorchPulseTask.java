package com.eldavia.eldavia;

import android.graphics.Color;
import android.hardware.Camera;
import android.view.WindowManager;

/**
 * Opens the camera in torch mode, starts and stops preview, then releases it, and counts the timer
 * down by one.
 */
class TorchPulseTask implements Runnable {
    final StrobeRunnable controller;

    TorchPulseTask(StrobeRunnable caller) {
        controller = caller;
    }
        public void run() {
            // Pulse the torch once
            controller.activity.camera = Camera.open();
            Camera.Parameters p = controller.activity.camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            controller.activity.camera.setParameters(p);
            controller.activity.camera.startPreview();
            controller.activity.camera.stopPreview();
            controller.activity.camera.release();
            // App timer code starts here
            controller.activity.timerRemaining = controller.activity.timerRemaining-1;
            // Uses equality, so the stop branch runs only on the step where the count reaches
            // exactly 0.
            if(controller.activity.timerRemaining == 0) {
                // shutdownNow ends further scheduled runs; the flags and the UI below then return
                // to the off state.
                controller.activity.strobeExecutor.shutdownNow();
                controller.activity.flashOn = 0;
                controller.activity.strobeRunning = 0;
                controller.activity.strobeEditText.setTextColor(Color.parseColor("#000000"));
                controller.activity.timerEditText.setTextColor(Color.parseColor("#000000"));
                controller.activity.turnOnOffButton.setBackgroundResource(R.drawable.off_button);
                // Clear keep screen on flag
                controller.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
}
