/*
 * Shows a page picker that reports the chosen page back to the activity that started it through
 * the result code, then closes. onCreate reads the current page from the launching intent, wires
 * the buttons, then applies the saved vibration and full-screen preferences. The screen also
 * finishes whenever it pauses, so leaving it closes it.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class Category1SoundsPageSelect extends Activity  implements View.OnClickListener {
	
	 //////////Vibrate Time
		 private long vibrateTime=75;
		 //////////
  
	 //Button Select Ids
		 private Button close;
		 private Button pageButton1;
	 //Buttons Selects
		 
	 //////////////////////////////////////
	 private boolean playVibrations, allowFullScreen;
	 
	 /**
	  * Only assigned when vibrations are enabled, so every use must stay behind the playVibrations
	  * check.
	  */
	 private Vibrator vibe;
	 private int fromBundle_pageNumber;
  
     @Override
     protected void onCreate(Bundle savedInstanceState){
         super.onCreate(savedInstanceState);
         this.requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.category1soundspage_page_select);
         
     //METHODS
        //GET VARIABLESPASSED SECTION:
        	getPassedVariablesFromBundle();
        
        //Assign Button Id's Section:
        	setUpIds();
        	
       //Set Up Settings
        	setUpSettings();
     //END METHODS
         }//End of OnCreate
     
     /////////////////////////////METHODS////////////////////////////
     
     private void getPassedVariablesFromBundle(){
    	 
    	 // Assumes the starting intent carried extras; a missing "bundlePage" key yields 0, which
    	 // matches no case below.
    	 fromBundle_pageNumber=this.getIntent().getExtras().getInt("bundlePage");
    } 
  
    /**
     * The page buttons must be looked up before the switch, or pageButton1 would be null when
     * highlighted.
     */
    private void setUpIds(){
    //Page Select
       setUpPageSelectIds();
    	
    	//Background color
    	switch(fromBundle_pageNumber){
    	// Marks the current page, e.g. page 1 turns pageButton1 transparent.
    	case 1: pageButton1.setBackgroundColor(Color.TRANSPARENT);
    	break;
    	
    	}//End fromBundle Switch
    }
    
  //Page Select
    	private void setUpPageSelectIds(){
    		close=(Button) findViewById(R.id.CategorySoundsPage_page_select_b_close);
    		pageButton1=(Button) findViewById(R.id.CategorySoundsPage_page_select_b_1);
    		close.setOnClickListener(this);
    		pageButton1.setOnClickListener(this);
    	}
    //End Page Select
   
    
    private void setUpSettings(){
    	// Both settings default to false when never saved, giving no vibration and a forced
    	// non-full-screen window.
    	SharedPreferences getOurSettings=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        playVibrations=getOurSettings.getBoolean("allowVibrate", false);
        allowFullScreen=getOurSettings.getBoolean("allowFullScreen", false);
        
        if(playVibrations==true){
     	   //Vibrator
     	    vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
     	   //End Vibrator
        }
        
        if(allowFullScreen==true){
     	   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
     	   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }	
    }
    
   //On Pause
    	@Override
        protected void onPause() {
        	// Finishing here means the picker is not kept once another screen covers it.
        	finish();
            super.onPause();       
        }
    //End On Pause
    
    ///////////////////////////END METHODS/////////////////////////
    
    /////////on Click//////////////
    public void onClick(View v) {
        switch (v.getId()) {
     	case R.id.CategorySoundsPage_page_select_b_close:
        	if(playVibrations){
                vibe.vibrate(vibrateTime);//Vibrate
            }
        	// Closing sets no result, so the caller receives the default cancelled result.
        	finish();
        break;
     	
     	//Page Select
     		case R.id.CategorySoundsPage_page_select_b_1:
     			if(playVibrations){
                    vibe.vibrate(vibrateTime);//Vibrate
                }
     			// The result code is the page number, which the caller reads in onActivityResult.
     			setResult(1);
     			finish();
     		break;
     		case R.id.CategorySoundsPage_page_select_b_2:
     			if(playVibrations){
                    vibe.vibrate(vibrateTime);//Vibrate
                }
     			// Returns page 2 if a view with this id is clicked.
     			setResult(2);
     			finish();
     		break;
     	//End Page Select
        }//End Switch
        }
    /////END ON CLICK////////////
}//END  Class
