/*
 * Run from any thread, it posts a new TorchOnTask to the UI thread to pulse the torch once.
 */
package com.eldavia.eldavia;

class TorchUiRunner implements Runnable {
    final MainActivity activity;

    TorchUiRunner(MainActivity caller) {
        activity = caller;
    }
        public void run() {
            activity.runOnUiThread(new TorchOnTask(this));
        }
}
