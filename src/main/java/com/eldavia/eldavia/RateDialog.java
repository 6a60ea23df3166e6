/*
 * Asks the user to rate the app and records the answer under "Rated" in the "Rate"
 * SharedPreferences: 1 after rating, 2 for no, 0 for later. onCreate inflates custom_dialog_rate,
 * applies the activity's typefaces and sends all three buttons to one onClick, which tells them
 * apart by view id. Each branch dismisses the dialog first and then commits its value. Only the
 * rate branch goes on to open the app's store page.
 */
package com.eldavia.eldavia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Custom dialog for rating app
 */
public class RateDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Supplies the typefaces, the preferences and the context that starts the store activity.
     */
    final MainActivity mainActivity;
    public Activity hostActivity;
    public Button rateButton, noButton, laterButton;

    public RateDialog(MainActivity activity, Activity a) {
        super(a);
        mainActivity = activity;
        hostActivity = a;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_button_rate) {
            // The dialog is dismissed and the choice saved before the store is opened. Rated is
            // therefore 1 even when no store app can open the link.
            dismiss();
            // Mark the app as rated
            SharedPreferences mPrefSettings;
            mPrefSettings = mainActivity.getSharedPreferences("Rate",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("Rated", 1);          // 1 means rated
            editor.commit();

            // The market scheme is handled only by an installed app store. The id is this app's
            // package name.
            Uri uri = Uri.parse("market://details?id=com.eldavia.eldavia");
            Intent marketRate = new Intent(Intent.ACTION_VIEW, uri);
            // Without an app store to open the link, the tap only closes the dialog.
            try {
                // startActivity throws ActivityNotFoundException when no app handles the intent.
                // The exception is caught and ignored, so the tap only closes the dialog.
                mainActivity.startActivity(marketRate);
            } catch (ActivityNotFoundException e) {
            }
        } else if (v.getId() == R.id.dialog_button_no) {
            // Choosing no stores 2, which differs from both the rated value and the later value.
            dismiss();
            SharedPreferences mPrefSettings;
            mPrefSettings = mainActivity.getSharedPreferences("Rate",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("Rated", 2);          // 2 means don't rate
            editor.commit();
        } else if (v.getId() == R.id.dialog_button_later) {
            // Choosing later writes 0 explicitly and replaces any value stored before.
            dismiss();
            SharedPreferences mPrefSettings;
            mPrefSettings = mainActivity.getSharedPreferences("Rate",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefSettings.edit();
            editor.putInt("Rated", 0);          // 0 means rate later
            editor.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_rate);
        rateButton = (Button) findViewById(R.id.dialog_button_rate);
        noButton = (Button) findViewById(R.id.dialog_button_no);
        laterButton = (Button) findViewById(R.id.dialog_button_later);
        // One listener serves all three buttons; onClick tells them apart by id.
        rateButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        final TextView titleText = (TextView) findViewById(R.id.dialog_title);
        final TextView contentText = (TextView) findViewById(R.id.dialog_content);
        // The title and content texts come from the layout; only their typefaces are set here.
        titleText.setTypeface(mainActivity.regularTypeface);
        contentText.setTypeface(mainActivity.lightTypeface);
        // Set button typeface
        rateButton.setTypeface(mainActivity.regularTypeface);
        noButton.setTypeface(mainActivity.regularTypeface);
        laterButton.setTypeface(mainActivity.regularTypeface);
    }
}
