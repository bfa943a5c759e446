/*
 * Shows a two-page picker over a category screen and reports the chosen page back to the activity
 * that started it for a result. onCreate reads the current page from the launching intent first,
 * because setUpIds needs it to mark that page's button. It then wires the buttons and applies the
 * vibration and full-screen preferences. A tap on page 1 or 2 returns that number as the result
 * code and closes the picker, while close sets no result of its own.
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
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

public class Category9SoundsPageSelect extends Activity implements OnClickListener {
	private Button close, pageButton1, pageButton2;
	private boolean playVibrations, allowFullScreen;
	/**
	 * Page the caller is showing now, read once in onCreate; a missing "bundlePage" key reads as
	 * 0.
	 */
	private int fromBundle_pageNumber;
	private Vibrator vibe;

	private long vibrateTime = 75;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Constants
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ContentView
		setContentView(R.layout.category9soundspage_page_select);

		// Functions
		getPassedVariablesFromBundle();
		setUpIds();
		setUpSettings();
	}

	private void getPassedVariablesFromBundle() {
		// Our Bundle
		Bundle extras = getIntent().getExtras();
		// Remember which page is currently shown
		fromBundle_pageNumber = extras.getInt("bundlePage");
	}

	private void setUpIds() {
		// Set up the color of the page select key
		setUpPageSelectIds();
		// The button for the page already shown gets a fully transparent background, which marks
		// it as current. Any other number leaves both buttons unchanged.
		switch (fromBundle_pageNumber) {
		case 1:
			pageButton1.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 2:
			pageButton2.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}

	/**
	 * Must run after setContentView, since findViewById looks the buttons up in that layout; every
	 * click lands in this activity's onClick.
	 */
	private void setUpPageSelectIds() {
		// Page Select ID's
		close = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_close);
		pageButton1 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_1);
		pageButton2 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_2);

		// Page Select ClickListeners
		close.setOnClickListener(this);
		pageButton1.setOnClickListener(this);
		pageButton2.setOnClickListener(this);
	}

	private void setUpSettings() {
		SharedPreferences getOurSettings = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);

		// The vibrator is fetched only when vibration is on, and every vibrate call below sits
		// behind the same flag, so it is never used while null.
		if (playVibrations)
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		if (allowFullScreen)
			getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
					LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().setFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * Finishing on pause means the picker never stays behind another screen; leaving it this way
	 * gives the caller the default cancelled result.
	 */
	@Override
	protected void onPause() {
		finish();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.CategorySoundsPage_page_select_b_1:
			if (playVibrations)
				vibe.vibrate(vibrateTime);
			// The result code is the page number itself, e.g. a tap on the second button hands 2
			// to the caller's onActivityResult.
			setResult(1);
			finish();
			break;
		case R.id.CategorySoundsPage_page_select_b_2:
			if (playVibrations)
				vibe.vibrate(vibrateTime);
			setResult(2);
			finish();
			break;
		case R.id.CategorySoundsPage_page_select_b_close:
			if (playVibrations)
				vibe.vibrate(vibrateTime);
			// No setResult here, so the caller receives the default cancelled code, 0.
			finish();
			break;
		}

	}
}
