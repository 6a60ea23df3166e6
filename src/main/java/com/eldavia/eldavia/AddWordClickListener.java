/*
 * Adds a custom word or phrase to the list kept in the "Settings" SharedPreferences. The trimmed
 * text from addNewEditText is rejected with a dialog when it is empty. Otherwise it is compared,
 * ignoring case, first with the stored words Word1 to Word{wordCount} and then with a built-in
 * list. A new entry is saved under Word{n}, where n is the raised wordCount, and "Number" records
 * that count. The input field is cleared whether the word is added or is already present.
 */
package com.eldavia.eldavia;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

class AddWordClickListener implements View.OnClickListener{
    final MainActivity activity;

    AddWordClickListener(MainActivity caller) {
        activity = caller;
    }

    public void onClick(View v) {
        // Button animation
        Animation animFadein = AnimationUtils.loadAnimation(
                activity.getApplicationContext(),
                R.anim.abc_fade_in);
        // flag becomes 1 as soon as a match is found. If it is still 0 after both checks, the
        // entry is new.
        int flag = 0;
        activity.settingsAddButton.startAnimation(animFadein);
        // Because of trimming, "  light " matches "light" in the built-in list, and text made only
        // of spaces counts as empty.
        String addition = activity.addNewEditText.getText().toString().trim();
        if (!addition.equalsIgnoreCase("")) {
            SharedPreferences mPrefSettings;
            mPrefSettings = activity.getSharedPreferences("Settings",
                    Context.MODE_PRIVATE);
            // The duplicate check reads saved words only when wordCount is at least 1. The default
            // check runs for every word, the first one too.
            if (activity.wordCount >= 1) {
                // Keys run from Word1 up to and including Word{wordCount}, so the loop starts at 1
                // and ends at wordCount.
                for (int i = 1; i <= activity.wordCount; i++) {
                    // A missing key returns "-1", which matches only if the entry itself is -1.
                    String addedWords = mPrefSettings.getString("Word" + i, "-1"); // Check that the word isn't already added
                    if (addedWords.equalsIgnoreCase(addition)) {
                        flag = 1;
                        break;
                    }
                }
            }
            // Check that the word isn't one of the default phrases
            if (flag == 0) {
                // The comparison ignores case, so "led" matches "LED".
                String[] defaultTags = {"on", "turn on", "turn on", "", "turn light on",
                        "light on", "turn lights", "turn light", "turn lights on", "lights on", "let there be light", "light",
                        "lights", "LED", "turn on light", "turn on lights"};
                for (int i = 0; i < defaultTags.length; i++) {
                    if (addition.equalsIgnoreCase(defaultTags[i])) {
                        flag = 1;
                        break;
                    }
                }

            }
            if (flag == 0) {
                // wordCount is raised before the key is built, so the first word is saved as Word1
                // and Number then holds 1.
                activity.wordCount++;
                String currWord = "Word" + String.valueOf(activity.wordCount);
                SharedPreferences.Editor editor = mPrefSettings.edit();
                editor.putInt("Number", activity.wordCount);
                editor.putString(currWord, addition);
                // commit writes both the count and the word at once and waits until they are
                // stored.
                editor.commit();
                activity.addNewEditText.setText("");
                Toast.makeText(activity, "Added.", Toast.LENGTH_SHORT).show();
            } else {
                // A duplicate also clears the field, so the user sees "Already added." and has
                // nothing left to edit.
                activity.addNewEditText.setText("");
                Toast.makeText(activity, "Already added.", Toast.LENGTH_SHORT).show();
            }
        } else {
            new MessageDialog(activity, activity, "Enter a word or phrase.").show();
        }
    }
}
