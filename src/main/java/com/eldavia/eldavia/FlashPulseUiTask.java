package com.eldavia.eldavia;

import android.graphics.Color;
import android.hardware.Camera;
import android.text.Html;
import android.view.WindowManager;

/**
 * One sequence pulse on the UI thread. It opens the camera in torch mode, stops and releases it at
 * once, then counts timerRemaining down.
 */
class FlashPulseUiTask implements Runnable 
{
	final FlashPulseRunnable myRunner;

	FlashPulseUiTask(FlashPulseRunnable myRunner) 
	{
		this.myRunner = myRunner;
	}
	
	@Override
	public void run()
    {
		// Opening a fresh camera on every pulse works only because each run releases it at the
		// end.
		myRunner.owner.owner.activity.camera = Camera.open();
        Camera.Parameters p = myRunner.owner.owner.activity.camera.getParameters();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        myRunner.owner.owner.activity.camera.setParameters(p);
        myRunner.owner.owner.activity.camera.startPreview();
		myRunner.owner.owner.activity.camera.stopPreview();
        myRunner.owner.owner.activity.camera.release();
		// Decremented before the check, so a count of 3 gives three pulses.
		myRunner.owner.owner.activity.timerRemaining--;
		if (myRunner.owner.owner.activity.timerRemaining == 0)
		{
			myRunner.owner.owner.activity.strobeExecutor.shutdownNow();
			myRunner.owner.owner.activity.ready = 1;
			/*Stop the timer when item is on last iteration and last iteration has finished	*/
   			if(myRunner.owner.owner.activity.pulseIndex == myRunner.owner.owner.activity.savedCount)
			{
				//Stop the timer
				myRunner.owner.owner.activity.timerExecutor.shutdownNow();
				//Reset the values
				myRunner.owner.owner.activity.flashOn = 0;
				myRunner.owner.owner.activity.strobeRunning = 0;
				//Tell the UI to update from the "on" color to the "off" color
				myRunner.owner.owner.activity.strobeEditText.setTextColor(Color.parseColor("#000000"));
				myRunner.owner.owner.activity.timerEditText.setTextColor(Color.parseColor("#000000"));
				//Change back to the off background button
				myRunner.owner.owner.activity.turnOnOffButton.setBackgroundResource(R.drawable.off_button);
				//Allow the phone to continue allowing the device to lock
	   			myRunner.owner.owner.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				/*Create the string to display to the user the name and each item's time	*/
	   			String myText = "";
				// Builds name(value) pairs joined by ", ": entries A/3 and B/5 give "A(3), B(5)".
				for(int j = 0; j < myRunner.owner.owner.activity.savedCount; j++)
				{
		   			if(j == 0)
		   			{
		   				myText = myText + myRunner.owner.owner.activity.sequencePairs[j][0] + "(" + myRunner.owner.owner.activity.sequencePairs[j][1] + ")";
		   			}
		   			else
		   			{
		   				myText = myText + ", " + myRunner.owner.owner.activity.sequencePairs[j][0] + "(" + myRunner.owner.owner.activity.sequencePairs[j][1] + ")";
		   			}
	   			}
	   			myRunner.owner.owner.activity.arrayTextView.setText(Html.fromHtml(myText));
			}
		}
    }
}
