package com.zenralin.soundboard.twilightbdp1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Splash screen that opens CategorySelect after 7650 ms on screen, or sooner on a tap anywhere on
 * the layout.
 */
public class Splash extends Activity {
	private Vibrator vibe;
	private long vibrateTime = 75;
	private boolean allowFullScreen;
	private boolean playAnimations; //Do we have the animations on?
	private boolean playVibrations; //Should clicks vibrate?
	private RelativeLayout layout;
	private ImageView tdub;
	private ImageView androidImage;
	private ImageView wave;
	private ImageView backGround;
	
	//Used to send out data to our main database. Logs how many times the vibrator goes off and how many seconds a user is on the page.
  	private int appVibrations;
  	private long appTime;
  	private long startTime;
  	
	private Thread splashTimer;
	
	// Google Analytics tracker used to count how many people use the app.
	GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
	private String googleID = "UA-XXXXXXXX-X";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    setContentView(R.layout.splashanimation);
	    
	    setUpIds();
	    setUpSettings();
	    
	    tracker.startNewSession(googleID, 2, this);
	    tracker.trackPageView("/SplashScreen");
	    
	    // flashFix hides the views here, and RunAnimations shows them again once the window has
	    // focus. With animations off, neither runs and the views are left as they are.
	    if(playAnimations) {
		    flashFix();
	    }
	    setOnClicks();
	}
	
	private void setUpSettings() {
		//sets up settings boolians
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		playAnimations = getOurSettings.getBoolean("allowAnimations", true);
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);
		
		if(playVibrations) {
	        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    }
        
		//sets window settings to what user said he wanted
        if(allowFullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);      	
        }
	}

	//Sets the onClick methods for all the items.
	private void setOnClicks() {	
		layout.setOnClickListener(new OnClickListener() {//Goes straight to the Category Select
			@Override
			public void onClick(View arg0) {
				startNewActivity(true);
			}
		});		
	}
	
	//hides the views so they don't flash before the animation starts
	private void flashFix() {
		tdub.setAlpha(0);
		androidImage.setAlpha(0);
		wave.setAlpha(0);
		backGround.setAlpha(0);
	}

	
	//set all the GUI variables to their proper Layout ID's
	private void setUpIds() {
		layout = (RelativeLayout) findViewById(R.id.Splash_rLayout_MainLayout);
		tdub = (ImageView) findViewById(R.id.Splash_iv_tdub);
		androidImage = (ImageView) findViewById(R.id.Splash_iv_android);
		wave = (ImageView) findViewById(R.id.Splash_iv_wave);
		backGround = (ImageView) findViewById(R.id.Splash_iv_bg);
	}
	
	private void startThread() {
		splashTimer = new Thread() {
			@Override
			public void run() {
				try{
					// After 7650 ms the timer opens CategorySelect. A tap interrupts the sleep after
					// opening it itself, so an interrupted timer opens nothing.
					sleep(7650); //This is the splash wait time in milliseconds
					startNewActivity(false);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		splashTimer.start();	
	}
	
	//start the new class and end this one
	private void startNewActivity(boolean shouldIVibrate) {
		startActivityForResult(new Intent(this, CategorySelect.class), 0);
		// vibe only exists when playVibrations is true, so this check keeps it from being used
		// while null. A tap vibrates and is counted, while the timer path passes false.
		if(shouldIVibrate && playVibrations) {
			vibe.vibrate(vibrateTime);
			appVibrations++;//counted for the main database
		}
		if(splashTimer.isAlive()) {
			splashTimer.interrupt();
			try {
				splashTimer.join();
			} catch (InterruptedException e) {
			}
		}
		finish();
	}
	
	private void sendOutDataBase() {
   		// Whole seconds since startTime, truncated: 7650 ms gives 7. The counter and start time
   		// are then reset, so the next report covers only the time after this one.
   		appTime = (System.currentTimeMillis() - startTime)/1000;// Store the elapsed time in global variable.
   		DataBaseConnect.Splash(appVibrations, appTime);
   		appVibrations = 0;

   		startTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onPause() {
		sendOutDataBase();
	    tracker.stopSession();
	    // A screen that is left opens nothing; onResume starts the wait again.
	    splashTimer.interrupt();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Sets the startTime that sendOutDataBase measures from in onPause.
		startTime = System.currentTimeMillis();
		startThread();
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus && playAnimations) {
			//start animations only when our focus is called
		    RunAnimations();
		}
	}

	private void RunAnimations(){
		//Make everything visible again
		tdub.setAlpha(255);
		androidImage.setAlpha(255);
		wave.setAlpha(255);
		backGround.setAlpha(255);
		
	    // Each view gets its own animation resource. clearAnimation stops any earlier run before
	    // the animation restarts.
	    Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_alpha_delay_one);
	    anim.reset();
	    backGround.clearAnimation();
	    backGround.startAnimation(anim);

	    anim = AnimationUtils.loadAnimation(this, R.anim.splash_alpha_delay_two);
	    anim.reset();
	    wave.clearAnimation();
	    wave.startAnimation(anim);
	    
	    anim = AnimationUtils.loadAnimation(this, R.anim.splash_alpha_delay_three);
	    anim.reset();
	    tdub.clearAnimation();
	    tdub.startAnimation(anim);
	    
	    anim = AnimationUtils.loadAnimation(this, R.anim.splash_alpha_delay_four);
	    anim.reset();
	    androidImage.clearAnimation();
	    androidImage.startAnimation(anim);
	}

}
