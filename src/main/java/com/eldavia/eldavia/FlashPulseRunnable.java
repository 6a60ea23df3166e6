package com.eldavia.eldavia;

/**
 * Executor-side tick that posts each pulse to the UI thread.
 */
class FlashPulseRunnable implements Runnable 
{
	final ScheduleStarter owner;

	FlashPulseRunnable(ScheduleStarter owner) 
	{
		this.owner = owner;
	}
	//Posts the flash pulse to the UI thread
    @Override
    public void run()
    {
		owner.owner.activity.runOnUiThread(new FlashPulseUiTask(this));
    }
}
