/*
 * Shows addSequenceButton only while both strobeEditText and timerEditText contain text. After
 * every edit, onTextChanged checks both fields and sets the button's visibility. The other two
 * TextWatcher callbacks do nothing. TimerStrobeWatcher makes the same check with the fields in the
 * other order.
 */
package com.eldavia.eldavia;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class StrobeTimerWatcher implements TextWatcher {
    final MainActivity activity;

    StrobeTimerWatcher(MainActivity caller) { activity = caller;}

    @Override
    public void afterTextChanged(Editable s) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Only the length is checked here, so "0" shows the button. The range of 1 to 1000000 is
        // enforced later, in AddSequenceItemListener.
        if ((activity.strobeEditText.getText().toString().length() > 0) &&
                (activity.timerEditText.getText().toString().length() > 0)) {
            // Visibility is changed only when it differs, so repeated edits leave the button as it
            // is.
            if (activity.addSequenceButton.getVisibility() == View.INVISIBLE) // invisible then make visible
            {
                activity.addSequenceButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.addSequenceButton.getVisibility() == View.VISIBLE) // visible then make invisible
            {
                activity.addSequenceButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
