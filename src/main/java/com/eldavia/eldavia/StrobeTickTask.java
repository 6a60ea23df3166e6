package com.eldavia.eldavia;

    /**
     * Ticker task used by the strobe light feature.
     * Dispatches a {@link StrobeImageUpdater} to the UI thread on each tick,
     * alternating the displayed image between red and blue.
     */
    class StrobeTickTask implements Runnable {

    /**
     * Reference to the hosting {@link StrobeToggleListener} used to access
     * the activity and run UI operations.
     */
    final StrobeToggleListener toggleListener;

    /**
     * Constructs a new {@code StrobeTickTask} bound to the specified toggle listener.
     *
     * @param toggleListener the {@link StrobeToggleListener} that manages this task
     */
    StrobeTickTask(StrobeToggleListener toggleListener) {

        this.toggleListener = toggleListener;

    }

    /**
     * Runs the flicker step on the UI thread, since it changes views.
     */
    @Override
    public void run() {

        // The scheduler thread may not touch views, so each tick only posts a StrobeImageUpdater
        // to the UI thread and returns.
        toggleListener.activity.runOnUiThread(new StrobeImageUpdater(this));

    }

}
