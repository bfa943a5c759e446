package com.zenralin.soundboard.twilightbdp1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Preference screen built from R.xml.settings. Its options menu offers home and back.
 */
public class Settings extends PreferenceActivity{
	//Variables used in this Activity
	private boolean playVibrations;
	private boolean allowFullScreen;
	private Vibrator vibe;
	private long vibrateTime = 75;
	
	GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
	private String googleID = "UA-XXXXXXXX-X";
	private String googleAnalyticsText = "/Settings";
	
	/**
	 * Pairs with onResume. Each resume opens a new tracker session and logs the page view, and
	 * each pause closes that session.
	 */
	@Override
	protected void onPause() {
		tracker.stopSession();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		tracker.startNewSession(googleID, 8, this);
		tracker.trackPageView(googleAnalyticsText);
		super.onResume();
	}

	/**
	 * Vibration and fullscreen are read once here. Changes made on this screen only reach these
	 * fields when the Activity is created again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Set the app to the settings_xml file
		addPreferencesFromResource(R.xml.settings);
		
		// Check the application Settings (preferences) 
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);
		
		if(playVibrations) {
	        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    }
        
		//sets window settings to what user said he wanted
        if(allowFullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);      	
        }
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 * 
	 * Initiates the menu when hitting the menu button
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu ourMenu) {
		super.onCreateOptionsMenu(ourMenu);
		MenuInflater ourInflater = getMenuInflater();
		ourInflater.inflate(R.menu.settings_menu, ourMenu);
		return true;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 * 
	 * This method is used when hitting each option. Listens for the click and starts the necessary method.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem ourItem) {
		boolean clickThis = false;
		switch(ourItem.getItemId()) {
			case R.id.Settings_MENU_home:
				// vibe is only obtained when playVibrations was true, so every vibrate call must
				// stay behind this check.
				if(playVibrations) {
					vibe.vibrate(vibrateTime);
				}
				// Home starts CategorySelect without finishing this screen.
				startActivity(new Intent(this, CategorySelect.class));
			break;
			
			case R.id.Settings_MENU_back:
				if(playVibrations) {
					vibe.vibrate(vibrateTime);
				}
				finish();
			break;
		}		
		return clickThis;
	}
	
}
