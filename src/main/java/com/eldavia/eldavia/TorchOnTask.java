/*
 * Pulses the torch once on the UI thread, where TorchUiRunner posts it. It opens the camera into
 * the activity's shared field, sets torch flash mode, starts and at once stops the preview, then
 * releases the camera.
 */
package com.eldavia.eldavia;

import android.hardware.Camera;

class TorchOnTask implements Runnable{
    final TorchUiRunner poster;

    TorchOnTask(TorchUiRunner caller) {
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
    }
}
