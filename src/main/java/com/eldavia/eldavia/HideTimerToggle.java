/*
 * Keeps the timer field's visibility in step with hideTimerCheckBox and remembers the choice. Each
 * click copies the checkbox state into hideTimerPref, with 1 for hidden and 0 for shown. The value
 * is saved as "HideTimer" in the "Settings" preferences and then applied to timerEditText.
 * SettingsPanelToggle reads the same key back to tick the checkbox when the panel opens.
 */
package com.eldavia.eldavia;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class HideTimerToggle implements View.OnClickListener{
    final MainActivity activity;

    HideTimerToggle(MainActivity caller) {
        activity = caller;
    }
    public void onClick(View v) {
        // Hide timer edittext
        if (activity.hideTimerCheckBox.isChecked()) {
            // The in-memory flag is set together with the stored value, so both agree after the
            // click.
            activity.hideTimerPref = 1;
            SharedPreferences mPrefSettings;
            mPrefSettings = activity.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("HideTimer", 1);
            // commit waits until the value is written before the view is changed.
            editor.commit();
            if (activity.timerEditText.getVisibility() == View.VISIBLE) // visible then make invisible
            {
                // INVISIBLE keeps the field's space in the layout, so the neighbouring views do
                // not shift.
                activity.timerEditText.setVisibility(View.INVISIBLE);
            }

        }
        // Show timer edittext
        else {
            activity.hideTimerPref = 0;
            SharedPreferences mPrefSettings;
            mPrefSettings = activity.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("HideTimer", 0);
            editor.commit();
            if (activity.timerEditText.getVisibility() == View.INVISIBLE) // invisible then make visible
            {
                activity.timerEditText.setVisibility(View.VISIBLE);
            }
        }

    }
}
