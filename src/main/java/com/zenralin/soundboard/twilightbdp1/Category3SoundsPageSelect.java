/*
 * Shows a title-less page picker for category 3 sounds. It reads the current page from the
 * launching intent, makes that page's button background transparent, and applies vibration and
 * full-screen settings from the default shared preferences. Tapping page 1 or 2 returns that
 * number as the activity result and closes; close finishes without setting a result. The activity
 * finishes itself whenever it is paused, so leaving it by any route dismisses it.
 */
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

public class Category3SoundsPageSelect extends Activity implements OnClickListener{
	
	private Button pageButton1;
	private Button pageButton2;
	private Button close;
	private boolean playVibrations;
	private boolean allowFullScreen;
	private Vibrator vibe;
	/**
	 * Vibration length in milliseconds, as Vibrator.vibrate(long) takes it.
	 */
	private long vibrateTime = 75;
	private int fromBundle_pageNumber;
	
	@Override
	  protected void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    // Must run before setContentView, or the framework rejects the feature request.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.category3soundspage_page_select);
	    
	    // Runs before setUpIds, which needs the page number to pick the button to mark.
	    getPassedVariablesFromBundle();
	    setUpIds();
	    setUpSettings();
	  }
	
	private void getPassedVariablesFromBundle(){
		// getInt yields 0 when "bundlePage" is absent, which matches no case below, so no button
		// is marked.
		fromBundle_pageNumber = getIntent().getExtras().getInt("bundlePage");
	}
	
	private void setUpIds(){
		setUpPageSelectIds();
		
		// For example, bundlePage 2 clears page 2's background to show it as the current page.
		switch (fromBundle_pageNumber){
		case 1: pageButton1.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 2: pageButton2.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}
	
	private void setUpPageSelectIds(){
		close = (Button)findViewById(R.id.CategorySoundsPage_page_select_b_close);
		pageButton1 = (Button)findViewById(R.id.CategorySoundsPage_page_select_b_1);
		pageButton2 = (Button)findViewById(R.id.CategorySoundsPage_page_select_b_2);
		close.setOnClickListener(this);
		pageButton1.setOnClickListener(this);
		pageButton2.setOnClickListener(this);
	}
	
	
	private void setUpSettings(){
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);
		// vibe is only fetched when vibration is on, and onClick checks the same flag before each
		// use.
		if(playVibrations){
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); //getting vibrate service
		}
		if(allowFullScreen){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}
	
	@Override
	protected void onPause() {
		finish();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.CategorySoundsPage_page_select_b_1:
			if(playVibrations){
				vibe.vibrate(vibrateTime);
			}
			// Result codes are the page numbers; close keeps the default RESULT_CANCELED.
			setResult(1);
			finish();
			break;
		case R.id.CategorySoundsPage_page_select_b_2:
			if(playVibrations){
				vibe.vibrate(vibrateTime);
			}
			setResult(2);
			finish();
			break;
		case R.id.CategorySoundsPage_page_select_b_close:
			if(playVibrations){
				vibe.vibrate(vibrateTime);
			}
			finish();
			break;
		}//END OF SWITCH
	}
}
