/*
 * Shows a small page picker for the category 5 sounds screen and reports the chosen page back to
 * the activity that launched it. The caller passes the current page under "bundlePage", and that
 * page's button is drawn without its highlight. Saved preferences decide whether taps vibrate and
 * whether the window is full screen. Tapping a page button returns that page number as the result
 * code and closes the picker, while the close button just closes it.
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

public class Category5SoundsPageSelect extends Activity implements OnClickListener {

	private Vibrator vibe;
	/**
	 * Vibration length in milliseconds for each button tap.
	 */
	private long vibrateTime = 75;
	
	private Button close;
	private Button pageButton1, pageButton2, pageButton3;
	
	// from bundle
	private int fromBundle_pageNumber;
	
	// settings 
	private boolean playVibrations;
	private boolean allowFullScreen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.category5soundspage_page_select);
		
		// The page number must be read before setUpIds, whose switch uses it; both run after
		// setContentView so findViewById can find the buttons.
		getPassedVariablesFromBundle();
		setUpIds();
		setUpSettings();		
	}	
	
	private void getPassedVariablesFromBundle() {
		Bundle intentExtras = getIntent().getExtras();
		// The extras are used directly, so the launching intent must carry them; if "bundlePage"
		// is absent, getInt gives 0, which matches no case, so every button stays highlighted.
		fromBundle_pageNumber = intentExtras.getInt("bundlePage");
	}
	
	private void setUpIds() {
		
		setUpPageSelectIds(); 
		
		// the current page's button loses its highlight
		switch (fromBundle_pageNumber){
			case 1: pageButton1.setBackgroundColor(Color.TRANSPARENT);
			break;
			case 2: pageButton2.setBackgroundColor(Color.TRANSPARENT);
			break;
			case 3: pageButton3.setBackgroundColor(Color.TRANSPARENT);
			break;
		}	
		
	}	
	
	private void setUpPageSelectIds() {
		close = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_close);
		
		pageButton1 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_1);
		pageButton2 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_2);
		pageButton3 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_3);
		
		close.setOnClickListener(this);

		pageButton1.setOnClickListener(this);
		pageButton2.setOnClickListener(this);
		pageButton3.setOnClickListener(this);
	}
	
	private void setUpSettings() {
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);
		
		// The vibrator is only fetched when vibration is on; every use in onClick checks the same
		// flag first, so it is never used while null.
		if (playVibrations)
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		if (allowFullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}
	
	@Override
	protected void onPause() {

		// Leaving the screen closes the picker instead of keeping it in the back stack.
		finish();				
		super.onPause();
	}
			
	@Override
	public void onClick(View v) {
		
		// Close sets no result, so the caller gets RESULT_CANCELED (0). Each page button returns
		// its page number, for example the third button returns 3.
		switch(v.getId()) {
		case R.id.CategorySoundsPage_page_select_b_close:
			if (playVibrations)
				vibe.vibrate(vibrateTime);
			finish();
			break;
		case R.id.CategorySoundsPage_page_select_b_1:
			if (playVibrations)
				vibe.vibrate(vibrateTime);
			setResult(1);
			finish();
			break;
		case R.id.CategorySoundsPage_page_select_b_2:
			if (playVibrations)
				vibe.vibrate(vibrateTime);
			setResult(2);
			finish();
			break;
		case R.id.CategorySoundsPage_page_select_b_3:
			if (playVibrations)
				vibe.vibrate(vibrateTime);
			setResult(3);
			finish();
			break;
		}		
	}	
}
