/*
 * Runs one soundboard screen of twelve buttons spread over pages. A tap plays the sound mapped to
 * a button, a long press opens SetAsRingtoneDialog to save it, and next, previous, swipe or a page
 * picker changes which labels and raw sounds the buttons hold. setUpPageIds fills the shared
 * rawSound array and the button labels for a page, and onClick and onLongClick read that array by
 * button position, so a page must be set before a button can play. Settings are reread in onCreate
 * and onResume, and flags such as playVibrations and stopPlayingSound steer playback and
 * vibration. Usage counters grow while the screen is visible, and onPause reports them through
 * DataBaseConnect, resets them and releases the single MediaPlayer that onResume recreates.
 */
package com.zenralin.soundboard.twilightbdp1;

import android.app.Activity;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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

public class Category4Sounds extends Activity implements OnClickListener, OnLongClickListener {

	
	//VIEWS
	//=========
		//Sound buttons
		private Button Button1;
		private Button Button2;
		private Button Button3;
		private Button Button4;
		private Button Button5;
		private Button Button6;
		private Button Button7;
		private Button Button8;
		private Button Button9;
		private Button Button10;
		private Button Button11;
		private Button Button12;
		/**
		 * Background image; it also receives the swipe touches when page swiping is on, and it is
		 * dimmed while the save dialog opens.
		 */
		private ImageView BACKGROUND;
			
		//ARRAYS
		//=========
		private int[] rawSound = new int[14];	
		
		//BUTTONS
		//=========
		private Button pageSelect;
		private Button nextPage;
		private Button previousPage;
		

		//INTEGERS
	    //=========
			private int maxPageNumber = 2;			
			
	
		
	//VARIABLES
	//=========		    	    				    	
		private int vibrationsPlayed;
		/**
		 * Counters for the current report: soundsPlayed, vibrationsPlayed and pageViews grow
		 * during use, and sendOutDataBase sends and then zeroes them.
		 */
		private int soundsPlayed;
		private boolean playVibrations;
		private boolean stopPlayingSound;
		private boolean allowPageSwiping;
		private boolean allowFullScreen;
		private GestureDetector gestureDetector;
		/**
		 * Seconds between startTime and the report, worked out in sendOutDataBase.
		 */
		private long appTime;
		/**
		 * Set in onResume and again after each report, so each report covers one visible span.
		 */
		private long startTime;
		/**
		 * The one player shared by all buttons; soundPlayStuff replaces it for each new sound,
		 * onPause releases it and onResume makes a fresh one.
		 */
		private MediaPlayer sound = new MediaPlayer();
		
		/**
		 * Page now shown; next, previous and swipe keep it from 1 to maxPageNumber, and
		 * setUpPageIds also writes it.
		 */
		private int currentPage;
		//***** THIS IS USED AS A REFERENCE FOR WHAT BUTTON IS PLAYING A SOUND.....THIS IS USED WITH THE BOOLEAN "stopPlayingSound"=true
		private int currentSoundPlaying;
		private Vibrator vibe;			
		private File sdcard = Environment.getExternalStorageDirectory();
		    	
    	GoogleAnalyticsTracker tracker;
    	
		/**
		 * Vibration length in milliseconds for each piece of button feedback.
		 */
		private long vibrateTime = 75;	

		private String appNameForDialogDirectory = "twilightbdp1";
		/**
		 * Starts at 1 to count the first page shown; after each report it restarts from 0.
		 */
		private int pageViews = 1;
		private String googleID = "YOUR_GOOGLE_ANALYTICS_ID";
		private String googleAnalyticName = "Category1SoundsCharlie";
		private String admobID = "YOUR_ADMOB_ID";
		/**
		 * Copied into a set of keywords on the ad request in setUpAdIds.
		 */
		private String keywordsList [] = {"twilight", "breaking dawn", "part 1", "soundboard", "games", "hunger", "epic", "action", "funny", "ringtone", "notification", "music"};
		private String tapfortapID = "YOUR_TAPFORTAP_ID";
		/**
		 * Set on the first focus gain, so the ad banner is added once per activity instance.
		 */
		private boolean adAdded;
		
