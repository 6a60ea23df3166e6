package com.eldavia.eldavia;

class UiDispatchRunner implements Runnable {
    final SosToggleListener activity;

    UiDispatchRunner(SosToggleListener activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        // Hops onto the UI thread because the cycler updates an ImageView.
        activity.activity.runOnUiThread(new TrafficLightCycler(this));
    }
}
