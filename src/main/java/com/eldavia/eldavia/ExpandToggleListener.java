package com.eldavia.eldavia;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

    /**
     * Toggles the expandable controls panel on the main screen.
     * Executed when the user taps the expand or collapse button.
     */
    class ExpandToggleListener implements View.OnClickListener {

    /**
     * Reference to the hosting {@link MainActivity} used to show/hide the
     * expand layout and animate the toggle button.
     */
    final MainActivity activity;

    /**
     * Constructs a new {@code ExpandToggleListener} bound to the specified activity.
     *
     * @param activity the hosting {@link MainActivity}
     */
    ExpandToggleListener(MainActivity activity) {

        this.activity = activity;

    }

    /**
     * Toggles the panel open or closed. On open, spins the button counter-clockwise
     * and slides the panel in from the bottom. On close, spins it clockwise
     * and slides the panel out.
     * State is tracked via {@code activity.expandFlag} (0 = closed, 1 = open).
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        // expandFlag is the panel state: 0 is closed and 1 is open. It flips on every tap,
        // even when the visibility checks below skip the panel animation.
        if (activity.expandFlag == 0) {

            // Open the panel
            activity.expandFlag = 1;

            // Spin the button one full turn counter-clockwise
            Animation rotateAnimation = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            // setFillAfter keeps the final rotation after the animation ends. A full turn ends at
            // the starting angle, so open and close differ only in spin direction.
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(400);
            activity.expandButton.startAnimation(rotateAnimation);

            // Update the button drawable to the "collapse" arrow icon
            activity.expandButton.setBackgroundResource(R.drawable.ic_expand_less_white_36dp);

            // Show the layout with a slide-in-from-bottom animation
            if (activity.expandLayout.getVisibility() == View.GONE) {

                // The slide-in runs only from GONE, so a panel that is already visible is not
                // animated again.
                activity.expandLayout.setVisibility(View.VISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.abc_slide_in_bottom);
                activity.expandLayout.startAnimation(bottomUp);

            }

        } else {

            // Close the panel
            activity.expandFlag = 0;

            // Spin the button one full turn clockwise
            Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(400);
            activity.expandButton.startAnimation(rotateAnimation);

            // Update the button drawable to the "expand" arrow icon
            activity.expandButton.setBackgroundResource(R.drawable.ic_expand_more_white_36dp);

            // Slide the layout out to the bottom and hide it
            if (activity.expandLayout.getVisibility() == View.VISIBLE) {

                Animation bottomDown = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.abc_slide_out_bottom);
                activity.expandLayout.startAnimation(bottomDown);
                // GONE is set right after the slide-out starts, so the state does not wait for the
                // animation to end. The open branch checks for exactly this GONE state.
                activity.expandLayout.setVisibility(View.GONE);

            }

        }

    }

}
