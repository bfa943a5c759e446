/*
 * Shows the main menu of sound categories, opens a category or utility screen on each tap, and
 * reports usage figures on every pause. The vibration and full-screen preferences are applied in
 * onCreate and again in onResume, so changes made in the settings screen take effect on return.
 * onResume also loads the ad view, starts an analytics session and starts a timer. onPause sends
 * the elapsed seconds and the vibration count through DataBaseConnect, resets both, then stops and
 * dispatches the analytics session. Ad and analytics exceptions are caught and ignored, so they
 * never interrupt the menu.
 */
package com.zenralin.soundboard.twilightbdp1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.tapfortap.AdView;
import com.tapfortap.TapForTap;

public class CategorySelect extends Activity implements OnClickListener {
	private Button b1, b2, b4, b5, b6, b7;
	private boolean playVibrations, allowFullScreen;
	/**
	 * Set true on the first pause and never set back to false in this activity.
	 */
	private boolean animationAlreadyShown = false;
	private Vibrator vibe;
	/**
	 * Taps that vibrated since the last report; zeroed in sendOutDataBase.
	 */
	private int vibrationsPlayed;
	/**
	 * startTime marks the start of the span being measured, appTime holds that span in whole
	 * seconds, and vibrateTime is the buzz length in milliseconds passed to Vibrator.vibrate.
	 */
	private long startTime, appTime, vibrateTime = 75;
	GoogleAnalyticsTracker tracker;
	private String googleID = "YOUR_GOOGLE_ANALYTICS_ID", tapfortapID = "YOUR_TAPFORTAP_APP_ID";

	// ON CREATE
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CONSTANTS
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// CONTENT VIEW
		setContentView(R.layout.categoryselect);

