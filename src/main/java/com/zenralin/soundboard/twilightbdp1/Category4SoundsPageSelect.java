/*
 * Lets the user pick a page: it reads the current page number from the launching intent, makes
 * that page's button transparent, and applies the vibration and full-screen preferences. Tapping a
 * page button returns that page number as the activity result and closes the screen. Close
 * finishes without setting a result, and the screen also finishes itself whenever it is paused.
 */
package com.zenralin.soundboard.twilightbdp1;

import android.app.Activity;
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

public class Category4SoundsPageSelect extends Activity implements OnClickListener
{
	private Button close;
	private Button pageButton1;
	private Button pageButton2;
	
	private int fromBundle_pageNumber;
	
	private boolean playVibrations, allowFullScreen;
	private Vibrator vibe;
	/**
	 * Length of each tap vibration in milliseconds.
	 */
	private long vibrateTime = 75;
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.category4soundspage_page_select);
		 getPassedVariablesFromBundle();
		 setUpIds();
		 setUpSettings();
	}

	private void getPassedVariablesFromBundle()
	{
		 Bundle extras = getIntent().getExtras();
		 // A missing "bundlePage" key gives 0, which matches no case in setUpIds, so neither
		 // button is made transparent.
		 fromBundle_pageNumber = extras.getInt("bundlePage");
	}
	
	private void setUpIds()
	{
		setUpPageSelectIds();
		// Only 1 or 2 changes a button; any other value leaves both backgrounds as laid out.
		switch(fromBundle_pageNumber)
		{
			case 1:
				pageButton1.setBackgroundColor(Color.TRANSPARENT);
				break;
			case 2:
				pageButton2.setBackgroundColor(Color.TRANSPARENT);
				break;
		}
	}
	
	private void setUpPageSelectIds()
	{
		close = (Button)findViewById(R.id.CategorySoundsPage_page_select_b_close);
		pageButton1 = (Button)findViewById(R.id.CategorySoundsPage_page_select_b_1);
		pageButton2 = (Button)findViewById(R.id.CategorySoundsPage_page_select_b_2);
		close.setOnClickListener(this);
		pageButton1.setOnClickListener(this);
		pageButton2.setOnClickListener(this);
	}
	
	 private void setUpSettings()
	 {
		 SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		 playVibrations = (getOurSettings.getBoolean("allowVibrate", false));
		 allowFullScreen = (getOurSettings.getBoolean("allowFullScreen", false));
		 // The vibrator is fetched only when vibration is on, and every vibrate call in onClick
		 // checks the same flag first.
		 if(playVibrations == true) vibe = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
	     if(allowFullScreen == true) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 else getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	 }
	
	 @Override
	 protected void onPause()
	 {
		// Finishing on pause means leaving this screen discards it instead of returning to it
		// later.
		finish();
	 	super.onPause();
	 }
	 
	 @Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.CategorySoundsPage_page_select_b_1:
				if(playVibrations == true) vibe.vibrate(vibrateTime);
				// The result code is the page number itself, so tapping the second button returns
				// 2 to the caller.
				setResult(1);
				finish();
				break;
			case R.id.CategorySoundsPage_page_select_b_2:
				if(playVibrations == true) vibe.vibrate(vibrateTime);
				setResult(2);
				finish();
				break;
			case R.id.CategorySoundsPage_page_select_b_close:
				if(playVibrations == true) vibe.vibrate(vibrateTime);
				finish();
				break;
		 }
	}
}
