/*
 * Counts down one timer tick on the UI thread, where StrobeUiRunner posts it. Each run lowers
 * timerRemaining by 1. When the count reaches exactly 0, it stops torchExecutor, clears flashOn
 * and torchRunning, turns both fields' text black, shows the off button, lets the screen sleep
 * again and releases the camera.
 */
package com.eldavia.eldavia;

import android.graphics.Color;
import android.view.WindowManager;

class StrobeStepTask implements Runnable {
    final StrobeUiRunner poster;

    StrobeStepTask(StrobeUiRunner caller) {
        poster = caller;
    }

    public void run() {
        poster.activity.timerRemaining = poster.activity.timerRemaining - 1;
        // Only the tick that brings the count to exactly 0 stops everything. Example: a
        // timerRemaining of 3 stops on the third run.
        if (poster.activity.timerRemaining == 0) {
            // shutdownNow cancels the executor's pending and scheduled work.
            poster.activity.torchExecutor.shutdownNow();
            poster.activity.flashOn = 0;
            poster.activity.torchRunning = 0;
            poster.activity.strobeEditText.setTextColor(Color.parseColor("#000000"));
            poster.activity.timerEditText.setTextColor(Color.parseColor("#000000"));
            poster.activity.turnOnOffButton.setBackgroundResource(R.drawable.off_button);
            // Clear keep screen on flag
            poster.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The preview is stopped before release; after release the camera must be opened again
            // before use.
            poster.activity.camera.stopPreview();
            poster.activity.camera.release();
        }
    }
}
