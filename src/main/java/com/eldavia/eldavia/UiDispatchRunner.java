/*
 * Forwards each run to the UI thread as a new TrafficLightCycler, so that view updates happen
 * there.
 */
package com.eldavia.eldavia;

class UiDispatchRunner implements Runnable {
    final SosToggleListener owner;

    UiDispatchRunner(SosToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run(){
        owner.activity.runOnUiThread(new TrafficLightCycler(this));
    }
}
