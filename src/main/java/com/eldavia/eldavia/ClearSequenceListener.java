package com.eldavia.eldavia;

import android.view.View;

class ClearSequenceListener implements View.OnClickListener {
    final MainActivity activity;

    ClearSequenceListener(MainActivity caller) { activity = caller;}
    /**
     * Resets only the count and text. Old sequencePairs rows are overwritten by later adds from
     * index 0.
     */
    public void onClick(View v) {
        activity.savedCount = 0;
        activity.statusText = "";
        activity.arrayTextView.setText(activity.statusText);
        if (activity.removeButton.getVisibility() == View.VISIBLE) // Visible; make invisible
        {
            activity.removeButton.setVisibility(View.INVISIBLE);
        }
    }
}
