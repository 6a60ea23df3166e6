package com.eldavia.eldavia;

class StrobeRunnable implements Runnable 
{
	//This code is used when the user wants to strobe the LED at a certain rate (uses the camera class)
	//This is called off the UI thread and controls the flashing
	final MainActivity activity;

	StrobeRunnable(MainActivity controller) 
	{
		this.activity = controller;
	}
    /**
     * Called on the executor thread, it only posts TorchPulseTask, so camera and view work stays
     * on the UI thread.
     */
    @Override
    public void run()
    {
    	//We have the runnable run on the UI thread
    	activity.runOnUiThread(new TorchPulseTask(this));
    }
}
