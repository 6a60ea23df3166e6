package com.eldavia.eldavia;

    /**
     * Ticker task for Morse code playback.
     * Dispatches a {@link MorseStepTask} to the UI thread on every tick, since
     * the step changes views and window attributes.
     */
    class MorseTickTask implements Runnable {

    /**
     * Reference to the hosting {@link MorseSendListener} used to access the activity
     * and run UI operations.
     */
    final MorseSendListener sendListener;

    /**
     * Constructs a new {@code MorseTickTask} bound to the specified send listener.
     *
     * @param sendListener the {@link MorseSendListener} that manages this task
     */
    MorseTickTask(MorseSendListener sendListener) {

        this.sendListener = sendListener;

    }

    /**
     * Posts the next Morse step onto the UI thread to advance the playback by one tick.
     */
    @Override
    public void run() {

        // The scheduler thread may not touch views or window attributes. Each tick therefore only
        // posts one MorseStepTask to the UI thread, and all the work happens there.
        sendListener.activity.runOnUiThread(new MorseStepTask(this));

    }

}
