package com.eldavia.eldavia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Main screen. Helper listeners and runnables read and write its fields through a reference to
 * this activity, so field names and their 0/1 meanings are shared with those classes.
 */
public class MainActivity extends Activity {

	/**
	 * Flags hold 0 for off and 1 for on. greenLength, yellowLength and redLength start at -1, which
	 * leaves the traffic light on its default lengths.
	 */
	Integer flashOn = 0, strobeRate = 0, timerRemaining = 0, strobeRunning = 0, torchRunning = 0, savedCount = 0, ready = 1, pulseIndex = 0,
			greenRemaining = 7, yellowRemaining = 0, redRemaining = 0, greenLength = -1, yellowLength = -1, redLength = -1, whiteScreenFlag = 0,
			trafficLightFlag = 0, lightsFlag = 0, morseCodeFlag = 0, morseSendingFlag = 0, lightsColorFlag = 0, yellowAfterRedFlag = 0, hideStrobePref = 0, hideTimerPref = 0,
			turnOnPref = 0, expandFlag = 0, settingsPanelFlag = 0, morseTickCount = 0, morseTickIndex = 1, morseTickingFlag = 0, morseCameraClosedFlag = 1, useScreenFlag = 0, morseTickPeriod = 1000,
			//This is for the start voice recognition checkbox
			startVoiceFlag = 0, wordCount = 0;
	
	//Application context, used to check for the camera flash
	static Context appContext;
	
