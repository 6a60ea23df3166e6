package com.eldavia.eldavia;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Opens or closes the settings panel. settingsPanelFlag 0 means closed and 1 means open, and each
 * click flips it.
 */
class SettingsPanelToggle implements View.OnClickListener{
    final MainActivity activity;

    SettingsPanelToggle(MainActivity caller) {
        activity = caller;
    }
    public void onClick(View v) {
        if (activity.settingsPanelFlag == 0) {
            // Get preference values
            SharedPreferences mPrefSettings;
            // Checkboxes are refreshed from the stored "Settings" values each time the panel
            // opens. Missing keys read as 0, or -1 for StartVoiceRecognition.
            mPrefSettings = activity.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE);
            activity.hideStrobePref = mPrefSettings.getInt("HideStrobe", 0);
            activity.hideTimerPref = mPrefSettings.getInt("HideTimer", 0);
            activity.turnOnPref = mPrefSettings.getInt("TurnOn", 0);
            activity.startVoiceFlag = mPrefSettings.getInt("StartVoiceRecognition", -1);
            // User opts to start voice recognition when app starts
            if (activity.startVoiceFlag == 1) {
                activity.startCheckBox.setChecked(true);
            }
            // Hide strobe edittext
            if (activity.hideStrobePref == 1) {
                activity.hideStrobeCheckBox.setChecked(true);
            }
            // Hide timer edittext
            if (activity.hideTimerPref == 1) {
                activity.hideTimerCheckBox.setChecked(true);
            }
            // Turn led on when app runs
            if (activity.turnOnPref == 1) {
                activity.turnOnLedCheckBox.setChecked(true);
            }
            // Set before the animation and visibility changes, so the next click takes the close
            // branch.
            activity.settingsPanelFlag = 1;
            // Settings button animation
            RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setFillAfter(true);
            anim.setDuration(400);
            activity.settingsButton.startAnimation(anim);
            if (activity.settingsImageView.getVisibility() == View.INVISIBLE) // invisible then make visible
            {
                activity.settingsImageView.setVisibility(View.VISIBLE);
            }
            if (activity.settingsLayout.getVisibility() == View.INVISIBLE) // invisible then make visible
            {
                activity.settingsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.settingsPanelFlag = 0;
            // Settings button animation
            RotateAnimation anim = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setFillAfter(true);
            anim.setDuration(400);
            activity.settingsButton.startAnimation(anim);
            if (activity.settingsLayout.getVisibility() == View.VISIBLE) // if visible then make invisible
            {
                activity.settingsLayout.setVisibility(View.INVISIBLE);
            }
            if (activity.settingsImageView.getVisibility() == View.VISIBLE) // if visible then make invisible
            {
                activity.settingsImageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
