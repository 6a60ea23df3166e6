/*
 * Saves whether speech recognition should start when the app opens. Each click writes the state of
 * startCheckBox to "StartVoiceRecognition" in "Settings", as 1 or 0. SettingsPanelToggle reads the
 * key with a default of -1, so the checkbox starts unticked until the first click saves a value.
 */
package com.eldavia.eldavia;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class VoiceRecognitionToggle implements View.OnClickListener{
    final MainActivity activity;

    VoiceRecognitionToggle(MainActivity caller) {activity = caller;}

    public void onClick(View v) {
        // Start speech recognition when app opens
        if (activity.startCheckBox.isChecked()) {
            SharedPreferences mPrefSettings;
            mPrefSettings = activity.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("StartVoiceRecognition", 1);
            // commit waits until the value is written before the click handler returns.
            editor.commit();
        }
        // Don't start speech recognition when app opens
        else {
            SharedPreferences mPrefSettings;
            mPrefSettings = activity.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("StartVoiceRecognition", 0);
            editor.commit();
        }
    }
}
