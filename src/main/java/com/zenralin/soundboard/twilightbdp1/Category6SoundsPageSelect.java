/*
 * Shows a page picker for a sound category. The caller passes the current page in the "bundlePage"
 * extra, and the matching button is made transparent. Tapping a page button returns that page
 * number as the activity result and closes the picker. Settings from the default shared
 * preferences decide whether taps vibrate and whether the window is full screen. The activity
 * finishes itself whenever it is paused.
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

public class Category6SoundsPageSelect extends Activity implements
		OnClickListener {

	private Button close, pageButton1;
	private Button pageButton2;
	
	private Vibrator vibe;
	private boolean playVibrations, allowFullScreen;
	private long vibrateTime = 75;

	//Stuff from bundle
	private int fromBundle_pageNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.category6soundspage_page_select);
		getPassedVariablesFromBundle();
		setUpIds();
		setUpSettings();
	}

	private void getPassedVariablesFromBundle() {
		// getExtras() returns null when the intent carries no extras, so the caller must supply
		// them. A missing "bundlePage" key inside existing extras yields 0.
		fromBundle_pageNumber = getIntent().getExtras().getInt("bundlePage");
	}

	private void setUpIds() {
		setUpPageSelectIds();
		
		// Only pages 1 and 2 are marked, so any other value, including 0, leaves both buttons with
		// their layout background.
		switch (fromBundle_pageNumber) {
		case 1:
			pageButton1.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 2:
			pageButton2.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}

	private void setUpPageSelectIds() {
		close = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_close);
		pageButton1 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_1);
		pageButton2 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_2);
		
		close.setOnClickListener(this);
		pageButton1.setOnClickListener(this);
		if (pageButton2 != null) {
			pageButton2.setOnClickListener(this);
		}
	}
	
	private void setUpSettings() {
		SharedPreferences getOurSettings = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);

		// vibe is only fetched when vibration is on, and onClick checks the same flag before using
		// it, so the two checks must stay in step.
		if (playVibrations) {
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		if (allowFullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	@Override
	protected void onPause() {
		// Pausing closes the picker. Unless a page was already chosen, the caller receives the
		// default cancelled result.
		finish();

		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.CategorySoundsPage_page_select_b_1:
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
			}
			// The result code is the page number itself, so tapping button 1 returns 1.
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
		case R.id.CategorySoundsPage_page_select_b_close:
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
			}
			// Close sets no result, so the caller gets RESULT_CANCELED (0), which differs from
			// page codes 1 and 2.
			finish();
			break;
		}
	}
}
