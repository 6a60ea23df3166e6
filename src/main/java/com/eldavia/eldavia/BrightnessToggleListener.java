/*
 * Toggles a full-brightness white screen. When whiteScreenFlag is 0, a tap sets it to 1, shows the
 * white image and forces maximum window brightness. Any other flag value switches the screen off:
 * the flag is reset, the image is hidden and brightness goes back to the system setting, the same
 * steps BrightnessResetListener takes.
 */
package com.eldavia.eldavia;

import android.view.View;
import android.view.WindowManager;

class BrightnessToggleListener implements View.OnClickListener{
    final MainActivity activity;

    BrightnessToggleListener(MainActivity caller) {
        activity = caller;
    }

    public void onClick(View v) {
        if (activity.whiteScreenFlag == 0) {
            activity.whiteScreenFlag = 1;
            if (activity.whiteScreenImageView.getVisibility() == View.INVISIBLE) // invisible then make visible
            {
                // The white drawable is set each time the overlay is shown, so the view shows it
                // whatever image it held before.
                activity.whiteScreenImageView.setImageResource(R.drawable.white);
                activity.whiteScreenImageView.setVisibility(View.VISIBLE);
            }
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // The override applies only to this window; the system brightness setting is left
            // unchanged.
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            activity.getWindow().setAttributes(layoutParams);
        } else {
            activity.whiteScreenFlag = 0;
            if (activity.whiteScreenImageView.getVisibility() == View.VISIBLE) // visible then make invisible
            {
                activity.whiteScreenImageView.setVisibility(View.INVISIBLE);
            }
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            activity.getWindow().setAttributes(layoutParams);
        }
    }
}