		// FUNCTIONS
		setUpIds();
		// Volume keys control the media stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setUpSettings();
		DataBaseConnect.checkVersion(getApplicationContext());
	}

	/**
	 * Runs on every resume; any exception, such as a missing ad view or a failed check-in, is
	 * swallowed, so the menu still shows without ads.
	 */
	private void setUpTapForTap() {
		// Tap for tap advertising setup
		try {
			TapForTap.setDefaultAppId(tapfortapID);
			TapForTap.checkIn(this);
			AdView adView = (AdView) findViewById(R.id.tapForTap_ad);
			adView.loadAds();
		} catch (Exception e) {
			// do nothing
		}
	}

	private void setUpSettings() {
		// GET PREFERENCES
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The vibrator is looked up only when vibration is enabled; each vibrate call in this
		// class checks the same flag first.
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		// The setFlags mask covers both FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN, so each
		// call sets one and clears the other. Because this also runs in onResume, turning the
		// preference off after it was on removes full screen rather than leaving both bits set.
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);

		// IF WE WANT TO PLAY VIBRATIONS
		if (playVibrations)
			// SET VIBRATION SERVICE
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// IF WE WANT FULL SCREEN
		if (allowFullScreen)
			// FULL SCREEN
			getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		else
			// FORCE NOT FULL SCREEN
			getWindow().setFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onResume() {
		// Ads and preferences are refreshed each time the menu comes back, e.g. after returning
		// from the settings screen.
		setUpTapForTap();
		setUpSettings();
		// get start time for app for db
		startTime = System.currentTimeMillis();
		try {
			// google analytics begin new session
			tracker = GoogleAnalyticsTracker.getInstance();
			// A fresh session for each resume, paired with stopSession and dispatch in onPause. If
			// getInstance throws, tracker stays null, and the try in onPause catches the resulting
			// failure too.
			tracker.startNewSession(googleID, 5, this);
			tracker.trackPageView("/CategorySelect");
		} catch (Exception e) {
			// do nothing
		}
		super.onResume();
	}

	/**
	 * Must run after setContentView; finds each category button, routes its clicks to onClick,
	 * then sets the translucency of the backgrounds.
	 */
	private void setUpIds() {
		b1 = (Button) findViewById(R.id.CategorySelect_b_1);
		b1.setOnClickListener(this);
		b2 = (Button) findViewById(R.id.CategorySelect_b_2);
		b2.setOnClickListener(this);
		b4 = (Button) findViewById(R.id.CategorySelect_b_4);
		b4.setOnClickListener(this);
		b5 = (Button) findViewById(R.id.CategorySelect_b_5);
		b5.setOnClickListener(this);
		b6 = (Button) findViewById(R.id.CategorySelect_b_6);
		b6.setOnClickListener(this);
		b7 = (Button) findViewById(R.id.CategorySelect_b_7);
		b7.setOnClickListener(this);
		setAlphas();
	}

	private void setAlphas() {
		// Alpha runs from 0 (clear) to 255 (opaque), so these values step opacity up from about
		// 51% on b1 to about 75% on b7.
		b1.getBackground().setAlpha(130);
		b2.getBackground().setAlpha(140);
		b4.getBackground().setAlpha(160);
		b5.getBackground().setAlpha(170);
		b6.getBackground().setAlpha(180);
		b7.getBackground().setAlpha(190);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.CategorySelect_b_1:
			// Each category opens with request code 0. The launch comes before the vibration, and
			// each tap that vibrates adds one to the count reported on pause.
			startActivityForResult(new Intent(this, Category1Sounds.class), 0);
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			break;
		case R.id.CategorySelect_b_2:
			startActivityForResult(new Intent(this, Category2Sounds.class), 0);
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			break;
		case R.id.CategorySelect_b_4:
			startActivityForResult(new Intent(this, Category4Sounds.class), 0);
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			break;
		case R.id.CategorySelect_b_5:
			startActivityForResult(new Intent(this, Category5Sounds.class), 0);
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			break;
		case R.id.CategorySelect_b_6:
			startActivityForResult(new Intent(this, Category6Sounds.class), 0);
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			break;
		case R.id.CategorySelect_b_7:
			startActivityForResult(new Intent(this, Category7Sounds.class), 0);
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		if (!animationAlreadyShown == true)
			animationAlreadyShown = true;

		// The usage report runs before and outside the try, so an analytics failure cannot skip
		// it.
		sendOutDataBase();
		try {
			// dispatch any leftover values
			tracker.stopSession();
			tracker.dispatch();
		} catch (Exception e) {
			// do nothing
		}
		super.onPause();
	}

	/**
	 * Integer division truncates, so a span of 2,999 ms reports 2. The counter is then zeroed and
	 * the timer restarted, so the next report counts only new activity.
	 */
	private void sendOutDataBase() {
		// get the time from onscreen to offscreen in seconds
		appTime = (System.currentTimeMillis() - startTime) / 1000;
		// send results to the data base
		DataBaseConnect.CategorySelect(vibrationsPlayed, appTime);
		// reset the variables
		vibrationsPlayed = 0;
		// reset the timer
		startTime = System.currentTimeMillis();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu ourMenu) {
		super.onCreateOptionsMenu(ourMenu);
		getMenuInflater().inflate(R.menu.categoryselect_menu, ourMenu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem ourItem) {
		// Each entry but the disclaimer opens another screen, and the app statistics screen is
		// started without a request code. Every entry vibrates and counts when vibration is on,
		// and the method returns false in every case.
		switch (ourItem.getItemId()) {
		case R.id.CategorySelect_MENU_settings:
			startActivityForResult(new Intent(this, Settings.class), 0);
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			break;
		case R.id.CategorySelect_MENU_appStats:
			startActivity(new Intent(this, AppStats.class));
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			break;
		case R.id.CategorySelect_MENU_quicklinks:
			startActivityForResult(new Intent(this, QuickLinks.class), 0);
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			break;
		case R.id.CategorySelect_MENU_disclaimer:
			// The version name comes from this app's own package info, read with flags 0, and
			// heads the disclaimer text.
			PackageInfo pInfo = null;
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String currentVersion = pInfo.versionName;

			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			// The positive button hands the terms page to whatever app handles an ACTION_VIEW web
			// link. The negative button's handler is empty and relies on the dialog dismissing
			// itself after a button tap.
			new AlertDialog.Builder(this)
					.setTitle("Disclaimer")
					.setMessage(
							"App version: "
									+ currentVersion
									+ "\n\n"
									+ "All information/content provided in this application is stated AS IS with no agreement nor obligations. By using this application you acknowledge that you have read, understand, and agree to all Terms and Conditions.\n\n"
									+ "Any content not owned by ExampleSoft is NOT intended to be used as infringement. All Copyrighted content is owned by its respected owners and used with no copyright infringement intended. \n\n"
									+ "Any use of material outside this app is strictly done at your own risk and we take no responsibility for your actions. It is advised that you ask permission if any doubts are present. \n\n"
									+ "Distribution of this application is allowed by all legal means, as long as it does not negatively affect  ExampleSoft or Twilight. \n\n"
									+ "We are in no way affiliated with Twilight or their sponsors. This is a fan based app with no copyright infringement intended. We are simply expressing our interest in Twilight and providing free advertisement. \n\n"
									+ "We are not responsible for any physical, emotional or programing damage that may occur from use of this application. Use at your own risk. \n\n"
									+ "This disclaimer is subject to change with little or no notice. ExampleSoft owns this application and has the ability to alter/modify it in any way we desire. This includes termination with no warning. \n\n"
									+ "Not all material provided may not be suitable for all ages; viewer discretion is advised. \n\n"
									+ "This application and its content are protected under the Free Exercise Clause which is the accompanying clause of the "
									+ "Establishment Clause of the First Amendment to the United States Constitution. This application is subject to certain limitations found in sections 107 through 118 of the "
									+ "copyright law (title 17, U. S. Code). FAIR USE section 107 document FL-102. No copyright infringement is intended.")
					.setIcon(R.drawable.ic_launcher)
					.setPositiveButton("Open Terms",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("http://examplesoft.example/terms/")));
								}
							})
					.setNegativeButton("Close",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// do nothing
								}
							}).show();
			break;
		}
		return false;
	}
}
