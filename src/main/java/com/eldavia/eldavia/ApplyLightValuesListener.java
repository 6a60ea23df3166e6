package com.eldavia.eldavia;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class ApplyLightValuesListener implements View.OnClickListener {
    final MainActivity activity;

    ApplyLightValuesListener(MainActivity caller) {
        activity = caller;
    }
    /**
     * Hides the keyboard, then reads the green, yellow and red fields. Each old index is kept when
     * its field is empty or holds 0.
     */
    public void onClick(View v) {
        ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                activity.greenEditText.getWindowToken(), 0);
        ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                activity.yellowEditText.getWindowToken(), 0);
        ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                activity.redEditText.getWindowToken(), 0);
        // Saved so that a 0 entry can be undone below.
        int originalGreenIndex = activity.greenIndex;
        int originalYellowIndex = activity.yellowIndex;
        int originalRedIndex = activity.redIndex;
        // An empty field leaves its index unchanged. A number too long for an int reads as the
        // largest int.
        if (!activity.greenEditText.getText().toString().equalsIgnoreCase("")) {
            activity.greenIndex = MainActivity.readNumber(activity.greenEditText);
        }
        if (!activity.yellowEditText.getText().toString().equalsIgnoreCase("")) {
            activity.yellowIndex = MainActivity.readNumber(activity.yellowEditText);
        }
        if (!activity.redEditText.getText().toString().equalsIgnoreCase("")) {
            activity.redIndex = MainActivity.readNumber(activity.redEditText);
        }
        // Example: old green 5 and entry "0" give greenIndex 0, which is reset to 5 with a toast.
        if (activity.greenIndex == 0) {
            activity.greenIndex = originalGreenIndex;
            Toast.makeText(activity.getApplicationContext(),
                    "Minimum value for green light is 1", Toast.LENGTH_SHORT).show();
        }
        if (activity.yellowIndex == 0) {
            activity.yellowIndex = originalYellowIndex;
            Toast.makeText(activity.getApplicationContext(),
                    "Minimum value for yellow light is 1", Toast.LENGTH_SHORT).show();
        }
        if (activity.redIndex == 0) {
            activity.redIndex = originalRedIndex;
            Toast.makeText(activity.getApplicationContext(),
                    "Minimum value for red light is 1", Toast.LENGTH_SHORT).show();
        }
        // If one was valid, assume trying to set traffic light
        if ((activity.greenIndex > 0 || activity.yellowIndex  > 0 || activity.redIndex > 0)) {
            Toast.makeText(activity.getApplicationContext(),
                    "Traffic light set", Toast.LENGTH_SHORT).show();
        } else if (activity.greenEditText.getText().toString().equalsIgnoreCase("") &&
                activity.yellowEditText.getText().toString().equalsIgnoreCase("") &&
                activity.redEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity.getApplicationContext(),
                    "Enter value", Toast.LENGTH_SHORT).show();
        }

    }
}
