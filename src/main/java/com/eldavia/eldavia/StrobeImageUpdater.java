package com.eldavia.eldavia;

    /**
     * Swaps the strobe {@link android.widget.ImageView} image between the red
     * and blue drawables on each tick.
     * Uses {@code lightsColorFlag} as a toggle to alternate colours.
     * Must always be run on the UI thread (dispatched via {@code runOnUiThread}).
     */
    class StrobeImageUpdater implements Runnable {

    /**
     * Reference back to the parent {@link StrobeTickTask} for access to the
     * activity and the toggle flag.
     */
    final StrobeTickTask tickTask;

    /**
     * Constructs a new {@code StrobeImageUpdater} bound to the specified tick task.
     *
     * @param tickTask the {@link StrobeTickTask} owning this updater
     */
    StrobeImageUpdater(StrobeTickTask tickTask) {

        this.tickTask = tickTask;

    }

    /**
     * Alternates the strobe image to the next colour on each tick by reading the
     * current {@code lightsColorFlag} value, setting the corresponding drawable, and
     * then toggling the flag for the next tick.
     */
    @Override
    public void run() {

        // Alternate between red and blue using the lightsColorFlag as a toggle
        if(tickTask.toggleListener.activity.lightsColorFlag == 0) {

            // lightsColorFlag 0 shows blue and 1 shows red, and each tick flips the flag. At a
            // 500 ms period the sequence is blue at 0 ms, red at 500 ms, blue at 1000 ms.
            tickTask.toggleListener.activity.lightsImageView.setImageResource(R.drawable.blue);
            tickTask.toggleListener.activity.lightsColorFlag = 1;

        }else {

            tickTask.toggleListener.activity.lightsImageView.setImageResource(R.drawable.red);
            tickTask.toggleListener.activity.lightsColorFlag = 0;

        }

    }

}
