/*
 * Run from any thread, it posts a new StrobeStepTask to the UI thread, which changes views.
 */
package com.eldavia.eldavia;

class StrobeUiRunner implements Runnable {
    final MainActivity activity;

    StrobeUiRunner(MainActivity caller) {
        activity = caller;
    }

    public void run() {
        activity.runOnUiThread(new StrobeStepTask(this));
    }
}
