/*
 * Advances a traffic-light display by one tick per call, using the activity's green, yellow and
 * red countdowns as a state machine. The phase is picked by which counters are positive: green
 * only when yellow and red are spent, yellow only when red is spent, otherwise red. The cycle runs
 * green, yellow, red, yellow, green, with yellowAfterRedFlag telling the two yellow passes apart.
 * If all three counters are 0, nothing changes.
 */
package com.eldavia.eldavia;

class TrafficLightCycler implements Runnable {
    final UiDispatchRunner owner;

    TrafficLightCycler(UiDispatchRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.activity.greenRemaining > 0 && owner.owner.activity.yellowRemaining < 1 && owner.owner.activity.redRemaining < 1)
        {
            owner.owner.activity.greenRemaining--;
            owner.owner.activity.trafficLightImageView.setImageResource(R.drawable.trafficlightgreen);
            if (owner.owner.activity.greenRemaining == 0)
            {
                // A length that is not positive falls back to 4 ticks for yellow and 7 ticks for
                // green or red.
                if (owner.owner.activity.yellowLength > 0)
                {
                    owner.owner.activity.yellowRemaining = owner.owner.activity.yellowLength;
                } else {
                    owner.owner.activity.yellowRemaining = 4;
                }
            }
        } else {
            if (owner.owner.activity.yellowRemaining > 0 && owner.owner.activity.redRemaining < 1) {
                owner.owner.activity.yellowRemaining--;
                owner.owner.activity.trafficLightImageView.setImageResource(R.drawable.trafficlightyellow);
                if (owner.owner.activity.yellowRemaining == 0)
                {
                    // The flag marks the yellow that follows red, which leads back to green
                    // instead of on to red.
                    if (owner.owner.activity.yellowAfterRedFlag == 1)
                    {
                        owner.owner.activity.yellowAfterRedFlag = 0;
                        if (owner.owner.activity.greenLength > 0)
                        {
                            owner.owner.activity.greenRemaining = owner.owner.activity.greenLength;
                        } else {
                            owner.owner.activity.greenRemaining = 7;
                        }
                    } else {
                        if (owner.owner.activity.redLength > 0)
                        {
                            owner.owner.activity.redRemaining = owner.owner.activity.redLength;
                        } else {
                            owner.owner.activity.redRemaining = 7;
                        }
                    }
                }
            } else {
                if (owner.owner.activity.redRemaining > 0)
                {
                    // With redLength 3 and yellowLength 2, red shows for 3 ticks, then yellow for
                    // 2, and then green is reloaded.
                    owner.owner.activity.redRemaining--;
                    owner.owner.activity.trafficLightImageView.setImageResource(R.drawable.trafficlightred);
                    // Yellow is reloaded on every red tick but runs only once red reaches zero,
                    // since its branch requires redRemaining below 1.
                    owner.owner.activity.yellowAfterRedFlag = 1;
                    if (owner.owner.activity.yellowLength > 0)
                    {
                        owner.owner.activity.yellowRemaining = owner.owner.activity.yellowLength;
                    } else {
                        owner.owner.activity.yellowRemaining = 4;
                    }
                }
            }
        }
    }
}
