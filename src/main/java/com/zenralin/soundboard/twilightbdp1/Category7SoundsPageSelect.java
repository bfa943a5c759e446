/*
 * A small page-picker screen. It reads the current page number from the launching intent, clears
 * the background of that page's button, and applies the vibration and full-screen preferences. It
 * finishes with result code 1 or 2 for the chosen page, or with no result set on close. It also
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

public class Category7SoundsPageSelect extends Activity implements OnClickListener {

	private Button close;
	private Button pageButton1;
	private Button pageButton2;

	private boolean playVibrations;
	private boolean allowFullScreen;

	/**
	 * Vibration length in milliseconds, used on each button tap.
	 */
	private long vibrateTime = 75;

	private Vibrator vibe;
	private int fromBundle_pageNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.category7soundspage_page_select);

		getPassedVariablesFromBundle();

		setUpIds();

		setUpSettings();
	}

	private void getPassedVariablesFromBundle() {
		// getInt returns 0 when "bundlePage" is absent, which matches no case in setUpIds, so no
		// button is changed.
		fromBundle_pageNumber = this.getIntent().getExtras().getInt("bundlePage");
	}

	private void setUpIds() {
		setUpPageSelectIds();
		// Highlight the button of the page currently shown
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
		pageButton2.setOnClickListener(this);
	}

	private void setUpSettings() {
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);

		// vibe is fetched only when vibration is enabled, and onClick checks the same flag before
		// using it, so the two checks must stay in step.
		if (playVibrations) {
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}

		if (allowFullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	@Override
	protected void onPause() {
		// Finishing on pause means the caller gets the default canceled result unless a page was
		// already chosen.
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
				// The result code is the page number itself, so the second button returns 2. Close
				// sets none, which leaves the default canceled result, 0.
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
				finish();
				break;
		}
	}
}
