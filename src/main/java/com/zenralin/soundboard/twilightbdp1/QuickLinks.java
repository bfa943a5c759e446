/*
 * Lists outside web links and opens the chosen one in another app, counting the taps. onCreate
 * wires the buttons and applies the vibration and full-screen preferences once. onResume starts a
 * timer and an analytics session. onPause sends the visible time, the vibration count and three
 * per-link counters through DataBaseConnect, then zeroes them. Opening a link covers this screen,
 * so the pause that follows reports that click at once.
 */
package com.zenralin.soundboard.twilightbdp1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class QuickLinks extends Activity implements OnClickListener {
	private Button button1, button2, button3, button4, button0;
	private boolean playVibrations, allowFullScreen;
	private Vibrator vibe;
	/**
	 * guestWebsite, guestYoutube and tDub count taps on buttons 1, 2 and 3; button 4 and close add
	 * only to vibrationsPlayed.
	 */
	private int vibrationsPlayed, guestWebsite, guestYoutube, tDub;
	private long startTime, appTime;
	/**
	 * The URLs opened by buttons 1 to 4.
	 */
	private String url1 = "http://thetwilightsaga.com/", url2 = "http://www.facebook.com/twilight", url3 = "http://examplesoft.example", url4 = "http://examplesoft.example/games/as/?app=Twilight%20Breaking%20Dawn%20P1%20Soundboard";
	private long vibrateTime = 75;

	/**
	 * Fetched when the activity object is built, before onCreate, and reused for every session
	 * this screen starts.
	 */
	GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
	private String googleID = "YOUR_GOOGLE_ANALYTICS_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// constants
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// contentview
		setContentView(R.layout.quicklinks);
		// functions
		setUpIds();
		// get preferences values
		SharedPreferences getOurSettings = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);

		if (playVibrations)
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Here the mask names only the flag being set, so the other flag is left as it was. The
		// preferences are read only in onCreate, so a change applies the next time this screen is
		// created.
		if (allowFullScreen)
			getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
					LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().setFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	private void setUpIds() {
		// get button resources
		button0 = (Button) findViewById(R.id.QuickLinks_b_close);
		button1 = (Button) findViewById(R.id.QuickLinks_b_1);
		button2 = (Button) findViewById(R.id.QuickLinks_b_2);
		button3 = (Button) findViewById(R.id.QuickLinks_b_3);
		button4 = (Button) findViewById(R.id.QuickLinks_b_4);
		// set listeners for buttons
		button0.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// get start time for app for db
		startTime = System.currentTimeMillis();
		// google analytics begin new session
		tracker.startNewSession(googleID, 10, this);
		tracker.trackPageView("/QuickLinks");

		super.onResume();
	}

	@Override
	protected void onPause() {
		sendOutDataBase();
		tracker.stopSession();
		super.onPause();
	}

	/**
	 * appTime counts whole seconds, e.g. 45,800 ms on screen reports 45. The timer and all four
	 * counters are then reset, so each report covers one visible span.
	 */
	private void sendOutDataBase() {
		// get the time from onscreen to offscreen in seconds
		appTime = (System.currentTimeMillis() - startTime) / 1000;
		// send results to the data base
		DataBaseConnect.QuickLinks(vibrationsPlayed, appTime, guestWebsite,
				guestYoutube, tDub);
		// reset the timer
		startTime = System.currentTimeMillis();
		// reset the variables
		vibrationsPlayed = 0;
		guestWebsite = 0;
		guestYoutube = 0;
		tDub = 0;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.QuickLinks_b_1:
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			guestWebsite++;
			// The counter is raised before the browser starts. The browser covering this screen
			// triggers onPause, which sends the count of 1 and zeroes it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));
			break;
		case R.id.QuickLinks_b_2:
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			guestYoutube++;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)));
			break;
		case R.id.QuickLinks_b_3:
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			tDub++;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url3)));
			break;
		case R.id.QuickLinks_b_4:
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url4)));
			break;
		case R.id.QuickLinks_b_close:
			if (playVibrations) {
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			// Closing also passes through onPause, so this last vibration is still included in the
			// report.
			finish();
			break;
		}

	}
}
