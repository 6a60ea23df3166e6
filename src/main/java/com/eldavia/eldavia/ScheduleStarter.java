/*
 * Starts the next step of a saved strobe sequence on the UI thread. It redraws the sequence list
 * with the current step highlighted, loads that step's rate and duration, and schedules
 * FlashPulseRunnable on a fresh single-thread executor. The ready flag gates starts, so a run does
 * nothing until ready is 1 again.
 */
package com.eldavia.eldavia;

import android.text.Html;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class ScheduleStarter implements Runnable {
    final UiThreadPoster owner;

    ScheduleStarter(UiThreadPoster owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.ready == 1 && owner.activity.pulseIndex < owner.activity.savedCount) {
            // The flag is cleared at once so that another run cannot start a second step before
            // ready is set back to 1.
            owner.activity.ready = 0;
            String htmlLine = "";
            // Each pair is shown as rate(duration), joined by commas. For example, pairs
            // {2,10},{1,3} with index 1 give 2(10), 1(3), with the second pair in cyan.
            for (int counter = 0; counter < owner.activity.savedCount; counter++) {
                if (counter == 0)
                {
                    if (counter == owner.activity.pulseIndex) {
                        htmlLine = htmlLine + "<font color=\"#00ffff\">" + owner.activity.sequencePairs[counter][0] + "("+owner.activity.sequencePairs[counter][1]+")</font>";
                    } else {
                        htmlLine = htmlLine + owner.activity.sequencePairs[counter][0] + "("+owner.activity.sequencePairs[counter][1]+")";
                    }
                } else {
                    if (counter == owner.activity.pulseIndex) {
                        htmlLine = htmlLine + ", <font color=\"#00ffff\">" + owner.activity.sequencePairs[counter][0] + "("+owner.activity.sequencePairs[counter][1]+")</font>";
                    } else {
                        htmlLine = htmlLine + ", " + owner.activity.sequencePairs[counter][0] + "("+owner.activity.sequencePairs[counter][1]+")";
                    }
                }
            }
            owner.activity.arrayTextView.setText(Html.fromHtml(htmlLine));
            owner.activity.strobeRate = Integer.parseInt(owner.activity.sequencePairs[owner.activity.pulseIndex][0]);
            owner.activity.timerRemaining = Integer.parseInt(owner.activity.sequencePairs[owner.activity.pulseIndex][1]);
            // The index is advanced after reading, so the next start takes the following pair.
            // Starts stop once the index reaches savedCount.
            owner.activity.pulseIndex++;
            owner.activity.strobeExecutor = Executors.newScheduledThreadPool(1);
            owner.activity.strobeRunning = 1;
            // Convert the duration into a number of strobe periods
            if (owner.activity.timerRemaining > owner.activity.strobeRate)
            {
                // Integer division drops the remainder: a duration of 10 at rate 3 gives 3
                // periods.
                owner.activity.timerRemaining = owner.activity.timerRemaining / owner.activity.strobeRate;
            } else {
                // A duration at or below the rate counts as one period, except 0, which stays 0.
                if (owner.activity.timerRemaining == 0)
                {
                    owner.activity.timerRemaining = 0;
                } else {
                    owner.activity.timerRemaining = 1;
                }
            }
            // The first pulse fires immediately, then one fires every strobeRate seconds.
            owner.activity.strobeExecutor.scheduleAtFixedRate(new FlashPulseRunnable(this), 0, owner.activity.strobeRate, TimeUnit.SECONDS);
        }
    }
}
