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
     * Hides the keyboard, then reads the green, yellow and red fields. Each old length is kept when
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
        int originalGreenLength = activity.greenLength;
        int originalYellowLength = activity.yellowLength;
        int originalRedLength = activity.redLength;
        // An empty field leaves its length unchanged. A number too long for an int reads as the
        // largest int.
        if (!activity.greenEditText.getText().toString().equalsIgnoreCase("")) {
            activity.greenLength = MainActivity.readNumber(activity.greenEditText);
        }
        if (!activity.yellowEditText.getText().toString().equalsIgnoreCase("")) {
            activity.yellowLength = MainActivity.readNumber(activity.yellowEditText);
        }
        if (!activity.redEditText.getText().toString().equalsIgnoreCase("")) {
            activity.redLength = MainActivity.readNumber(activity.redEditText);
        }
        // Example: old green 5 and entry "0" give greenLength 0, which is reset to 5 with a toast.
        if (activity.greenLength == 0) {
            activity.greenLength = originalGreenLength;
            Toast.makeText(activity.getApplicationContext(),
                    "Minimum value for green light is 1", Toast.LENGTH_SHORT).show();
        }
        if (activity.yellowLength == 0) {
            activity.yellowLength = originalYellowLength;
            Toast.makeText(activity.getApplicationContext(),
                    "Minimum value for yellow light is 1", Toast.LENGTH_SHORT).show();
        }
        if (activity.redLength == 0) {
            activity.redLength = originalRedLength;
            Toast.makeText(activity.getApplicationContext(),
                    "Minimum value for red light is 1", Toast.LENGTH_SHORT).show();
        }
        // If one was valid, assume trying to set traffic light
        if ((activity.greenLength > 0 || activity.yellowLength  > 0 || activity.redLength > 0)) {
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
