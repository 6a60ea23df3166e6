/*
 * Returns the screen to normal. It clears whiteScreenFlag, hides the white overlay, and hands
 * brightness back to the system. With the flag at 0, the next BrightnessToggleListener tap turns
 * the white screen on again.
 */
package com.eldavia.eldavia;

import android.view.View;
import android.view.WindowManager;

class BrightnessResetListener implements View.OnClickListener {
    final MainActivity activity;

    BrightnessResetListener(MainActivity caller) {
        activity = caller;
    }
    public void onClick(View v) {
        activity.whiteScreenFlag = 0;
        if (activity.whiteScreenImageView.getVisibility() == View.VISIBLE) // visible then make invisible
        {
            // Make the imageview invisible
            activity.whiteScreenImageView.setVisibility(View.INVISIBLE);
        }
        // setAttributes is what makes the window apply the changed brightness.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(layoutParams);
    }
}
