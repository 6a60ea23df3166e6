package com.eldavia.eldavia;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the interstitial from here only when voice start is off; otherwise toggleFlash shows it.
 */
class InterstitialCloseListener extends AdListener 
{
	final MainActivity controller;

	InterstitialCloseListener(MainActivity controller) 
	{
		this.controller = controller;
	}
	@Override
	public void onAdLoaded() 
	{
		/*Show the interstitial if it is loaded and only show this if voice recognition not activated	*/
		if (controller.startVoiceFlag == 1)
		{
			//Voice recognition was allowed so no need to do anything
		}
		else if(controller.interstitial.isLoaded())
		{
			controller.interstitial.show();
		}
	}
	
}
