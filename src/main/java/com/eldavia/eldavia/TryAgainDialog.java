/*
 * Offers to retry speech recognition. onCreate inflates custom_dialog, sets the button typefaces
 * and sends both buttons to onClick. Try again dismisses the dialog and starts a free-form English
 * recognizer that asks for one result. The result comes back to MainActivity's onActivityResult
 * with request code 123456789. If no app handles speech recognition, a MessageDialog says so, and
 * cancel only dismisses the dialog.
 */
package com.eldavia.eldavia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.Locale;

/**
 * Custom dialog to ask user to try voice recognition again
 */
public class TryAgainDialog extends Dialog implements
        View.OnClickListener {

    final MainActivity mainActivity;

    public Activity hostActivity;

    public Button tryAgainButton, cancelButton;

    public TryAgainDialog(MainActivity activity, Activity a) {
        super(a);
        mainActivity = activity;
        hostActivity = a;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dialog_button_try_again) {
            // The dialog is dismissed first, so it is gone when either the recognizer or the error
            // dialog appears.
            dismiss();
            try {
                Intent intent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Asks the recognizer for at most one candidate phrase.
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                // Requests English recognition through its language tag, whatever the device
                // locale is.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH.toLanguageTag());
                // Started on the activity rather than the dialog, so the result is delivered to
                // MainActivity with this request code.
                mainActivity.startActivityForResult(intent, 123456789);
            } catch (ActivityNotFoundException e) {
                new MessageDialog(mainActivity, mainActivity,
                        "Your device doesn't support speech recognition.").show();
            }
        } else if (v.getId() == R.id.dialog_button_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        tryAgainButton = (Button) findViewById(R.id.dialog_button_try_again);
        cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
        tryAgainButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Set button typeface
        tryAgainButton.setTypeface(mainActivity.regularTypeface);
        cancelButton.setTypeface(mainActivity.regularTypeface);
    }
}
