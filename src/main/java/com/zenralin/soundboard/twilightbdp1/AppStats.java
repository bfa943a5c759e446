/*
 * Shows a list of the app's usage counters fetched from a server, and reports this screen's
 * vibration count and run time on pause or refresh. onCreate fills statsArray with "N\A"
 * placeholders and binds it to the list through myAdapter. A background thread then swaps in
 * "Loading..." text, reads one line per counter from the server into the same array, and has the
 * UI thread redraw after each step. Tapping the "Refresh" row sends the counters and restarts that
 * thread, while onResume reads the vibration and full-screen settings and starts the timer that
 * sendOutDataBase measures against.
 */
package com.zenralin.soundboard.twilightbdp1;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class AppStats extends ListActivity {

	/**
	 * Inserted into the server path in getStats to pick this app's stats script.
	 */
	private String appNameForDirectory = "twilightbdp1";

	private boolean allowFullScreen;
	private boolean playVibrations;
	private Vibrator vibe;

	ArrayAdapter<String> myAdapter;
	/**
	 * Thirteen counter rows plus the Refresh row at index 13; the adapter holds this same array,
	 * so writing entries and then calling notifyDataSetChanged is how the list changes.
	 */
	String[] statsArray = new String[14];

	private long vibrateTime = 75;

	/**
	 * Vibrations since the last report; sendOutDataBase sends it and then resets it to zero.
	 */
	private int vibrationsPlayed;

	private long appTime;

	private String googleID = "UA-XXXXXXXX-X";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Has to come before the content view is set, which happens when setListAdapter builds the
		// list in setUpAdapater.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setUpDefaultArrayValues();
		setUpAdapater();
		// Loading starts at once, so the first figures appear without a tap on Refresh.
		threadPlusUpdateStats();
	}

	private void threadPlusUpdateStats() {

		Thread delayTimer = new Thread() {
			@Override
			public void run() {
				try {
					// Shows that a fetch is under way; index 13 is not touched, so the Refresh row
					// keeps its text.
					setUpLoadingArrayValues();
					// Adapter changes must be announced on the UI thread, so each redraw is posted
					// there.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {						
							try {
								myAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}						
					});

					// Blocking network read, done here so it stays off the UI thread.
					getStats();

					runOnUiThread(new Runnable() {

						@Override
						public void run() {						
							try {
								myAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}						
					});


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		delayTimer.start();
	}

	private void setUpDefaultArrayValues() {
		statsArray[0] = "Page Views: N\\A";
		statsArray[1] = "Sounds Played: N\\A";
		statsArray[2] = "App Launches: N\\A";
		statsArray[3] = "Vibrations Played: N\\A";
		statsArray[4] = "App Run Time: N\\A";
		statsArray[5] = "Ringtones Set: N\\A";
		statsArray[6] = "Contact Ringtones Set: N\\A";
		statsArray[7] = "Notifications Set: N\\A";
		statsArray[8] = "Alarms Set: N\\A";
		statsArray[9] = "Sdcard Saves: N\\A";
		statsArray[10] = "TheTwilightSaga.com Clicks: N\\A";
		statsArray[11] = "Twilight's FB Clicks: N\\A";
		statsArray[12] = "MakerSite.example Clicks: N\\A";
		statsArray[13] = "Refresh";
	}

	private void setUpLoadingArrayValues() {
		statsArray[0] = "Page Views: Loading...";
		statsArray[1] = "Sounds Played: Loading...";
		statsArray[2] = "App Launches: Loading...";
		statsArray[3] = "Vibrations Played: Loading...";
		statsArray[4] = "App Run Time: Loading...";
		statsArray[5] = "Ringtones Set: Loading...";
		statsArray[6] = "Contact Ringtones Set: Loading...";
		statsArray[7] = "Notifications Set: Loading...";
		statsArray[8] = "Alarms Set: Loading...";
		statsArray[9] = "Sdcard Saves: Loading...";
		statsArray[10] = "TheTwilightSaga.com Clicks: Loading...";
		statsArray[11] = "Twilight's FB Clicks: Loading...";
		statsArray[12] = "MakerSite.example Clicks: Loading...";
	}

	private void setUpAdapater() {

		myAdapter = new ArrayAdapter<String>(this, R.layout.appstats_single_item, statsArray);
		setListAdapter(myAdapter);
		ListView list = getListView();
		list.setTextFilterEnabled(true);
		list.setOnItemClickListener(new OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				// Matches by text rather than position, so only the row whose text holds "Refresh"
				// reacts.
				if (((TextView) view).getText().toString().contains("Refresh")){
					// Sends this session's counts before reloading the totals.
					sendOutDataBase("no delay");
					threadPlusUpdateStats();
					Toast.makeText(AppStats.this, "Updated", Toast.LENGTH_SHORT).show(); 
					
					if (playVibrations) {
						vibe.vibrate(vibrateTime);
						// Counted so the next report includes this vibration.
						vibrationsPlayed++;
					}
				}
			} 
		});
	}

	private void sendOutDataBase(String delayOrNo) {
		// Whole seconds since startTime; for example, 95,400 ms elapsed gives 95, because integer
		// division drops the remainder.
		appTime = (System.currentTimeMillis()-startTime)/1000;


		// "delay" comes from onPause and selects the CategorySelect call; any other string selects
		// AppStatsNoDelay.
		if (delayOrNo.equals("delay")) {
			DataBaseConnect.CategorySelect(vibrationsPlayed, appTime);
		} else {
			DataBaseConnect.AppStatsNoDelay(vibrationsPlayed, appTime);
		}
		vibrationsPlayed = 0;
		// Restarting the clock and zeroing the count limits each report to the interval since the
		// previous one, so a refresh followed by a pause does not send the same seconds twice.
		startTime = System.currentTimeMillis();
	}

	private long startTime;
	@Override
	protected void onPause() {
		// Reports before the activity leaves the foreground.
		sendOutDataBase("delay");
		super.onPause();
	}

	GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

	@Override
	protected void onResume() {
		setUpSettings();

		// Starts the interval that sendOutDataBase measures.
		startTime = System.currentTimeMillis();

		// The 10 is the tracker's dispatch period in seconds.
		tracker.startNewSession(googleID, 10, this);
		
		tracker.trackPageView("/AppStats");

		super.onResume();
	}

	private void setUpSettings() {
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);

		// The vibrator is fetched only when vibrations are on; each vibrate call in this class
		// checks playVibrations first.
		if (playVibrations) {
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}

		if (allowFullScreen) {
			// The second argument is the mask, so both flags are cleared and only the chosen one
			// is set; this lets the mode switch in either direction.
			getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
					LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			getWindow().setFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu ourMenu) { // IF PRESSED HOME-MENU
		// IS SHOWN!
		super.onCreateOptionsMenu(ourMenu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.settings_menu, ourMenu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem ourItem) {
		Intent mIntent = null;

		switch (ourItem.getItemId()) {

		//SETTINGS-MENU////////////////////////////////////////////////
		case R.id.Settings_MENU_home:	


			if (playVibrations) {
				vibe.vibrate(vibrateTime);
			}

			// Home opens CategorySelect on top of this screen; Back instead finishes this one.
			mIntent = new Intent(this, CategorySelect.class);
			startActivity(mIntent);
			break;

		case R.id.Settings_MENU_back:

			if (playVibrations) {
				vibe.vibrate(vibrateTime);
			}

			finish();
			break;
		}
		return false;
	}

	private void getStats() {

		try {
			URL url = new URL("http://studio.example/games/android/"
					+ appNameForDirectory
					+ "/database/appStats.php");

			URLConnection ucon = url.openConnection();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					ucon.getInputStream()));

			// Lines are consumed in order, one per counter; if the response runs short, readLine
			// returns null and the row shows the text "null".
			statsArray[0] = "Page Views: " + br.readLine();
			statsArray[1] = "Sounds Played: " + br.readLine();
			statsArray[2] = "App Launches: " + br.readLine();
			statsArray[3] = "Vibrations Played: " + br.readLine();
			statsArray[4] = "App Run Time: " + br.readLine();
			statsArray[5] = "Ringtones Set: " + br.readLine();
			statsArray[6] = "Contact Ringtones Set: " + br.readLine();
			statsArray[7] = "Notifications Set: " + br.readLine();
			statsArray[8] = "Alarms Set: " + br.readLine();
			statsArray[9] = "Sdcard Saves: " + br.readLine();
			statsArray[10] = "TheTwilightSaga.com Clicks: " + br.readLine();
			statsArray[11] = "Twilight's FB Clicks: " + br.readLine();
			statsArray[12] = "MakerSite.example Clicks: " + br.readLine();

			br.close();

		} catch (Throwable t) {
		}
	}
}