	//MAIN STUFFS
	//=========	
    	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        
		// requestWindowFeature must run before setContentView, and setUpIds must run before
		// setUpPageIds, which writes text into the buttons that setUpIds finds.
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.categorysounds);
        // Lets the hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
          		
          // SETS ALL THE VARIABLES SO THE BUTTONS CAN BE FOUND 
          setUpIds();
                          
          // SETS UP ALL THE SETTINGS FOUND IN THE SETTINGS
          setUpSettings();                      
        //SETS THE IDS AND METHODS FOR THE BUTTONS AT THE BOTTOM OF THE SCREEN
          setUpPageSelectIds();

         //SETS THE VALUE OF THE PAGE SO THAT THEIR IS ALWAYS SOMETHING TO REFERENCE BACK TOO   
          currentPage = 1;
                     	
        //SETS UP THE PAGE THAT THE USER WILL FIRST SEE
          setUpPageIds(currentPage);      
    }
	//SETS UP THE ID FOR THE LAYOUT 
	private void setUpIds(){
		
		// Finds the twelve sound buttons and the background, then routes each button's tap and
		// long press to this activity, where onClick and onLongClick tell them apart by view ID.
		Button1 = (Button) findViewById(R.id.CategorySounds_b_b1);
    	Button2 = (Button) findViewById(R.id.CategorySounds_b_b2);
    	Button3 = (Button) findViewById(R.id.CategorySounds_b_b3);
    	Button4 = (Button) findViewById(R.id.CategorySounds_b_b4);
    	Button5 = (Button) findViewById(R.id.CategorySounds_b_b5);
    	Button6 = (Button) findViewById(R.id.CategorySounds_b_b6);
    	Button7 = (Button) findViewById(R.id.CategorySounds_b_b7);
    	Button8 = (Button) findViewById(R.id.CategorySounds_b_b8);
    	Button9 = (Button) findViewById(R.id.CategorySounds_b_b9);
    	Button10 = (Button) findViewById(R.id.CategorySounds_b_b10);
    	Button11 = (Button) findViewById(R.id.CategorySounds_b_b11);
    	Button12 = (Button) findViewById(R.id.CategorySounds_b_b12);
    	
    	BACKGROUND = (ImageView) findViewById(R.id.CategorySounds_iv_background);
    	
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
	
	//SETS UP THE FOOTER AT THE BOTTOM OF THE PAGE, AND THE FUNCTION FOR THE FOOTER
	private void setUpPageSelectIds(){
		// The three footer buttons share onClick with the sound buttons; their IDs select the page
		// branches there.
		pageSelect = (Button) findViewById(R.id.CategorySounds_b_pageSelect);
		nextPage = (Button) findViewById(R.id.CategorySounds_b_next);
		previousPage = (Button) findViewById(R.id.CategorySounds_b_previous);
		
		pageSelect.setOnClickListener(this);
		nextPage.setOnClickListener(this);
		previousPage.setOnClickListener(this);
	}
	
	/**
	 * Builds a banner ad at the bottom centre of its RelativeLayout; it touches views, so it is
	 * reached only through the Handler posted in onWindowFocusChanged.
	 */
	private void setUpAdIds(){
		//SETS UP THE ADVERTISEMENT
        
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.CategorySounds_rl_ForAdView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	                
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	
	//ADMOB CODE & TAPFORTAP CODE
		TapForTap.setDefaultAppId(tapfortapID);
		
        AdView theAdView = new AdView(this, AdSize.BANNER, admobID);
        
        
        AdRequest request = new AdRequest();
        request.addTestDevice("YOUR_TEST_DEVICE_ID");
        Set<String> keywords = new HashSet<String>();
        // Copies each keyword into the set the ad request takes.
        for (int z = 0; z < keywordsList.length; z++){
        keywords.add(keywordsList[z]);
        }
        request.setKeywords(keywords);
          
        theAdView.loadAd(request);
        // The load is started before the view is attached, and the params place the banner at the
        // bottom centre.
        rl.addView(theAdView,params);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	 
	    // Timer runs its task on its own thread, so the Handler, created here on the UI thread,
	    // posts setUpAdIds back to that thread, where view calls must run. The delay is 1500 ms,
	    // after the first focus gain only, and the Timer's thread ends after its one task.
	    if (hasFocus && !adAdded) {
	    	adAdded = true;
	    	
	    	//LOADS THE ADVERTISEMENT ON THE UI THREAD AFTER A SHORT DELAY
	    	final Handler handler = new Handler();
	        final Timer time = new Timer();
     	
	        time.schedule(new TimerTask() {
         	
     	       public void run() {
     	            time.cancel();
     	            handler.post(new Runnable(){

     	        	    
     	               public void run() {
     	               	setUpAdIds();
     	               }
     	            });
     	           
     	        }
     	     }, 1500); 
	    		
	    }
    }
	
    //***************************************** stuff happens when you bring the app up from the dead or when you pause
	@Override
	 protected void onPause()
	 {		 
		 // Frees the player when the screen leaves view; onResume creates a new one, so taps after
		 // returning use a fresh player.
		 if (sound != null){
			 sound.release();
		 }
		 // Drops the swipe handling; onResume builds a new detector if swiping is still allowed.
		 gestureDetector = null;
		 if (allowPageSwiping == true){
			 BACKGROUND.setOnTouchListener(null);
			  }
		 
		 // Reports and resets the counters on every pause, so a session shown several times yields
		 // several reports.
		 sendOutDataBase();
		 
		 // Ends the analytics session; tracker is cleared only when dispatch returns true, and any
		 // exception is ignored so that super.onPause is still reached.
		 try{
	 		tracker.stopSession();
	 		
	 			if (tracker.dispatch()){
	 				tracker = null;
	 				}

	 		}catch (Exception E){}
	 		
		 super.onPause();
	 }
	 
	 /**
	  * Example: a startTime of 10,000 ms and a current time of 75,500 ms give appTime (75,500 -
	  * 10,000) / 1000 = 65 seconds, with the fraction dropped by long division.
	  */
	 private void sendOutDataBase(){
		 //*****THIS WILL SEND STUFF OUT TO THE DATA BASE TO BETTER TRACK USAGE
		  
		 appTime = ((System.currentTimeMillis() - startTime)/1000);
		 DataBaseConnect.SoundsPage(vibrationsPlayed, appTime, soundsPlayed, pageViews);
		
		 //*****RESETS THE COUNTERS FOR THE NEXT REPORT

		 soundsPlayed = 0;
		 pageViews = 0;
		 // Restarting the clock here keeps a later report from counting the same span twice.
		 startTime = System.currentTimeMillis();
		 vibrationsPlayed = 0;
		 
		
	 }
	 
	 @Override
     protected void onResume() {
	    	
	    	// Replaces the player that onPause released.
	    	sound = new MediaPlayer();

	    	// Undoes the dim set before the save dialog opened, since returning from that dialog
	    	// resumes this activity.
	    	setImageAlpha("bright");
	    	
	    	// Reread here so that changes made in the Settings screen take effect on return.
	    	setUpSettings();
	    	
	    	if (allowPageSwiping == true){
			    //************************GestureDetector
			    setUpGesture();
	    	}
	    	startTime = System.currentTimeMillis();
	    	
	    	try {
	    		//GOOGLE ANALYTICS
	    		tracker = GoogleAnalyticsTracker.getInstance();
	    		// 25 is passed as the tracker's dispatch period; any failure in the analytics
	    		// calls is swallowed.
	    		tracker.startNewSession(googleID, 25, this);
	    		
	    		
	    		//TRACKING SET UP 
	    		tracker.trackPageView(googleAnalyticName);
	    		} catch (Exception e) {}
	    	    	
	    	super.onResume();

	    }
	    
	 private void setUpGesture(){
			// MyGestureDetector works on the background only; its onFling changes pages.
			gestureDetector = new GestureDetector(new MyGestureDetector());
	    	
			OnTouchListener gestureListener = new OnTouchListener() {
			    public boolean onTouch(View v, MotionEvent event) {
			        // Passing the detector's result back lets the view keep getting the rest of
			        // the gesture, because onDown returns true.
			        return gestureDetector.onTouchEvent(event);
			    }
			};		
	    	BACKGROUND.setOnTouchListener(gestureListener);
	 }
	    
	 /**
	  * "dim" sets alpha 0 and hides the background; any other argument sets 225.
	  */
	 private void setImageAlpha(String whatToDo){
			if (whatToDo == "dim"){
				BACKGROUND.setAlpha(0);
			}else{
				BACKGROUND.setAlpha(225);		
			}
	 }
	 
	 /**
	  * Opens the save dialog for one sound. The path is the external storage root plus
	  * /zenralin/twilightbdp1/, and the file name is the button label plus ".ogg", so a button
	  * labelled Hello maps to Hello.ogg.
	  */
	 private void createNewBundleAndStartActivity(String theName, int theRawSoundID){
		 	Intent intent = new Intent(getApplicationContext(), SetAsRingtoneDialog.class);
	   		Bundle b = new Bundle();
	   		b.putString("bundlePath", sdcard.getAbsolutePath()+ "/zenralin/" + appNameForDialogDirectory + "/");
	   		b.putString("bundleFileName", theName + ".ogg");
	   		b.putString("bundleName", theName);
	   		b.putInt("bundleResSound", theRawSoundID);	
	   		intent.putExtras(b); //Put your id to your next Intent
	   		// Request code 0 sends the dialog's result to onActivityResult, as with every other
	   		// screen started here.
	   		startActivityForResult(intent, 0);	 
	 }
	 
		//****************************LONG CLICK OPENS THE DIALOG TO SAVE THE SOUND
		@Override
	    public boolean onLongClick(View v) {
	        // Each sound button passes its current label and the raw ID at its own position in
	        // rawSound, so a long press saves what the current page shows on that button.
	        // Returning true consumes the long press, so no tap and no playback follows it; other
	        // views return false.
	        switch (v.getId()) {
	    	case R.id.CategorySounds_b_b1:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button1.getText().toString(), rawSound[1]);			        
	            break;
	        case R.id.CategorySounds_b_b2:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button2.getText().toString(), rawSound[2]);			        
	            break;
	        case R.id.CategorySounds_b_b3:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button3.getText().toString(), rawSound[3]);			        
	            break;
	        case R.id.CategorySounds_b_b4:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button4.getText().toString(), rawSound[4]);			        
	            break;
	        case R.id.CategorySounds_b_b5:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button5.getText().toString(), rawSound[5]);			        
	            break;
	        case R.id.CategorySounds_b_b6:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button6.getText().toString(), rawSound[6]);			        
	            break;
	        case R.id.CategorySounds_b_b7:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button7.getText().toString(), rawSound[7]);			        
	            break;
	        case R.id.CategorySounds_b_b8:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button8.getText().toString(), rawSound[8]);			        
	            break;
	        case R.id.CategorySounds_b_b9:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button9.getText().toString(), rawSound[9]);			        
	            break;
	        case R.id.CategorySounds_b_b10:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button10.getText().toString(), rawSound[10]);			        
	            break;
	        case R.id.CategorySounds_b_b11:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button11.getText().toString(), rawSound[11]);			        
	            break;
	        case R.id.CategorySounds_b_b12:
	    		setImageAlpha("dim");
	    		createNewBundleAndStartActivity(Button12.getText().toString(), rawSound[12]);			        
		        break;
	        default:
	        	return false;
	        }
	        return true;
	    }
	
		
	    /**
	     * Chooses by player state. While a sound plays with stopPlayingSound on, tapping the same
	     * button stops it and a different button swaps sounds; with it off, every tap restarts
	     * playback. When the player is idle, the old one is released and a new one is made. A null
	     * player is replaced by a new empty MediaPlayer and plays nothing on that tap.
	     */
	    private void soundPlayStuff(int playingNumber, int aRawSoundID){
	    	try{
	    		if (sound != null){
	        		if (sound.isPlaying()){
			    		  if(stopPlayingSound){
			    			  	if (currentSoundPlaying == playingNumber){	    				  	
					    			  	// The stopped player stays in place; the next tap finds it
					    			  	// not playing and takes the release-and-create branch.
					    			  	sound.stop();
			    			  	}else{
		    				  		sound.stop();
		    				  		sound.release();
			    				  	// MediaPlayer.create returns null when it cannot prepare the
			    				  	// resource. start then throws the NullPointerException caught
			    				  	// below, which skips vibration and currentSoundPlaying, and
			    				  	// the next tap finds sound null.
			    				  	sound = MediaPlayer.create(getApplicationContext(), aRawSoundID);
		    				  		sound.start();
		    				  		soundsPlayed++;
			    			  	}
			    		  }else{
				    		  sound.stop();
				    		  sound.release();
				    		  sound = MediaPlayer.create(getApplicationContext(), aRawSoundID);
				    		  sound.start();
				    		  soundsPlayed++;
	        		  		}
	        		}else{
	        			sound.release();
	        			sound = MediaPlayer.create(getApplicationContext(), aRawSoundID);
	        			sound.start();
	        			soundsPlayed++;
	        			}
	        		}else {sound = new MediaPlayer();}
	    		
			    // The vibration follows every tap that did not throw, including one that only
			    // stops a sound.
			    if(playVibrations){
		  			vibe.vibrate(vibrateTime);
		  			vibrationsPlayed++;
		  			}
		    	// Remembered so the next tap can tell a repeat of this button from a different
		    	// one.
		    	currentSoundPlaying = playingNumber;
			    	
	    	}catch(NullPointerException e){
	    		
	    	}
	   }
	    
	    
		@Override
		public void onClick(View v) {
			// Sound buttons pass their position and their rawSound entry, while the footer buttons
			// move or pick pages; views with other IDs do nothing.
			switch (v.getId()){
			
			case R.id.CategorySounds_b_b1:
	    		soundPlayStuff(1, rawSound[1]);
	    		break;
			case R.id.CategorySounds_b_b2:
	    		soundPlayStuff(2, rawSound[2]);
	    		break;
			case R.id.CategorySounds_b_b3:
	    		soundPlayStuff(3, rawSound[3]);
	    		break;
			case R.id.CategorySounds_b_b4:
	    		soundPlayStuff(4, rawSound[4]);
	    		break;
			case R.id.CategorySounds_b_b5:
	    		soundPlayStuff(5, rawSound[5]);
	    		break;
			case R.id.CategorySounds_b_b6:
	    		soundPlayStuff(6, rawSound[6]);
	    		break;
			case R.id.CategorySounds_b_b7:
	    		soundPlayStuff(7, rawSound[7]);
	    		break;
			case R.id.CategorySounds_b_b8:
	    		soundPlayStuff(8, rawSound[8]);
	    		break;
			case R.id.CategorySounds_b_b9:
	    		soundPlayStuff(9, rawSound[9]);
	    		break;
			case R.id.CategorySounds_b_b10:
	    		soundPlayStuff(10, rawSound[10]);
	    		break;
			case R.id.CategorySounds_b_b11:
	    		soundPlayStuff(11, rawSound[11]);
	    		break;
			case R.id.CategorySounds_b_b12:
	    		soundPlayStuff(12, rawSound[12]);
	    		break;
			
			
			
			case R.id.CategorySounds_b_previous:
				// Clamps at page 1; pageViews grows only when the page changes, but setUpPageIds
				// runs either way and redraws the same page.
				if (currentPage - 1 >= 1){
					--currentPage;		    	    		
		    		pageViews++;
		    	}
		    	setUpPageIds(currentPage);	    			
		    	if(playVibrations){
		   		    vibe.vibrate(vibrateTime);
		   		    vibrationsPlayed++;
		   		    }
		    	
				break;
			case R.id.CategorySounds_b_pageSelect:
				
				// The picker gets the current page under bundlePage, and its result code comes
				// back to onActivityResult as the page to show.
				Intent intent = new Intent(getApplicationContext(), Category4SoundsPageSelect.class);
				Bundle b = new Bundle();
				b.putInt("bundlePage", currentPage); //Your id
				intent.putExtras(b); //Put your id to your next Intent
				
				if(playVibrations){
		   		    vibe.vibrate(vibrateTime);
		   		    }
		    	
		    	startActivityForResult(intent, 0);	    		    	 			
				
				break;
			case R.id.CategorySounds_b_next:

		    	// Stops at maxPageNumber, which is 2 here, so pressing next on page 2 redraws page
		    	// 2.
		    	if (currentPage + 1 <= maxPageNumber){
		    		++currentPage;		    	    		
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
		
		//SETS VALUES FOR THE CONSTANT PAGESELECT
		
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        //A NON-ZERO RESULT CODE IS THE PAGE TO SHOW
	    	
	        if (resultCode != 0) {
		    	// Result codes return from every screen started with request 0. Example: a picker
		    	// returning 2 shows page 2, while RESULT_OK (-1) matches no case in setUpPageIds
		    	// and leaves the page unchanged. RESULT_CANCELED (0) skips this branch.
		    	setUpPageIds(resultCode);	
		    	if (playVibrations == true){
		    		vibrationsPlayed++;
		    	}
	        }
	        // Counted on every return, whether or not the page changed.
	        pageViews++;

	    }
	    

	    //*********************************about moving between the pages
		class MyGestureDetector extends SimpleOnGestureListener {
		    /**
		     * The distance and off-path limits are in pixels, and the velocity limit is in pixels
		     * per second.
		     */
		    private static final int SWIPE_MIN_DISTANCE = 60;
		    private static final int SWIPE_MAX_OFF_PATH = 200;
		    private static final int SWIPE_THRESHOLD_VELOCITY = 90;
		    @Override
		    public boolean onDown(MotionEvent e){
		    	return true;	
		    }
		    
		    @Override
		    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		            // Example: a swipe from x 300 to x 200 with 20 px of vertical drift and a
		            // velocity of -400 stays under the 200 px drift limit, moves 100 > 60 px and
		            // exceeds 90, so it counts as right to left and shows the next page.
		            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
		                return false;
		            // right to left swipe
		            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			    	    // Same clamp as the next button, but a swipe neither vibrates nor counts a
			    	    // vibration.
			    	    if (currentPage + 1 <= maxPageNumber){
			    		++currentPage;		    	    		
			    		++pageViews;
			    	}
			    	setUpPageIds(currentPage);	
		            }
		            // left to right swipe
		            else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			    	   
		            	if (currentPage - 1 >= 1){
			    		--currentPage;		    	    		
			    		++pageViews;
			    	}
			    	setUpPageIds(currentPage);	
		            }
		        return false;
		    }
		}

	    
	//MENU THINGS
	//=========	    

   public boolean onCreateOptionsMenu(Menu ourMenu){
		
	   // Inflates the sound page menu, whose items onOptionsItemSelected handles.
	   super.onCreateOptionsMenu(ourMenu);
	   MenuInflater ourInflater = getMenuInflater();
	   ourInflater.inflate(R.menu.soundspage_menu, ourMenu);
	   return true;
	                    }

	   /**
	    * Each item starts its screen with request code 0, so that screen's result also reaches
	    * onActivityResult; the method returns false even after it handles an item.
	    */
	   public boolean onOptionsItemSelected(MenuItem ourItem){
		
		switch (ourItem.getItemId()){
		
		case R.id.SoundsPage_MENU_home:
			Intent goHome = new Intent(this, CategorySelect.class);
			startActivityForResult(goHome, 0);
	    	
		    if(playVibrations){
			    vibe.vibrate(vibrateTime);
			    vibrationsPlayed++;
				}
			break;
		case R.id.SoundsPage_MENU_settings:
			Intent goSettings = new Intent(this, Settings.class);
		    startActivityForResult(goSettings, 0);
		    
		    if(playVibrations){
			    vibe.vibrate(vibrateTime);
			    vibrationsPlayed++;
				}
			break;		
		case R.id.SoundsPage_MENU_quicklinks:
			Intent goQuickLinks = new Intent(this, QuickLinks.class);
			startActivityForResult(goQuickLinks, 0);
			
		    if(playVibrations){
			    vibe.vibrate(vibrateTime);
			    vibrationsPlayed++;
				}
			
		}
	   return false;
	   }
	   
	   
	//EVERYTHING FOR CHANGING THE PAGENUMBERS

		private void setUpPageIds(int whatPage){
			
			// Each case sets the banner, the twelve labels, rawSound[1] to rawSound[12] and
			// currentPage; a page number with no case, such as 0 or -1, changes nothing.
			switch (whatPage) {
	   	 	
		    case 1:
		    	
		    	BACKGROUND.setImageResource(R.drawable.category4soundspage1_bannerimage);	    
		    	Button1.setText(R.string.Category4Sounds_string_1);
		    	Button2.setText(R.string.Category4Sounds_string_2);
		    	Button3.setText(R.string.Category4Sounds_string_3);
		    	Button4.setText(R.string.Category4Sounds_string_4);
		    	Button5.setText(R.string.Category4Sounds_string_5);
		    	Button6.setText(R.string.Category4Sounds_string_6);
		    	Button7.setText(R.string.Category4Sounds_string_7);
		    	Button8.setText(R.string.Category4Sounds_string_8);
		    	Button9.setText(R.string.Category4Sounds_string_9);
		    	Button10.setText(R.string.Category4Sounds_string_10);
		    	Button11.setText(R.string.Category4Sounds_string_11);
		    	Button12.setText(R.string.Category4Sounds_string_12);
		    	
		    	// Page 1 maps button i to the raw resource charlie_i, so Button3 plays charlie_3.
		    	for (int i = 1; i < 13; i = i + 1) {
		    		rawSound[i] = getAndroidRawIDByItsString("charlie_" + i);
	    		}
		    	
		    	currentPage = 1;
		        break;
		        
			case 2:

		    	BACKGROUND.setImageResource(R.drawable.category4soundspage2_bannerimage);	    
		    	Button1.setText(R.string.Category4Sounds_string_13);
		    	Button2.setText(R.string.Category4Sounds_string_14);
		    	Button3.setText(R.string.Category4Sounds_string_15);
		    	Button4.setText(R.string.Category4Sounds_string_16);
		    	Button5.setText(R.string.Category4Sounds_string_17);
		    	Button6.setText(R.string.blank);
		    	Button7.setText(R.string.blank);
		    	Button8.setText(R.string.blank);
		    	Button9.setText(R.string.blank);
		    	Button10.setText(R.string.blank);
		    	Button11.setText(R.string.blank);
		    	Button12.setText(R.string.blank);
		    	
		    	// Example: i = 3 on page 2 looks up charlie_15; buttons 6 to 12 get blank labels
		    	// and the blank sound.
		    	for (int i = 1; i < 6; i = i + 1) {
		    		//make sure to change this according to the page
		    		rawSound[i] = getAndroidRawIDByItsString("charlie_" + (i + 12));
		    		}
		    	
		    	rawSound[6] = R.raw.blank;
		    	rawSound[7] = R.raw.blank;
		    	rawSound[8] = R.raw.blank;
		    	rawSound[9] = R.raw.blank;
		    	rawSound[10] = R.raw.blank;
		    	rawSound[11] = R.raw.blank;
		    	rawSound[12] = R.raw.blank;
		    	
		    	currentPage = 2;
		        break;
		        
		    case 3:
		    	
		    	BACKGROUND.setImageResource(R.drawable.category3soundspage3_bannerimage);	    
		    	Button1.setText(R.string.Category4Sounds_string_25);
		    	Button2.setText(R.string.Category4Sounds_string_26);
		    	Button3.setText(R.string.Category4Sounds_string_27);
		    	Button4.setText(R.string.Category4Sounds_string_28);
		    	Button5.setText(R.string.Category4Sounds_string_29);
		    	Button6.setText(R.string.Category4Sounds_string_30);
		    	Button7.setText(R.string.Category4Sounds_string_31);
		    	Button8.setText(R.string.Category4Sounds_string_32);
		    	Button9.setText(R.string.Category4Sounds_string_33);
		    	Button10.setText(R.string.Category4Sounds_string_34);
		    	Button11.setText(R.string.Category4Sounds_string_35);
		    	Button12.setText(R.string.Category4Sounds_string_36);
		    	
		    	// Page 3 maps button i to charlie_(i + 24), so Button1 plays charlie_25.
		    	for (int i = 1; i < 13; i = i + 1) {
		    		rawSound[i] = getAndroidRawIDByItsString("charlie_" + (i + 24));
		    		}
		    	
		    	currentPage = 3;
		    	
		    	break;

			}
		}
		
	    private int getAndroidRawIDByItsString(String pRawName) {
	        // Looks up the raw resource by name in this package; getIdentifier returns 0 when no
	        // such resource exists.
	        return getResources().getIdentifier(pRawName, "raw", getPackageName());
	    }
	    
	    private void setUpSettings(){
    		//********************************SETUP SETTINGS
	    	
	    	SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	    	
	    	
	    	 // The defaults apply when a key was never saved: no vibration, auto-stop on, swiping
	    	 // on and full screen off.
	    	 playVibrations = getOurSettings.getBoolean("allowVibrate", false);
	    	 stopPlayingSound = getOurSettings.getBoolean("allowAutoStop", true);
	    	 allowPageSwiping = getOurSettings.getBoolean("allowPageSwiping", true);
	    	 allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);
	    	 
	    	
	    	 // vibe is fetched only when vibration is on, and every vibrate call in this class
	    	 // checks playVibrations first.
	    	 if (playVibrations == true){
	    		 //****THIS INITIALIZES THE VIBRATOR
	    		 vibe=(Vibrator) getSystemService(VIBRATOR_SERVICE);
	    		
	    	 			}
	    	 if (allowFullScreen == true){
	    		 // setFlags takes the flags and then a mask: full screen sets FLAG_FULLSCREEN and
	    		 // clears FLAG_FORCE_NOT_FULLSCREEN, and the other branch does the reverse.
	    		 getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	    	 	 }else{
	    		    getWindow().setFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | LayoutParams.FLAG_FULLSCREEN);
	    		 }
	    	    	
	    	//********************************SETUP SETTINGS
	    }
		
}