	//Checks whether there is an active network connection
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	         = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when there is no default network. Only its presence is
	    // checked, not its connection state.
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null;
	}
	
	//Adds one character's Morse ticks to the end of morseText
	static void appendMorseCode(MainActivity activity, String code) {
		activity.morseText = activity.morseText + code;
	}
	
	//Reads a number box. Only digits can be typed, so parseInt fails only on a number too long for
	//an int; that reads as the largest int, which the strobe and timer range checks reject
	static Integer readNumber(EditText box) {
		try {
			return Integer.parseInt(box.getText().toString());
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}
	
	TextView textToMorseTextView, arrayTextView;
	EditText strobeEditText, timerEditText, greenEditText, yellowEditText, redEditText, morseCodeEditText, addNewEditText;
	Button turnOnOffButton, addSequenceButton, removeButton, sendMorseCodeButton, expandButton, settingsButton;
	private Button whiteScreenButton, trafficLightButton, lightsButton, morseCodeButton, setButton;
	ImageButton settingsAddButton;
	ImageView whiteScreenImageView, trafficLightImageView, lightsImageView, morseCodeImageView, screenMorseCodeImageView, settingsImageView;
	LinearLayout trafficLightLayout, expandLayout, settingsLayout;
	SeekBar morseCodeSeekBar;
	
	//These are for the special fonts
	Typeface lightTypeface, regularTypeface;
	
	/*These check boxes are for the settings and Morse code options.	*/
	CheckBox startCheckBox, hideStrobeCheckBox, hideTimerCheckBox, turnOnLedCheckBox, repeatMorseCodeCheckBox, useScreenMorseCodeCheckBox;
	
	//Each entry holds a strobe number and its timer
	String[][] sequencePairs = new String[50][2];
	String[] morseTicks;
	String statusText = "", sourceText = "", morseText = "";
	
	//Camera used to turn on the LED
	Camera camera;
	
	//Executors for the scheduled tasks
	ScheduledExecutorService strobeExecutor, torchExecutor, timerExecutor, trafficLightExecutor, blinkExecutor, morseExecutor;
	
	//Sometimes we need to turn the LED on using camera only
	private Integer cameraTorchOn = 0;
    
    //Rate dialog state and whether the interstitial has already been shown
    private Integer alreadyStarted = 0, rated = 0, adShown = 0;
    InterstitialAd interstitial;
	
   	/**
   	 * Turns the light on or off depending on flashOn. Turning on picks exactly one mode: a saved
   	 * sequence if savedCount is at least 1, else a strobe with an optional timer, else a torch on
   	 * a timer, else a plain torch. Each rejected input puts the screen back to the off look and
   	 * sets flashOn back to 0. Turning off stops whichever mode's executor and camera are active.
   	 */
   	final void toggleFlash()
	{
		//Toggle turning the flash on and off
		if (flashOn == 0)
		{
			//First, check to make sure camera flash is available
   			if (appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
   			{
   				// flashOn is set before the inputs are checked, so every rejection path below must
   				// set it back to 0.
   				flashOn = 1;
   				//Change the background to the "on" version of the button
   				turnOnOffButton.setBackgroundResource(R.drawable.on_button);
   				//Also change the text to "active" color
   				strobeEditText.setTextColor(Color.parseColor("#00FFFF"));
   				timerEditText.setTextColor(Color.parseColor("#00FFFF"));
   				
   				//Keep the screen from locking
   	   			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

   	   			// A saved sequence takes priority, and the strobe and timer boxes are ignored
   	   			// while savedCount is at least 1.
   	   			if(savedCount >= 1)
   				{
   					// ready and pulseIndex go back to their starting values so the sequence begins
   					// from its first item.
   					ready = 1;
   					pulseIndex = 0;
   	   				
   	   				//Start the timer
   	   				timerExecutor = Executors.newScheduledThreadPool(1);
   	    	   		// With a zero delay the first tick runs at once, then once every second.
   	    	   		timerExecutor.scheduleAtFixedRate(new UiThreadPoster(this), 0L, 1000L, TimeUnit.MILLISECONDS);
   				}
   				else
   				{
   	   				//If the strobe box had something in it then we need the user to put a number between 1 and 1,000,000
   					if(strobeEditText.getText().toString().length() > 0)
   					{
   						// A number too long for an int reads as the largest int, which is out of
   						// range.
   						strobeRate = readNumber(strobeEditText);
   						//If the number entered is negative or greater than one million, tell the user the input invalid. Otherwise run the method.
   						if(strobeRate > 1000000 || strobeRate < 1)
   						{
   							// Nothing has been scheduled yet, so undoing the on state only needs
   							// the colours, the button and the window flag reset.
   							flashOn = 0;
   							strobeEditText.setTextColor(Color.parseColor("#000000"));
   							timerEditText.setTextColor(Color.parseColor("#000000"));
   							turnOnOffButton.setBackgroundResource(R.drawable.off_button);
   	   						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   							new MessageDialog(this, this, "Strobe number must be between 1 and 1000000.").show();
   						}
   						else
   						{
   							//If the user has entered a time value then we will also use it for a timer
   		   					if(timerEditText.getText().toString().length() > 0)
   		   					{
   		   						// Only the upper bound is checked, so 0 is accepted, matching the
   		   						// range in the message.
   		   						timerRemaining = readNumber(timerEditText);
   		   						if(timerRemaining > 1000000)
   		   						{
   		   							flashOn = 0;
   		   							strobeEditText.setTextColor(Color.parseColor("#000000"));
   		   							timerEditText.setTextColor(Color.parseColor("#000000"));
   		   							turnOnOffButton.setBackgroundResource(R.drawable.off_button);
   		   	   						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   		   	   						new MessageDialog(this, this, "Timer number must be between 0 and 1000000.").show();
   		   						}
   		   						else
   		   						{		
   			   						//Start running the strobe UI method and the timer
   			   	   	   				strobeExecutor = Executors.newScheduledThreadPool(1);
   			   	   	   				// Set before scheduling so the off branch knows to shut
   			   	   	   				// strobeExecutor down.
   			   	   	   				strobeRunning = 1;
   			   	   	   				//Convert the timer into a number of strobes
   			   	   				    if(timerRemaining > strobeRate)
   			   	   				    {
   			   	   				    	// Integer division turns seconds into strobe periods: a
   			   	   				    	// timer of 10 with a rate of 3 gives 3. A nonzero timer
   			   	   				    	// not above the rate, such as 5 with a rate of 5, becomes
   			   	   				    	// 1, and 0 stays 0.
   			   	   				    	timerRemaining = timerRemaining / strobeRate;
   			   	   				    }
   			   	   				    else if(timerRemaining == 0)
   			   	   				    {
   			   	   				    	timerRemaining = 0;
   			   	   				    }
   			   	   				    else
   			   	   				    {
   			   	   				    	timerRemaining = 1;
   			   	   				    }	
   			   	   	   				// strobeRate is the period in seconds, not a frequency, and
   			   	   	   				// the first run is immediate.
   			   	   	   				strobeExecutor.scheduleAtFixedRate(new StrobeRunnable(this), 0L, strobeRate, TimeUnit.SECONDS);
   		   						}
   		   					}
   		   					else
   		   					{
   		   						//Start strobe won't start timer (user didn't enter time)
   				   				strobeExecutor = Executors.newScheduledThreadPool(1);
   				   				strobeRunning = 1;
   		   						// With no timer, TorchUiRunner is scheduled instead of
   		   						// StrobeRunnable, at the same period.
   		   						strobeExecutor.scheduleAtFixedRate(new TorchUiRunner(this), 0L, strobeRate, TimeUnit.SECONDS);
   		   					}	
   						}
   					}
   					else
   					{
   						//If the user didn't enter a number in the strobe box but entered a time value then we will only use it for a timer
	   					if(timerEditText.getText().toString().length() > 0)
	   					{
	   						timerRemaining = readNumber(timerEditText);
	   						if(timerRemaining > 1000000)
	   						{
	   							flashOn = 0;
	   							strobeEditText.setTextColor(Color.parseColor("#000000"));
	   							timerEditText.setTextColor(Color.parseColor("#000000"));
	   							turnOnOffButton.setBackgroundResource(R.drawable.off_button);
	   	   						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	   	   						new MessageDialog(this, this, "Timer number must be between 0 and 1000000.").show();
	   						}
	   						else
	   						{
		   						//No strobing; only timer actions should occur
			   		   			//Turn on flash using camera
			   					torchExecutor = Executors.newScheduledThreadPool(1);
			   					// Set so the off branch shuts torchExecutor down and releases the
			   					// camera opened below.
			   					torchRunning = 1;
			   					// The handle stays open and lit until the off branch releases it.
			   					// Camera.open throws a RuntimeException while the camera is
			   					// already held.
			   					camera = Camera.open();
			   			        Camera.Parameters p = camera.getParameters();
			   			        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			   			        camera.setParameters(p);
			   			        camera.startPreview();
			   			        //Start the timer
			   	   				torchExecutor.scheduleAtFixedRate(new StrobeUiRunner(this), 1000L, 1000L, TimeUnit.MILLISECONDS);
	   						}
	   					}
	   					else
	   					{
	   						//Turn on flash using camera
	   		    			cameraTorchOn = 1;
	   		    	        // This plain torch is marked by cameraTorchOn, not torchRunning, so
	   		    	        // the off branch releases the camera without touching any executor.
	   		    	        camera = Camera.open();
	   		    	        Camera.Parameters p = camera.getParameters();
	   		    	        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	   		    	        camera.setParameters(p);
	   		    	        camera.startPreview();
	   					}
   					}
   				}
   			}
   			else
   			{
            				new MessageDialog(this, this, "Flash is not available.").show();
   			}
		}
		else
		{
			// Executors are shut down before the camera is released so no further scheduled runs
			// start against it.
			flashOn = 0;
			//Stop runnables if they are running
			if(strobeRunning == 1)
			{
				// Clearing torchRunning here keeps the next block from touching torchExecutor,
				// which the strobe path never creates.
				strobeRunning = 0;
				torchRunning = 0;
				strobeExecutor.shutdownNow();
			}
			if(torchRunning == 1)
			{
				torchRunning = 0;
				torchExecutor.shutdownNow();
				// stopPreview turns the LED off, then release frees the camera for the next
				// Camera.open.
				camera.stopPreview();
				camera.release();
			}
			// Puts statusText back in the list view while a saved sequence exists.
			if(savedCount >= 1)
			{
				// Stops the sequence's ticks; timerExecutor is null until a sequence has played.
				if(timerExecutor != null)
				{
					timerExecutor.shutdownNow();
				}
				arrayTextView.setText(statusText);
			}
		
			//Change the color back to "off" colors
			strobeEditText.setTextColor(Color.parseColor("#000000"));
			timerEditText.setTextColor(Color.parseColor("#000000"));
			//Change the background to the "off" version of the button
			turnOnOffButton.setBackgroundResource(R.drawable.off_button);
			//Allow the phone to continue allowing the device to lock
	   		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	   		// This is the plain torch from the last branch of the on path; it has no executor to
	   		// stop.
	   		if(cameraTorchOn == 1)
            {
            	 cameraTorchOn = 0;
            	 //Turn off the LED
    	         camera.stopPreview();
    	         camera.release();
            }
			// The interstitial is shown at most once per activity instance, and only when voice
			// start is on. With voice start off, InterstitialCloseListener shows it instead.
			// isLoaded skips an ad that has not finished loading.
			if(startVoiceFlag == 1 && adShown == 0)
                {
              	  adShown = 1;
              	/*Show the interstitial if it has loaded	*/
            	  	if(interstitial.isLoaded())
            	  	{
            	  		interstitial.show();
            	  	}
           }
		}
	}
   	
	//This code is used when voice recognition is started, then get the information from the activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    	{
    		// The request code must match the one passed to startActivityForResult in onCreate.
    		// Other results only reach super.
    		if(requestCode == 123456789 && resultCode == RESULT_OK)
    	    {
    			ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
    	        // All results are joined with single spaces and trimmed, so ["turn on"] becomes
    	        // "turn on". onCreate asks for one result, so this is normally one phrase.
    	        String s="";
    	        for(String data1:thingsYouSaid)
    	        {
    	           s+=data1+" ";
    	        }
    	        s=s.trim();
    	        //Keep track of if the computer got it right
    	        Integer foundCorrect = 0;
    	        // Saved words are read as Word1 to WordN from "Settings". The loop relies on
    	        // wordCount, read in onCreate from "Number", matching those keys.
    	        if (wordCount >= 1)
    	        {
    	        	SharedPreferences savedSettings = getSharedPreferences("Settings", Context.MODE_PRIVATE);
    	        	for (int j = 1; j <= wordCount; j++)
    	        	{
    	            	// Matching ignores case. The first match toggles once and stops the loop,
    	            	// so one phrase never toggles the light twice.
    	            	if (s.equalsIgnoreCase(savedSettings.getString("Word" + j, "-1")))
    	            	{
    	            		foundCorrect = 1;
    	            		//Toggle the LED
    	    				toggleFlash();
    	            		break;
    	            	}
    	        	}
    	        }
    	        
    			// Built-in phrases are tried only when no saved word matched.
    			if (foundCorrect == 0)
    			{
    				String[] lightWords = {"on", "turn on", "turn on", "", "turn light on", "light on", "turn lights", "turn light",
    						"turn lights on", "lights on", "let there be light", "light", "lights", "LED", "turn on light",
    						"turn on lights"};
    				for (int j = 0; j < lightWords.length; j++)
    				{
    			        // The whole phrase must match, so "turn on the light" matches nothing in
    			        // this list.
    			        if (s.equalsIgnoreCase(lightWords[j]))
    					{
    			        	foundCorrect = 1;
    			        	//Toggle the LED
    						toggleFlash();
    						break;
    					}
    				}
    			}
    	        
    	        // Reached by any phrase that matched neither list.
    	        if (foundCorrect == 0)
    	        {
    	        	//Didn't find user's word
    	        	//Tell user to try again
    	        	new TryAgainDialog(this, this).show();
    	        }
    	    }
    	    // Called for every result, including ones this activity ignores.
    	    super.onActivityResult(requestCode, resultCode, data);
    	}
    //This code is used when the user hits the Android's back button. If LED is on it turns it off and then exits the app. If it's off, then the app exits.
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed() finishes the activity, but finish only schedules it, so the
        // cleanup below still runs. This block repeats the off branch of toggleFlash without the
        // interstitial, so the two must change together.
        super.onBackPressed();
        
    		if(flashOn == 1)
    		{
    			flashOn = 0;
    			//Stop runnables if they are running
    			if(strobeRunning == 1)
    			{
    				strobeRunning = 0;
    				torchRunning = 0;
    				strobeExecutor.shutdownNow();
    			}
    			if(torchRunning == 1)
    			{
    				torchRunning = 0;
    				torchExecutor.shutdownNow();
    				camera.stopPreview();
    				camera.release();
    			}
    			if(savedCount >= 1)
    			{
    				if(timerExecutor != null)
    				{
    					timerExecutor.shutdownNow();
    				}
    				arrayTextView.setText(statusText);
    			}
    		
    			//Change the color back to "off" colors
    			strobeEditText.setTextColor(Color.parseColor("#000000"));
    			timerEditText.setTextColor(Color.parseColor("#000000"));
    			//Change the background to the "off" version of the button
    			turnOnOffButton.setBackgroundResource(R.drawable.off_button);
    			//Allow the phone to continue allowing the device to lock
    	   		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	   		if(cameraTorchOn == 1)
                {
                	 cameraTorchOn = 0;
                	 //Turn off the LED
        	         camera.stopPreview();
        	         camera.release();
                }
    		}
        	//Close the application
        	finish();  
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The content view must be set before any findViewById below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

	    SharedPreferences settings = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // -1 is the default for a missing key, so only a stored 1 starts voice recognition.
        startVoiceFlag = settings.getInt("StartVoiceRecognition", -1);
	    // Number of saved voice words, read once here and used by onActivityResult.
	    wordCount = settings.getInt("Number", 0);
		//Start voice recognition if the user enabled it and there is a network connection
        if (startVoiceFlag == 1 && isNetworkAvailable())
        {
        	// ActivityNotFoundException is thrown when no installed activity handles speech
        	// recognition.
        	try
        	{
        		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        		// A single result keeps the joined phrase in onActivityResult down to one guess.
        		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH.toLanguageTag());
        		// onActivityResult checks for this same request code.
        		startActivityForResult(intent, 123456789);
        	}
            catch (ActivityNotFoundException e)
            {
                new MessageDialog(this, this, "Your device doesn't support speech recognition.").show();
            }
        }
        
        //Create the interstitial.
        interstitial = new InterstitialAd(this);
        //Insert the Ad Unit ID
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        //Request an ad
        AdRequest request1 = new AdRequest.Builder().build();
        //Load ads into Interstitial Ads
        interstitial.loadAd(request1);

        /*Set the Interstitial Listener	*/
        interstitial.setAdListener(new InterstitialCloseListener(this));
        
        // The banner is kept in the adView field so onDestroy can reach it.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
    	//If the app was started before and has not been rated yet, then ask the user to rate it
        SharedPreferences prefs = getSharedPreferences("Rate", Context.MODE_PRIVATE);
        // -1 marks a missing key. The first launch only records AlreadyStarted. From the second
        // launch on, the dialog shows at every start until Rated is stored as 1 or 2.
        alreadyStarted = prefs.getInt("AlreadyStarted", -1);
        rated = prefs.getInt("Rated", -1);
        if (alreadyStarted == 1 && rated != 1 && rated != 2)
        {
        	new RateDialog(this, this).show();
        }
        else
        {
        	//Mark this app as started
        	if (alreadyStarted != 1)
        	{
	        	SharedPreferences.Editor editor = prefs.edit();
	        	editor.putInt("AlreadyStarted", 1);
	        	// commit writes to storage before returning.
	        	editor.commit();
        	}
        }
        
        //These are picking up all of the elements in this app
		turnOnOffButton = (Button)findViewById(R.id.turnOnOff);
		addSequenceButton = (Button)findViewById(R.id.buttonAdd);
		removeButton = (Button)findViewById(R.id.buttonRemove);
		whiteScreenButton = (Button)findViewById(R.id.buttonWhiteScreen);
		trafficLightButton = (Button)findViewById(R.id.buttonTrafficLight);
		lightsButton = (Button)findViewById(R.id.buttonLights);
		morseCodeButton = (Button)findViewById(R.id.buttonMorseCode);
		setButton = (Button)findViewById(R.id.buttonSet);
		sendMorseCodeButton = (Button)findViewById(R.id.buttonSendMorseCode);
		expandButton = (Button)findViewById(R.id.buttonExpand);
		settingsButton = (Button)findViewById(R.id.buttonSettings);
		settingsAddButton = (ImageButton)findViewById(R.id.imageButtonSettingsAdd);
	    arrayTextView = (TextView)findViewById(R.id.textViewArray);
		textToMorseTextView = (TextView)findViewById(R.id.textViewTextToMorse);
		strobeEditText = (EditText)findViewById(R.id.editTextStrobe);
		timerEditText = (EditText)findViewById(R.id.editTextTimer);
		greenEditText = (EditText)findViewById(R.id.editTextGreen);
		yellowEditText = (EditText)findViewById(R.id.editTextYellow);
		redEditText = (EditText)findViewById(R.id.editTextRed);
		morseCodeEditText = (EditText)findViewById(R.id.editTextMorseCode);
		addNewEditText = (EditText)findViewById(R.id.editTextAddNew);
		whiteScreenImageView = (ImageView)findViewById(R.id.imageViewWhiteScreen);
		trafficLightImageView = (ImageView)findViewById(R.id.imageViewTrafficLight);
		lightsImageView = (ImageView)findViewById(R.id.imageViewLights);
		morseCodeImageView = (ImageView)findViewById(R.id.imageViewMorseCode);
		screenMorseCodeImageView = (ImageView)findViewById(R.id.imageViewScreenMorseCode);
		settingsImageView = (ImageView)findViewById(R.id.imageViewSettings);
		morseCodeSeekBar = (SeekBar)findViewById(R.id.seekBarMorseCode);
		trafficLightLayout = (LinearLayout)findViewById(R.id.LinearLayoutTrafficLight);
		expandLayout = (LinearLayout)findViewById(R.id.LinearLayoutExpand);
		settingsLayout = (LinearLayout)findViewById(R.id.linearLayoutSettings);
		
		startCheckBox = (CheckBox)findViewById(R.id.checkBoxStart);
		hideStrobeCheckBox = (CheckBox)findViewById(R.id.checkBoxHideStrobe);
		hideTimerCheckBox = (CheckBox)findViewById(R.id.checkBoxHideTimer);
		turnOnLedCheckBox = (CheckBox)findViewById(R.id.checkBoxTurnOnLEDLight);
		//This is for the Morse code settings screen
		repeatMorseCodeCheckBox = (CheckBox)findViewById(R.id.checkBoxRepeatMorseCode);
		useScreenMorseCodeCheckBox = (CheckBox)findViewById(R.id.checkBoxUseScreenMorseCode);
		
		//These are for setting the images to fill up the whole ImageView
		whiteScreenImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		trafficLightImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		lightsImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		morseCodeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		screenMorseCodeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		settingsImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		TextView settingsTextView = (TextView) findViewById(R.id.textViewSettings);
		
		//This is for all of the special fonts
		lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		
		//These assign all of the special fonts to the various elements
		settingsTextView.setTypeface(regularTypeface);
		textToMorseTextView.setTypeface(regularTypeface);
		hideStrobeCheckBox.setTypeface(lightTypeface);
		hideTimerCheckBox.setTypeface(lightTypeface);
		startCheckBox.setTypeface(lightTypeface);
		turnOnLedCheckBox.setTypeface(lightTypeface);
		repeatMorseCodeCheckBox.setTypeface(lightTypeface);
		useScreenMorseCodeCheckBox.setTypeface(lightTypeface);
		arrayTextView.setTypeface(lightTypeface);
		strobeEditText.setTypeface(lightTypeface);
		timerEditText.setTypeface(lightTypeface);
		greenEditText.setTypeface(lightTypeface);
		yellowEditText.setTypeface(lightTypeface);
		redEditText.setTypeface(lightTypeface);
		morseCodeEditText.setTypeface(lightTypeface);
		addNewEditText.setTypeface(lightTypeface);
		sendMorseCodeButton.setTypeface(lightTypeface);
		setButton.setTypeface(lightTypeface);
		
		// 10dp is converted to pixels and rounded: a density of 2.75 gives 27.5 + 0.5, which is 28
		// px. The offset is added to each box's existing left padding rather than replacing it.
		final float scale = this.getResources().getDisplayMetrics().density;
		//This is added to change the position of the four check boxes
		startCheckBox.setPadding(startCheckBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f),
				startCheckBox.getPaddingTop(),
				startCheckBox.getPaddingRight(),
				startCheckBox.getPaddingBottom());
		
		hideStrobeCheckBox.setPadding(hideStrobeCheckBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f),
				hideStrobeCheckBox.getPaddingTop(),
				hideStrobeCheckBox.getPaddingRight(),
				hideStrobeCheckBox.getPaddingBottom());
		
		hideTimerCheckBox.setPadding(hideTimerCheckBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f),
				hideTimerCheckBox.getPaddingTop(),
				hideTimerCheckBox.getPaddingRight(),
				hideTimerCheckBox.getPaddingBottom());
		
		turnOnLedCheckBox.setPadding(turnOnLedCheckBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f),
				turnOnLedCheckBox.getPaddingTop(),
				turnOnLedCheckBox.getPaddingRight(),
				turnOnLedCheckBox.getPaddingBottom());
		//This is added to change the position of the Morse code settings check boxes
		repeatMorseCodeCheckBox.setPadding(repeatMorseCodeCheckBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f),
				repeatMorseCodeCheckBox.getPaddingTop(),
				repeatMorseCodeCheckBox.getPaddingRight(),
				repeatMorseCodeCheckBox.getPaddingBottom());
		
		useScreenMorseCodeCheckBox.setPadding(useScreenMorseCodeCheckBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f),
				useScreenMorseCodeCheckBox.getPaddingTop(),
				useScreenMorseCodeCheckBox.getPaddingRight(),
				useScreenMorseCodeCheckBox.getPaddingBottom());
	
		// Must be assigned before the toggleFlash call below, which reads appContext to check for
		// a flash. It is static, so it outlives this instance.
		appContext = this.getApplicationContext();
		
        // These come from the same "Settings" file as the voice options. Missing keys default to
        // 0, which leaves both fields shown and the light off.
        hideStrobePref = settings.getInt("HideStrobe", 0);
        hideTimerPref = settings.getInt("HideTimer", 0);
        // When turnOnPref is 1, toggleFlash runs only after all views and appContext are set. With
        // savedCount still 0, it follows the strobe and timer boxes.
        turnOnPref = settings.getInt("TurnOn", 0);
        //Check to see if the user has hidden the strobe
        if(hideStrobePref == 1)
        {
        	//Check to see if the strobe is visible and if it is then hide it
        	if(strobeEditText.getVisibility() == View.VISIBLE)
        	{
        		// INVISIBLE keeps the field's space in the layout, so the rest of the screen does
        		// not move.
        		strobeEditText.setVisibility(View.INVISIBLE);
        	}
        }
        //Check to see if the user has hidden the timer
        if(hideTimerPref == 1)
        {
        	//Check to see if the timer is visible and if it is then hide it
        	if(timerEditText.getVisibility() == View.VISIBLE)
        	{
        		timerEditText.setVisibility(View.INVISIBLE);
        	}
        }
        //Check to see if the user wanted the LED to turn on automatically
        if(turnOnPref == 1)
        {
        	//Turn on LED
        	toggleFlash();
        }

		//This is for the expand button
		expandButton.setOnClickListener(new ExpandToggleListener(this));
		//This is for the settings button
		settingsButton.setOnClickListener(new SettingsPanelToggle(this));
		//This action controls user checking and unchecking voice recognition when app starts
		startCheckBox.setOnClickListener(new VoiceRecognitionToggle(this));
		//This action controls user checking and unchecking hide Strobe option
		hideStrobeCheckBox.setOnClickListener(new HideStrobeToggle(this));
		//This action controls user checking and unchecking hide Timer option
		hideTimerCheckBox.setOnClickListener(new HideTimerToggle(this));
		//This action controls user checking and unchecking turn on LED option
		turnOnLedCheckBox.setOnClickListener(new TurnOnToggle(this));
		//This is for allowing the user to add words to the speech recognition
		settingsAddButton.setOnClickListener(new AddWordClickListener(this));
        //The text changed listener is used to select/unselect buttons
        //If the user enters a number in timer then the user should not be allowed to enter a number in strobe		
		timerEditText.addTextChangedListener(new TimerStrobeWatcher(this));
		//If the user enters a number in strobe then the user should not be allowed to enter a number in timer
		strobeEditText.addTextChangedListener(new StrobeTimerWatcher(this));
		//This is for the add button; it is used to add values to a list for green, yellow, and red
		addSequenceButton.setOnClickListener(new AddSequenceItemListener(this));
		//This is for the remove button
		removeButton.setOnClickListener(new ClearSequenceListener(this));
        //This section sets the image behind the white screen button to change brightness
        whiteScreenImageView.setOnClickListener(new BrightnessResetListener(this));
        whiteScreenButton.setOnClickListener(new BrightnessToggleListener(this));
        //This is for the set button
		setButton.setOnClickListener(new ApplyLightValuesListener(this));
		//This section stops the SOS light script
		trafficLightImageView.setOnClickListener(new SosStopListener(this));
		//This section stops the light script
		lightsImageView.setOnClickListener(new StrobeStopListener(this));
		//This button is for the lights button
		lightsButton.setOnClickListener(new StrobeToggleListener(this));
		//This section is used to adjust the seek bar
		morseCodeSeekBar.setOnSeekBarChangeListener(new DelaySeekBarListener(this));
		//This section is for resetting the Morse code variables
		morseCodeImageView.setOnClickListener(new ResetAllListener(this));
		//This section is for resetting the screen Morse code variables and making the screen normal
        screenMorseCodeImageView.setOnClickListener(new StopSendListener(this));
        //This button is for the Morse code button
		morseCodeButton.setOnClickListener(new ModeToggleListener(this));
		//This section is for sending the Morse code to be played
        sendMorseCodeButton.setOnClickListener(new MorseSendListener(this));
		//This is for the trafficLight button
		trafficLightButton.setOnClickListener(new SosToggleListener(this));
		//This is for the on/off button
		turnOnOffButton.setOnClickListener(new KeyboardHideClickListener(this));
      
	}
	
	@Override
	public void onDestroy() 
	{
	    // A light still on goes off with the activity, so its executors stop and the camera is
	    // free for the next Camera.open. adShown 1 keeps that light-off from showing the
	    // interstitial.
	    if (flashOn == 1)
	    {
	        adShown = 1;
	        toggleFlash();
	    }
	    // A Morse send stops the same way, releasing the camera if it is on the torch.
	    if (morseSendingFlag == 1)
	    {
	        new StopSendListener(this).onClick(null);
	    }
	    // adView is only assigned partway through onCreate, so it can still be null here.
	    if (adView != null) 
	    {
	        adView.destroy();
	    }
	    super.onDestroy();
	}
	
	//This is for the Google Ads banner
	private AdView adView;
}
