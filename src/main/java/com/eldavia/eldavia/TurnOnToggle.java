/*
 * Saves whether the torch should turn on when the app opens. Each click writes the state of
 * turnOnLedCheckBox to the "TurnOn" key in "Settings", as 1 or 0. It sets no in-memory field;
 * SettingsPanelToggle reads the key into turnOnPref each time the panel opens.
 */
package com.eldavia.eldavia;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class TurnOnToggle implements View.OnClickListener{
    final MainActivity activity;

    TurnOnToggle(MainActivity caller) {
        activity = caller;
    }

    public void onClick(View v) {
        // Turn led on when app opens
        if (activity.turnOnLedCheckBox.isChecked()) {
            SharedPreferences mPrefSettings;
            mPrefSettings = activity.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("TurnOn", 1);
            // commit waits until the value is written, so the panel reads the new state the next
            // time it opens.
            editor.commit();
        }
        // Don't turn led on when app opens
        else {
            SharedPreferences mPrefSettings;
            mPrefSettings = activity.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("TurnOn", 0);
            editor.commit();
        }
    }
}
