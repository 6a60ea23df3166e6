package com.eldavia.eldavia;

/**
 * Each run is one tick of a green, yellow, red, yellow cycle; each phase counter counts down
 * ticks, and only one is nonzero at a time.
 */
class TrafficLightCycler implements Runnable {
    final UiDispatchRunner owner;

    TrafficLightCycler(UiDispatchRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Green runs only while the yellow and red counters are both zero.
        if (owner.activity.activity.defaultLength > 0 && owner.activity.activity.selectedIndex < 1 && owner.activity.activity.expandedState < 1)
        {
            owner.activity.activity.defaultLength--;
            owner.activity.activity.trafficLightImageView.setImageResource(R.drawable.trafficlightgreen);
            if (owner.activity.activity.defaultLength == 0)
            {
                // Non-positive configured lengths fall back to defaults.
                if (owner.activity.activity.yellowIndex > 0)
                {
                    owner.activity.activity.selectedIndex = owner.activity.activity.yellowIndex;
                } else {
                    owner.activity.activity.selectedIndex = 4;
                }
            }
        } else {
            if (owner.activity.activity.selectedIndex > 0 && owner.activity.activity.expandedState < 1) {
                owner.activity.activity.selectedIndex--;
                owner.activity.activity.trafficLightImageView.setImageResource(R.drawable.trafficlightyellow);
                if (owner.activity.activity.selectedIndex == 0)
                {
                    // Flag 1 means this yellow followed red, so go to green; otherwise go to red.
                    if (owner.activity.activity.settingsFlag == 1)
                    {
                        owner.activity.activity.settingsFlag = 0;
                        if (owner.activity.activity.greenIndex > 0)
                        {
                            owner.activity.activity.defaultLength = owner.activity.activity.greenIndex;
                        } else {
                            owner.activity.activity.defaultLength = 7;
                        }
                    } else {
                        if (owner.activity.activity.redIndex > 0)
                        {
                            owner.activity.activity.expandedState = owner.activity.activity.redIndex;
                        } else {
                            owner.activity.activity.expandedState = 7;
                        }
                    }
                }
            } else {
                if (owner.activity.activity.expandedState > 0)
                {
                    owner.activity.activity.expandedState--;
                    owner.activity.activity.trafficLightImageView.setImageResource(R.drawable.trafficlightred);
                    // Yellow is reloaded on every red tick but runs only once red reaches zero,
                    // since its branch requires expandedState below 1.
                    owner.activity.activity.settingsFlag = 1;
                    if (owner.activity.activity.yellowIndex > 0)
                    {
                        owner.activity.activity.selectedIndex = owner.activity.activity.yellowIndex;
                    } else {
                        owner.activity.activity.selectedIndex = 4;
                    }
                }
            }
        }
    }
}
