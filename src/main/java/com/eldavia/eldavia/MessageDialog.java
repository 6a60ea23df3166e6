/*
 * Shows a dialog with no title, one message and an OK button. The constructor only stores the
 * text. onCreate runs when the dialog is first shown: it inflates custom_dialog_content, puts the
 * message into dialog_content_2 in the activity's light typeface, and wires OK to onClick, which
 * dismisses the dialog.
 */
package com.eldavia.eldavia;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Custom dialog for displaying error strings
 */
public class MessageDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Used only for its typefaces. Every caller shown passes the same activity here and as the
     * host.
     */
    final MainActivity mainActivity;
    public Activity hostActivity;
    public Button okButton;
    public String message;

    public MessageDialog(MainActivity activity, Activity a, String modifiedMessage) {
        super(a);
        mainActivity = activity;
        hostActivity = a;
        message = modifiedMessage;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_button_ok) {
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be removed before setContentView, because window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_content);
        okButton = (Button) findViewById(R.id.dialog_button_ok);
        okButton.setOnClickListener(this);
        final TextView contentText = (TextView) findViewById(R.id.dialog_content_2);
        contentText.setText(message);
        contentText.setTypeface(mainActivity.lightTypeface);
        // Set button typeface
        okButton.setTypeface(mainActivity.regularTypeface);
    }
}
