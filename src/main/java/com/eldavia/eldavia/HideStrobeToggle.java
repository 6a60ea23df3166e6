/*
 * Keeps the strobe field's visibility in step with hideStrobeCheckBox and remembers the choice.
 * Each click copies the checkbox state into hideStrobePref, with 1 for hidden and 0 for shown. The
 * value is saved as "HideStrobe" in the "Settings" preferences and then applied to strobeEditText.
 * SettingsPanelToggle reads the same key back to tick the checkbox when the panel opens.
 */
package com.eldavia.eldavia;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class HideStrobeToggle implements View.OnClickListener{
    final MainActivity activity;

    HideStrobeToggle(MainActivity caller) {
        activity = caller;
    }

    public void onClick(View v) {
        // Hide strobe edittext
        if (activity.hideStrobeCheckBox.isChecked()) {
            // The in-memory flag is set together with the stored value, so both agree after the
            // click.
            activity.hideStrobePref = 1;
            SharedPreferences mPrefSettings;
            mPrefSettings = activity.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("HideStrobe", 1);
            // commit waits until the value is written before the view is changed.
            editor.commit();
            if (activity.strobeEditText.getVisibility() == View.VISIBLE) // visible then make invisible
            {
                // INVISIBLE keeps the field's space in the layout, so the neighbouring views do
                // not shift.
                activity.strobeEditText.setVisibility(View.INVISIBLE);
            }
        }
        // Show strobe edittext
        else {
            activity.hideStrobePref = 0;
            SharedPreferences mPrefSettings;
            mPrefSettings = activity.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("HideStrobe", 0);
            editor.commit();
            if (activity.strobeEditText.getVisibility() == View.INVISIBLE) // invisible then make visible
            {
                activity.strobeEditText.setVisibility(View.VISIBLE);
            }
        }
    }
}
