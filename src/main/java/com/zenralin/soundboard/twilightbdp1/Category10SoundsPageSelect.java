/*
 * Shows a small page picker for a sound category. It reads the current page number from the
 * launching intent and clears that page button's background, then applies the vibration and
 * full-screen preferences. Tapping page 1 or 2 returns that number as the result code and closes
 * the picker. The close button finishes without a result, and any pause also finishes the
 * activity.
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

public class Category10SoundsPageSelect extends Activity implements OnClickListener
{
	private Button close, pageButton1, pageButton2;
	private Vibrator vibe;
	private int fromBundle_pageNumber;
	private boolean playVibrations, allowFullScreen; 
	/**
	 * Vibration length in milliseconds, as passed to Vibrator.vibrate(long).
	 */
	private long vibrateTime = 75L;
	
    @Override
   	protected void onCreate(Bundle savedInstanceState) 
   	{
   		super.onCreate(savedInstanceState);
   		// Window features must be requested before setContentView, otherwise Android throws.
   		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
   		setContentView(R.layout.category10soundspage_page_select);
   		
   		getPassedVariablesFromBundle();
   		setUpIds();
   		setUpSettings();
    }
    
    private void getPassedVariablesFromBundle()
    {
    	Bundle extras = getIntent().getExtras();
    	// Needs the intent to carry extras; a missing "bundlePage" key yields 0, so no button is
    	// cleared.
    	fromBundle_pageNumber = extras.getInt("bundlePage");
    }
    
    private void setUpIds()
    {
    	// Buttons must be bound first, because the switch below dereferences them.
    	setUpPageSelectIds();
    	
    	// Hide the background of the button for the page currently shown
    	switch (fromBundle_pageNumber)
      	{
      		case 1:
      			pageButton1.setBackgroundColor(Color.TRANSPARENT);
      			break;
      		case 2:
      			pageButton2.setBackgroundColor(Color.TRANSPARENT);
      			break;
      	}
    }
        
    private void setUpPageSelectIds()
    {
    	close = (Button) findViewById (R.id.CategorySoundsPage_page_select_b_close);
        pageButton1 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_1);
        pageButton2 = (Button) findViewById(R.id.CategorySoundsPage_page_select_b_2);
        
        close.setOnClickListener(this);
        pageButton1.setOnClickListener(this);
        pageButton2.setOnClickListener(this);
    }
    
    private void setUpSettings()
    {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        playVibrations = prefs.getBoolean("allowVibrate", false);
        allowFullScreen = prefs.getBoolean("allowFullScreen", false);
    	// vibe is only obtained here, so every use in onClick is guarded by the same
    	// playVibrations flag.
    	if(playVibrations)
        {
          	 vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
    	if (allowFullScreen)
        {
           this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    	else
        {
    		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);    		
        }
    }

    @Override
	protected void onPause() 
    {
		finish();
		super.onPause();
	}
    
    @Override
    public void onClick(View v) 
    {
    	switch(v.getId())
    	{
    		case R.id.CategorySoundsPage_page_select_b_close:
    			if(playVibrations)
           {
 				    vibe.vibrate(vibrateTime);
           }
    			// No setResult call, so the caller receives the default RESULT_CANCELED.
    			finish();
    			break;
    		case R.id.CategorySoundsPage_page_select_b_1:
    			if(playVibrations)
          {
 				    vibe.vibrate(vibrateTime);
          }
    			// The result code is the chosen page number; for example, pageButton2 returns 2.
    			setResult(1);
    			finish();
    			break;
    		case R.id.CategorySoundsPage_page_select_b_2:
    			if(playVibrations)
          {
 				    vibe.vibrate(vibrateTime);
          }
    			setResult(2);
    			finish();
    			break;
    	}
    }
}
