/*
 * Handles a tap that appends one strobe and timer pair to the activity's sequence. It checks
 * capacity first, then the strobe value, then the timer value, each read through
 * MainActivity.readNumber and required to lie from 1 to 1000000. The first check that fails shows
 * a MessageDialog and stores nothing. On success the texts of both fields go into the next
 * sequencePairs row, savedCount advances, the pair is appended to statusText as strobe(timer), and
 * the remove button is shown.
 */
package com.eldavia.eldavia;

import android.view.View;

class AddSequenceItemListener implements  View.OnClickListener {
    final MainActivity activity;

    AddSequenceItemListener(MainActivity caller) { activity = caller;}
    public void onClick(View v) {
        // savedCount 0 to 49 is accepted, so at most 50 pairs. sequencePairs needs at least 50
        // rows.
        if (activity.savedCount <= 49) {
            // Both bounds must hold. Example: a strobe entry of 0 stops here with the strobe
            // message, even if the timer is also out of range.
            if (((MainActivity.readNumber(activity.strobeEditText)) >= 1) &&
                    (MainActivity.readNumber(activity.strobeEditText) <= 1000000)) {
                if (((MainActivity.readNumber(activity.timerEditText)) >= 1) &&
                        (MainActivity.readNumber(activity.timerEditText) <= 1000000)) {
                    // The stored values are the field texts as typed, not the numbers read from
                    // them.
                    activity.sequencePairs[activity.savedCount][0] = activity.strobeEditText.getText().toString();
                    activity.sequencePairs[activity.savedCount][1] = activity.timerEditText.getText().toString();
                    // savedCount rises only after both cells are written, so it equals the number
                    // of stored pairs and indexes the next free row.
                    activity.savedCount++;
                    // The first pair gets no separator. Example: starting from an empty
                    // statusText, adding 5 with 10 and then 3 with 20 shows "5(10), 3(20)".
                    if (activity.savedCount == 1) {
                        activity.statusText = activity.statusText +  activity.strobeEditText.getText().toString() + "(" +
                                activity.timerEditText.getText().toString() + ")";
                    } else {
                        activity.statusText = activity.statusText + ", " + activity.strobeEditText.getText().toString() +
                                "(" + activity.timerEditText.getText().toString() + ")";
                    }
                    activity.arrayTextView.setText(activity.statusText);
                    if (activity.removeButton.getVisibility() == View.INVISIBLE) // invisible then make visible
                    {
                        activity.removeButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    new MessageDialog(activity, activity,
                            "Timer number must be between 1 and 1000000.").show();
                }
            } else {
                new MessageDialog(activity, activity,
                        "Strobe number must be between 1 and 1000000.").show();
            }
        } else {
            new MessageDialog(activity, activity, "You can add only 50 elements.").show();
        }
    }
}
