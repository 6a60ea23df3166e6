/*
 * Posts a new ScheduleStarter to the activity's UI thread on each run.
 */
package com.eldavia.eldavia;

class UiThreadPoster implements Runnable{
    final MainActivity activity;

    UiThreadPoster(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ScheduleStarter(this));
    }
}
