package com.zenralin.soundboard.twilightbdp1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.tapfortap.TapForTap;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class Category5Sounds extends Activity implements OnClickListener,OnLongClickListener{
	/****************** DECLARE**************************************/	
	//anything that needs to be declared for use in multiple spots
	//insert id's here if there is more than one spot they are used in the program
												//Button1,2,3...X
	private Button 		Button1,Button2,Button3,Button4,Button5,Button6,Button7,
						Button8,Button9,Button10,Button11,Button12;
	private ImageView   BACKGROUND;
	//page select, next and previous 
	private Button		pageSelect,nextPage,previousPage;
	
	//pull and store sounds
	private int[]			rawSound = new int [14];
	
	//the upper bound for the next button and the left swipe
	private int 			maxPageNumber=3;
	
	//the media player
	private MediaPlayer 	sound = new MediaPlayer();
	private int 			currentSoundPlaying;
	//settings
	private boolean			stopPlayingSound;
	//extra features
	private Vibrator 		vibe;
	private boolean			playVibrations,allowPageSwiping,allowFullScreen;
	//the gesture detector
	private GestureDetector gestureDetector;
	//get user stats and save sd card location
	private File 			sdcard=Environment.getExternalStorageDirectory();
	/**
	 * vibrateTime is in milliseconds.
	 */
	private long 			vibrateTime = 75, startTime, appTime;
	/**
	 * pageViews starts at 1 to count the first page shown; after each report it restarts from 0.
	 */
	private int 			vibrationsPlayed, soundsPlayed, pageViews = 1, currentPage;
		
	//ID's and stuff for analytics and ads
	GoogleAnalyticsTracker 	tracker;
	//app name for directory for the set as ringtone dialog
	private String 			appNameForDialogDirectory = "twilightbdp1";
	private String			googleID = "YOUR_GOOGLE_ANALYTICS_ID", googleAnalyticName ="Category5Sounds";
	private String			admobID = "YOUR_ADMOB_ID";
	//keywords for Admob and tapfortap ad
	private String[]			keywordsList = new String[]{"twilight","breaking dawn","part 1","soundboard","games","hunger","epic",
																"action","funny","ringtone","notification","music"}; 
	private String			tapfortapID = "YOUR_TAPFORTAP_APP_ID";
	private boolean			adAdded;
	/****************** END DECLARE**************************************/	
	
	
		
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title must be removed before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.categorysounds);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		
		// This must run before setUpPageIds, which writes to the buttons and BACKGROUND.
		setUpIds();
		setUpSettings();
		setUpPageSelectIds();
		
		currentPage = 1;
		setUpPageIds(1);
	}
	/********** lifecycle methods **********************************/
	@Override
	protected void onPause(){
		// The player is released on every pause and onResume builds a new one, so soundPlayStuff
		// always finds a player object after a resume.
		if(sound != null)
			sound.release();
		// The detector and the touch listener are dropped while paused; onResume sets them up
		// again only if swiping is still allowed.
		gestureDetector = null;
		if(allowPageSwiping)
			BACKGROUND.setOnTouchListener(null);
		// Stats are sent and the counters reset on each pause, so each report covers one visible
		// stretch of the activity.
		sendOutDataBase();
		// Tracker errors are swallowed so analytics can never close the activity; the tracker is
		// cleared only when dispatch reports success.
		try{
			tracker.stopSession();
			if(tracker.dispatch())
				tracker = null;
		}catch(Exception e){
			//ignore tracker errors
		}
			
		super.onPause();
	}
	@Override
	protected void onResume(){
		sound = new MediaPlayer();
		setImageAlpha("bright");
		
		// Settings are read again on resume so changes made on the settings screen apply when the
		// user comes back.
		setUpSettings();
		//creates new gesture detector and sets it to use
		if(allowPageSwiping)
			setUpGesture();
		//set up current app time
		startTime = System.currentTimeMillis();
		
		//analytics
		try{
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.startNewSession(googleID, 25, this);
			tracker.trackPageView(googleAnalyticName);
		}catch(Exception e){
			//if there is an exception with the tracker DO NOTHING
			//gets rid of force close issues
		}
		super.onResume();
	}
	/********* On Create Helper methods *****************************/
	
	private void setUpSettings(){
		// When a key is missing: vibration is off, auto-stop is on, swiping is on and full screen
		// is off.
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		stopPlayingSound = getOurSettings.getBoolean("allowAutoStop", true);
		allowPageSwiping = getOurSettings.getBoolean("allowPageSwiping", true);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);
		
		// vibe is fetched only when vibration is on; every vibrate call is guarded by
		// playVibrations.
		if(playVibrations)
			vibe =(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		//set up full screen or not
		if(allowFullScreen)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		else
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * Loads the banner, the button texts and rawSound for pages 1 to 3; any other value leaves
	 * everything unchanged. Button i on page p plays "category5_" + (i + 12 * (p - 1)).
	 */
	private void setUpPageIds(int whatPage){
		switch(whatPage){
			case 1:{
				BACKGROUND.setImageResource(R.drawable.category5soundspage1_bannerimage);
				//page title and button names
				Button1.setText(R.string.Category5Sounds_string_1);
				Button2.setText(R.string.Category5Sounds_string_2);
				Button3.setText(R.string.Category5Sounds_string_3);
				Button4.setText(R.string.Category5Sounds_string_4);
				Button5.setText(R.string.Category5Sounds_string_5);
				Button6.setText(R.string.Category5Sounds_string_6);
				Button7.setText(R.string.Category5Sounds_string_7);
				Button8.setText(R.string.Category5Sounds_string_8);
				Button9.setText(R.string.Category5Sounds_string_9);
				Button10.setText(R.string.Category5Sounds_string_10);
				Button11.setText(R.string.Category5Sounds_string_11);
				Button12.setText(R.string.Category5Sounds_string_12);
				//pull and store sounds
				for(int i=1;i<13;i++){
					rawSound[i] = getAndroidRawIDByItsString("category5_"+i);
				}
				currentPage = 1;
				break;
			}
			case 2:{
				BACKGROUND.setImageResource(R.drawable.category5soundspage2_bannerimage);
				//page title and button names
				Button1.setText(R.string.Category5Sounds_string_13);
				Button2.setText(R.string.Category5Sounds_string_14);
				Button3.setText(R.string.Category5Sounds_string_15);
				Button4.setText(R.string.Category5Sounds_string_16);
				Button5.setText(R.string.Category5Sounds_string_17);
				Button6.setText(R.string.Category5Sounds_string_18);
				Button7.setText(R.string.Category5Sounds_string_19);
				Button8.setText(R.string.Category5Sounds_string_20);
				Button9.setText(R.string.Category5Sounds_string_21);
				Button10.setText(R.string.Category5Sounds_string_22);
				Button11.setText(R.string.Category5Sounds_string_23);
				Button12.setText(R.string.Category5Sounds_string_24);
				//pull and store sounds
				for(int i=1;i<13;i++){
					rawSound[i] = getAndroidRawIDByItsString("category5_"+(i+12));
				}
				currentPage = 2;
				break;
			}
			case 3:{
				BACKGROUND.setImageResource(R.drawable.category5soundspage3_bannerimage);
				//page title and button names
				Button1.setText(R.string.Category5Sounds_string_25);
				Button2.setText(R.string.Category5Sounds_string_26);
				Button3.setText(R.string.Category5Sounds_string_27);
				Button4.setText(R.string.Category5Sounds_string_28);
				Button5.setText(R.string.Category5Sounds_string_29);
				Button6.setText(R.string.Category5Sounds_string_30);
				Button7.setText(R.string.Category5Sounds_string_31);
				Button8.setText(R.string.Category5Sounds_string_32);
				Button9.setText(R.string.Category5Sounds_string_33);
				Button10.setText(R.string.Category5Sounds_string_34);
				Button11.setText(R.string.Category5Sounds_string_35);
				Button12.setText(R.string.Category5Sounds_string_36);
				//pull and store sounds
				for(int i=1;i<13;i++){
					rawSound[i] = getAndroidRawIDByItsString("category5_"+(i+24));
				}
				currentPage = 3;
				break;
			}
		}
	}
	private int getAndroidRawIDByItsString(String pRawName) {
		// Returns 0 when no raw resource has that name.
		return getResources().getIdentifier(pRawName, "raw", getPackageName());
	}
	private void setUpIds(){
														//b1,b2,b3(buttonname)...X
		Button1 = (Button)		findViewById(R.id.CategorySounds_b_b1);
		Button2 = (Button)		findViewById(R.id.CategorySounds_b_b2);
		Button3 = (Button)		findViewById(R.id.CategorySounds_b_b3);
		Button4 = (Button)		findViewById(R.id.CategorySounds_b_b4);
		
		Button5 = (Button)		findViewById(R.id.CategorySounds_b_b5);
		Button6 = (Button)		findViewById(R.id.CategorySounds_b_b6);
		Button7 = (Button)		findViewById(R.id.CategorySounds_b_b7);
		Button8 = (Button)		findViewById(R.id.CategorySounds_b_b8);
		
		Button9 = (Button)		findViewById(R.id.CategorySounds_b_b9);
		Button10 = (Button)		findViewById(R.id.CategorySounds_b_b10);
		Button11 = (Button)		findViewById(R.id.CategorySounds_b_b11);
		Button12 = (Button)		findViewById(R.id.CategorySounds_b_b12);
		
		BACKGROUND = (ImageView)findViewById(R.id.CategorySounds_iv_background);
		//set up listener
		Button1.setOnClickListener(this);
		Button2.setOnClickListener(this);
		Button3.setOnClickListener(this);
		Button4.setOnClickListener(this);
		
		Button5.setOnClickListener(this);
		Button6.setOnClickListener(this);
		Button7.setOnClickListener(this);
		Button8.setOnClickListener(this);
		
		Button9.setOnClickListener(this);
		Button10.setOnClickListener(this);
		Button11.setOnClickListener(this);
		Button12.setOnClickListener(this);
		
		//set up long listener
		Button1.setOnLongClickListener(this);
		Button2.setOnLongClickListener(this);
		Button3.setOnLongClickListener(this);
		Button4.setOnLongClickListener(this);
		
		Button5.setOnLongClickListener(this);
		Button6.setOnLongClickListener(this);
		Button7.setOnLongClickListener(this);
		Button8.setOnLongClickListener(this);

		Button9.setOnLongClickListener(this);
		Button10.setOnLongClickListener(this);
		Button11.setOnLongClickListener(this);
		Button12.setOnLongClickListener(this);
	}
	private void setUpPageSelectIds(){
		pageSelect = (Button)	findViewById(R.id.CategorySounds_b_pageSelect);
		nextPage= (Button)		findViewById(R.id.CategorySounds_b_next);
		previousPage = (Button)	findViewById(R.id.CategorySounds_b_previous);
		
		pageSelect.setOnClickListener(this);
		nextPage.setOnClickListener(this);
		previousPage.setOnClickListener(this);
	}

	//create ad box
	private void setUpAdIds(){
		//grab layout
		RelativeLayout layout = (RelativeLayout)	findViewById(R.id.CategorySounds_rl_ForAdView);
		//set up layout for ad view
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		//adjust view
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		//set up google ad view
		TapForTap.setDefaultAppId(tapfortapID);
		AdView theAdView = new AdView(this, AdSize.BANNER, admobID);
		//set up request
		AdRequest request = new AdRequest();
		request.addTestDevice("YOUR_TEST_DEVICE_ID");
		// Keywords go into a set, so any duplicate entries collapse into one.
		Set<String> keywords = new HashSet<String>();  
		for(int i=0;i<keywordsList.length;i++){
			keywords.add(keywordsList[i]);
		}
		request.setKeywords(keywords);
		//start ad loading
		theAdView.loadAd(request);
		//add on view
		layout.addView(theAdView, lp);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus && !adAdded){	
			// The Handler is made here on the UI thread because the Timer task runs on its own
			// thread, and views may only be added from the UI thread. The ad is added 1.5 s after
			// the first focus gain, and the Timer's thread ends after its one task.
			adAdded = true;
			final Handler handler = new Handler();
			final Timer t = new Timer();
			t.schedule(new TimerTask(){
				@Override
				public void run(){
					t.cancel();
					handler.post(new Runnable(){
						public void run(){
							//add ad
							setUpAdIds();
						}
					});
				}
			}
			,1500);
		}
	}
	
	/**************** Threads *********************************************/
	//send out my stats DataBaseConnect
	private void sendOutDataBase(){
		// Whole seconds since startTime; for example 95,400 ms gives 95.
		appTime = ((System.currentTimeMillis()-startTime) / 1000);
		//send out data to be stored
		DataBaseConnect.SoundsPage(vibrationsPlayed, appTime, soundsPlayed, pageViews);
		//reset stat trackers
		soundsPlayed=0;
		pageViews= 0;
		startTime = System.currentTimeMillis();
		vibrationsPlayed=0;
	}
	
	//set up gesture detector and set up some measurements
	private void setUpGesture(){
		gestureDetector = new GestureDetector(new MyGestureDetector());
		BACKGROUND.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
	}
	//dim images when set as ringtone pressed
	private void setImageAlpha(String whatToDo){
		// 0 hides the background completely and 225 leaves it almost opaque on the 0 to 255 scale.
		if(whatToDo == "dim")
			BACKGROUND.setAlpha(0);
		else
			BACKGROUND.setAlpha(225);
	}
	//set as ring tone dialog
	private void createNewBundleAndStartActivity(String theName, int theRawSoundID)
	{
		Intent intent = new Intent(getApplicationContext(), SetAsRingtoneDialog.class);
		Bundle bundle = new Bundle();
		// For example this gives <external storage>/zenralin/twilightbdp1/, and the file name
		// is the button text plus ".ogg".
		String pathName = sdcard.getAbsolutePath() +"/zenralin/"+appNameForDialogDirectory+"/";
		
		bundle.putString("bundlePath", pathName);
		bundle.putString("bundleFileName", theName+".ogg");
		bundle.putString("bundleName", theName);
		bundle.putInt("bundleResSound", theRawSoundID);

		intent.putExtras(bundle);
		startActivityForResult(intent, 0);				
	}
	/****************** OVERRIDE METHODS ************************************/
	
	//long click listeners
	@Override
	public boolean onLongClick(View view) {
		// Returning true for the twelve sound buttons stops a click from following the long press;
		// other views get false so they are handled normally.
		boolean consumed = true;
		
		switch(view.getId()){
			case R.id.CategorySounds_b_b1:{
				// The background stays dimmed while the ringtone dialog is open; onResume makes it
				// bright again.
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button1.getText().toString(), rawSound[1]);
				break;
			}
			case R.id.CategorySounds_b_b2:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button2.getText().toString(), rawSound[2]);
				break;
			}
			case R.id.CategorySounds_b_b3:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button3.getText().toString(), rawSound[3]);
				break;
			}
			case R.id.CategorySounds_b_b4:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button4.getText().toString(), rawSound[4]);
				break;
			}
			case R.id.CategorySounds_b_b5:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button5.getText().toString(), rawSound[5]);
				break;
			}
			case R.id.CategorySounds_b_b6:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button6.getText().toString(), rawSound[6]);
				break;
			}
			case R.id.CategorySounds_b_b7:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button7.getText().toString(), rawSound[7]);
				break;
			}
			case R.id.CategorySounds_b_b8:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button8.getText().toString(), rawSound[8]);
				break;
			}
			case R.id.CategorySounds_b_b9:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button9.getText().toString(), rawSound[9]);
				break;
			}
			case R.id.CategorySounds_b_b10:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button10.getText().toString(), rawSound[10]);
				break;
			}
			case R.id.CategorySounds_b_b11:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button11.getText().toString(), rawSound[11]);
				break;
			}
			case R.id.CategorySounds_b_b12:{
				setImageAlpha("dim");
				createNewBundleAndStartActivity(Button12.getText().toString(), rawSound[12]);
				break;
			}
			default:{
				consumed = false;
				break;
			}
		}
		
		return consumed;
	}
	
	/**
	 * Plays the sound for button playingNumber (1 to 12). If a sound is playing, auto-stop is on
	 * and the same button is hit again, it only stops and nothing new is counted. Every other case
	 * releases the old player, creates one for aRawSoundID, starts it and counts it.
	 * MediaPlayer.create returns null when it cannot prepare the sound, so start throws
	 * NullPointerException; the catch then skips the vibration and the update of
	 * currentSoundPlaying.
	 */
	private void soundPlayStuff(int playingNumber, int aRawSoundID){
		try{
			if(sound != null){
				if(sound.isPlaying()){
					if(stopPlayingSound){
						//check if the button its self is hit again
						if(currentSoundPlaying==playingNumber)
							sound.stop();
						//just hit another button so stop the current sound start next
						else{
							sound.stop();
							sound.release();
							// The old player is released before a new one is created, so only one
							// player holds audio resources.
							sound = MediaPlayer.create(getApplicationContext(), aRawSoundID);
							sound.start();
							soundsPlayed++;
						}
					}
					//not stopping sound so new sound start
					else{
						sound.stop();
						sound.release();
						sound = MediaPlayer.create(getApplicationContext(), aRawSoundID);
						sound.start();
						soundsPlayed++;
					}
				}
				else{
					sound.release();
					sound = MediaPlayer.create(getApplicationContext(), aRawSoundID);
					sound.start();
					soundsPlayed++;
				}
			}
			else
				sound = new MediaPlayer();
			
			if(playVibrations)
			{
				vibe.vibrate(vibrateTime);
				vibrationsPlayed++;
			}
			// This is recorded even when the tap only stopped the sound. A third tap on that
			// button finds nothing playing and starts the sound again.
			currentSoundPlaying = playingNumber;
		}catch(NullPointerException e){
			//do nothing null error, sound is not created yet
		}
	}
	//onclick listeners
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.CategorySounds_b_b1:{
				soundPlayStuff(1, rawSound[1]);
				break;
			}
			case R.id.CategorySounds_b_b2:{
				soundPlayStuff(2, rawSound[2]);
				break;
			}
			case R.id.CategorySounds_b_b3:{
				soundPlayStuff(3, rawSound[3]);
				break;
			}
			case R.id.CategorySounds_b_b4:{
				soundPlayStuff(4, rawSound[4]);
				break;
			}
			case R.id.CategorySounds_b_b5:{
				soundPlayStuff(5, rawSound[5]);
				break;
			}
			case R.id.CategorySounds_b_b6:{
				soundPlayStuff(6, rawSound[6]);
				break;
			}
			case R.id.CategorySounds_b_b7:{
				soundPlayStuff(7, rawSound[7]);
				break;
			}
			case R.id.CategorySounds_b_b8:{
				soundPlayStuff(8, rawSound[8]);
				break;
			}
			case R.id.CategorySounds_b_b9:{
				soundPlayStuff(9, rawSound[9]);
				break;
			}
			case R.id.CategorySounds_b_b10:{
				soundPlayStuff(10, rawSound[10]);
				break;
			}
			case R.id.CategorySounds_b_b11:{
				soundPlayStuff(11, rawSound[11]);
				break;
			}
			case R.id.CategorySounds_b_b12:{
				soundPlayStuff(12, rawSound[12]);
				break;
			}
			case R.id.CategorySounds_b_previous:{
				// The previous button stops at page 1. The page is redrawn either way, and
				// pageViews counts only real moves.
				if(currentPage-1>=1){
					currentPage--;
					pageViews++;
				}
				setUpPageIds(currentPage);
				if(playVibrations){
					vibe.vibrate(vibrateTime);
					vibrationsPlayed++;
				}
				break;
			}
			case R.id.CategorySounds_b_pageSelect:{
				Intent intent = new Intent(getApplicationContext(), Category5SoundsPageSelect.class);
				Bundle bundle = new Bundle();
				// The picker gets the current page and sends the chosen one back as its result
				// code.
				bundle.putInt("bundlePage", currentPage);
				intent.putExtras(bundle);
				if(playVibrations)
					vibe.vibrate(vibrateTime);
				startActivityForResult(intent, 0);				
				break;
			}
			case R.id.CategorySounds_b_next:{
				if(currentPage+1<=maxPageNumber){
					currentPage++;
					pageViews++;
				}
				setUpPageIds(currentPage);
				if(playVibrations){
					vibe.vibrate(vibrateTime);
					vibrationsPlayed++;
				}
				break;
			}
		}
	}
	//options menu methods
	@Override
	public boolean onCreateOptionsMenu(Menu ourMenu){
		super.onCreateOptionsMenu(ourMenu);
		getMenuInflater().inflate(R.menu.soundspage_menu, ourMenu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem ourItem){
		switch(ourItem.getItemId()){
			case R.id.SoundsPage_MENU_home:{
				startActivityForResult(new Intent(this, CategorySelect.class), 0);
				if(playVibrations){
					vibe.vibrate(vibrateTime);
					vibrationsPlayed++;
				}
				break;
			}
			case R.id.SoundsPage_MENU_settings:{
				startActivityForResult(new Intent(this, Settings.class), 0);
				if(playVibrations){
					vibe.vibrate(vibrateTime);
					vibrationsPlayed++;
				}
				break;
			}
			case R.id.SoundsPage_MENU_quicklinks:{
				startActivityForResult(new Intent(this, QuickLinks.class), 0);
				if(playVibrations){
					vibe.vibrate(vibrateTime);
					vibrationsPlayed++;
				}
				break;
			}
		}
		// Returns false even when an item was handled.
		return false;
	}
	//activity results // when another activity ends, it sends data here
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//a non-zero result is the page number to show
		if(resultCode!=0){
			setUpPageIds(resultCode);
			// the picker vibrated for the tap only when vibrations are on
			if(playVibrations)
				vibrationsPlayed++;
		}
		pageViews++;
	}
	// for gesture detector
	class MyGestureDetector extends SimpleOnGestureListener {
	    /**
	     * Distances are in pixels and the speed in pixels per second. A fling counts only if it
	     * drifts no more than 200 px vertically, moves more than 60 px sideways and is faster than
	     * 90 px/s.
	     */
	    private static final int SWIPE_MIN_DISTANCE = 60;
	    private static final int SWIPE_MAX_OFF_PATH = 200;
	    private static final int SWIPE_THRESHOLD_VELOCITY = 90;

	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	            return false;
	        // A finger moving right to left goes to the next page; left to right goes back.
	        if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	        	if(currentPage+1<=maxPageNumber){
					currentPage++;
					pageViews++;
				}
				setUpPageIds(currentPage);
	        }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	        	if(currentPage-1>=1){
	        		currentPage--;
					pageViews++;
				}
				setUpPageIds(currentPage);
	        }
	        return false;
	    }
	    @Override
	    public boolean onDown(MotionEvent e) {
	        // Returning true on the first touch is what lets the detector see the rest of the
	        // gesture through the background touch listener; without it no fling is reported.
	        return true;
	    }
	}
}
