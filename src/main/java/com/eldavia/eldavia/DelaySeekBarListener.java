package com.eldavia.eldavia;

import android.widget.SeekBar;

    /**
     * Handles user interaction with the delay {@link android.widget.SeekBar}.
     * Converts the SeekBar position to a millisecond value stored in
     * {@link MainActivity#morseTickPeriod}, used as the Morse code tick period.
     */
    class DelaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Reference to the hosting {@link MainActivity} used to update the delay value.
     */
    final MainActivity activity;

    /**
     * Constructs a new {@code DelaySeekBarListener} bound to the specified activity.
     *
     * @param activity the hosting {@link MainActivity}
     */
    DelaySeekBarListener(MainActivity activity) {

        // onProgressChanged maps progress to 500 + progress × 10 ms, so progress 0 gives 500 ms
        // and progress 100 gives 1500 ms. fromUser is ignored, so programmatic changes also update
        // the value. The period is read only when Send starts a transmission, so moving the bar
        // mid-transmission keeps the old period.
        this.activity = activity;

    }

    /**
     * Converts the SeekBar progress to a millisecond delay value using the
     * formula {@code morseTickPeriod = 500 + (progress × 10)}.
     *
     * @param seekBar  the SeekBar whose progress changed
     * @param progress the current progress position
     * @param fromUser {@code true} if the change was initiated by user interaction
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Map the progress to a delay starting at 500 ms
        activity.morseTickPeriod = 500 + (progress * 10);

    }

    /**
     * Called when the user starts dragging the SeekBar. No action required.
     *
     * @param seekBar the SeekBar being dragged
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {



    }

    /**
     * Called when the user stops dragging the SeekBar. No action required.
     *
     * @param seekBar the SeekBar being released
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {



    }

}
