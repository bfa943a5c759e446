package com.zenralin.soundboard.twilightbdp1;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class Category8SoundsPageSelect extends Activity implements View.OnClickListener
{
	//Vibrate variables:
	private boolean playVibrations;
	private Vibrator vibe;
	private long vibrateTime = 75L;
	private boolean allowFullScreen;
	
	//Id variables
	private Button close, pageButton1, pageButton2;
	
	//Variables brought from the bundle:
	private int fromBundle_pageNumber;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must run before setContentView, or Android throws when the title feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.category8soundspage_page_select);
		
		// The page number has to be read before setUpIds, because the highlight switch uses it.
		getPassedVariablesFromBundle();
		setUpIds();
		setUpSettings();
	}
	
	
	private void getPassedVariablesFromBundle()
	{
		// This throws if the intent has no extras. A missing "bundlePage" key gives 0, so no
		// button is highlighted.
		fromBundle_pageNumber = getIntent().getExtras().getInt("bundlePage");
	}
	
	
	private void setUpIds()
	{
		setUpPageSelectIds();
		//Set the current button to have no background to show it is the highlighted one
		switch(fromBundle_pageNumber)
		{
			case 1:
				pageButton1.setBackgroundColor(Color.TRANSPARENT); break;
			case 2:
				pageButton2.setBackgroundColor(Color.TRANSPARENT); break;
		}
	}
	
	
	private void setUpPageSelectIds()
	{
		//Get the ID's from the xml
		close = (Button)findViewById(R.id.CategorySoundsPage_page_select_b_close);
		pageButton1 = (Button)findViewById(R.id.CategorySoundsPage_page_select_b_1);
		pageButton2 = (Button)findViewById(R.id.CategorySoundsPage_page_select_b_2);
		//Set the onClickListener to this for all of them
		close.setOnClickListener(this);
		pageButton1.setOnClickListener(this);
		pageButton2.setOnClickListener(this);
	}
	
	
	private void setUpSettings()
	{
		//Get the settings the user chose
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);
		
		
		//Get the vibrator service
		if (playVibrations == true){vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);}
		
		if (allowFullScreen == true)
		{
			//Full Screen, hides the notification bar
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			//Keep the notification bar visible
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	
	protected void onPause()
	{
		// The selector closes whenever it loses the foreground, so it never stays on the back
		// stack.
		finish();
		super.onPause();
	}
	
	
	//OnClickListeners
	public void onClick(View v)
	{
		switch(v.getId())
		{
			default: break;
			case R.id.CategorySoundsPage_page_select_b_close:
				// vibe is only fetched when playVibrations is true, so this guard keeps it from
				// being null.
				if (playVibrations == true){vibe.vibrate(vibrateTime);} //vibrate if option is true
				finish(); //user exits
			break;	 
					
			case R.id.CategorySoundsPage_page_select_b_1:
				if (playVibrations == true){vibe.vibrate(vibrateTime);} //vibrate if option is true
				// The result code is the chosen page number. Close sets no result, so the caller
				// gets RESULT_CANCELED (0).
				setResult(1);
				finish();
			break;
			case R.id.CategorySoundsPage_page_select_b_2:
				if (playVibrations == true){vibe.vibrate(vibrateTime);} //vibrate if option is true
				setResult(2);
				finish();
			break;
		}
	}
}
