package com.zenralin.soundboard.twilightbdp1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class Category2SoundsPageSelect extends Activity implements OnClickListener {
	
	//booleans for settings
	private boolean playVibrations;
	private boolean allowFullScreen;
	
	//haptic time (in milliseconds)
	private long vibrateTime = 75; 
	
	//retrieve page number from previous activity through bundle
	private int fromBundle_pageNumber;
	
	//haptic feedback
	private Vibrator vibe;

	//buttons
	private Button close;
	private Button pageButton1;
	private Button pageButton2;
	private Button pageButton3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.category2soundspage_page_select);

		//retrieve values from bundle
		getPassedVariablesFromBundle();
		//retrieve id of items on template 
		setUpIds();
		//apply user selected settings for vibrations and fullscreen
		setUpSettings();
	}
	
	private void getPassedVariablesFromBundle() {
		// The caller must pass extras holding "bundlePage"; a missing key reads as 0 and no button
		// is marked.
		fromBundle_pageNumber = getIntent().getExtras().getInt("bundlePage");   
	}
	
	// set up all the ids and items
	private void setUpIds() {
		// set up buttons and assign listeners
		setUpPageSelectIds();
		// Needs the buttons looked up first. The current page's button turns transparent; numbers
		// outside 1 to 3 mark none.
		switch(fromBundle_pageNumber) {
		case 1:
			pageButton1.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 2: 
			pageButton2.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 3:
			pageButton3.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}
	
	private void setUpPageSelectIds() {
		// on screen buttons
		close = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_close);
		pageButton1 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_1);
		pageButton2 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_2);
		pageButton3 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_3);
		
		//assign listeners 
		close.setOnClickListener(this);
		pageButton1.setOnClickListener(this);
		pageButton2.setOnClickListener(this);
		pageButton3.setOnClickListener(this);
	}
	
	private void setUpSettings() {
		//retrieve user settings from shared preferences
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		//assign user settings to booleans
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);
		
		//Set up haptic feedback device
		if (playVibrations) {
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		
		//make fullscreen or clear fullscreen mode
		if (allowFullScreen == true) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// Forces the non-fullscreen state instead of only leaving the flag unset.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		}
	}

	/**
	 * Leaving this screen in any way closes it, so it never stays in the back stack.
	 */
	@Override
	protected void onPause() {
		// Finish the activity on pause
		finish();
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		// handle the button presses
		switch (v.getId()) {
		case R.id.CategorySoundsPage_page_select_b_close:
			// vibe is only fetched when playVibrations is true, so this same check keeps it from
			// being used unset.
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
			}
			finish();
			break;
		case R.id.CategorySoundsPage_page_select_b_1:
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
			}
			// Result codes 1 to 3 tell the calling activity which page was picked; close sets
			// none, so the caller gets the default cancelled result.
			setResult(1);
			finish();
			break;
		case R.id.CategorySoundsPage_page_select_b_2:
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
			}
			setResult(2);
			finish();
			break;
		case R.id.CategorySoundsPage_page_select_b_3:
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
			}
			setResult(3);
			finish();
			break;
		}
}
}
