/*
 * Handles a click by hiding the soft keyboard from the windows of both the strobe and timer text
 * fields, then toggling the flash through the activity.
 */
package com.eldavia.eldavia;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideClickListener implements View.OnClickListener {
    final MainActivity activity;

    KeyboardHideClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.strobeEditText.getWindowToken(), 0);
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.timerEditText.getWindowToken(), 0);
        // The flash is toggled on every click, even when no keyboard was showing.
        activity.toggleFlash();
    }
}
