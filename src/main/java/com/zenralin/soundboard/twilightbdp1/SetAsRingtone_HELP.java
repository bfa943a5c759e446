/*
 * Shows a help screen that explains each save and delete option for a sound as an expandable list,
 * where each option name is a group with one child item holding its explanation. onCreate inflates
 * the layout first, then wires the back button, builds the group list and hands it to the list
 * adapter, and finally applies the full-screen preference to the window. The group list is shared
 * between steps only through a field, so it must be filled before the adapter is created from it.
 */
package com.zenralin.soundboard.twilightbdp1;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.zenralin.soundboard.twilightbdp1.GroupEntity.GroupEntity;

import java.util.ArrayList;
import java.util.List;

public class SetAsRingtone_HELP extends Activity {
	
	private boolean allowFullScreen;
	private ExpandableListView mExpandableListView;
	/**
	 * Filled by prepareResource and passed by reference to the adapter in initPage; it stays null
	 * until prepareResource has run.
	 */
	private List<GroupEntity> mGroupCollection;
	private Button backButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  // Must come before setUpIds and initPage, since both look up views by id in this layout and
	  // would get null without it.
	  setContentView(R.layout.setasringtonehelp_main);
	  
	  setUpIds();
	  // Must run before initPage; in the other order the adapter would be built with a null list.
	  prepareResource();
	  initPage();
	  
	  //grabs the settings info and decides what app settings to set
	  allowFullScreen = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("allowFullScreen", false);
      
	  //sets window settings to what user said he wanted
	  if(allowFullScreen) {
	  	// setFlags only changes the bits named in the mask, and here the mask equals the flag, so
	  	// other window flags are left as they are.
	  	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  }else {
		  // Also reached when the preference was never saved, because the lookup above defaults to
		  // false; so a fresh install shows the status bar.
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);	  
	  }
	}
	
	private void setUpIds() {
		backButton = (Button) findViewById(R.id.SetAsRington_HELP_b_back);
		// The listener is attached once per creation; the view it is attached to must exist in the
		// layout or this line throws a NullPointerException.
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 // Ending this activity returns to whichever screen started it; no result is set
				 // for the caller.
				 finish();				
			}
		});
	}
	
	private void prepareResource() {
		// Ten groups are appended below, and the list keeps their insertion order: five save
		// options first, then five delete options.
		mGroupCollection = new ArrayList<GroupEntity>();
		
		GroupEntity ge;
		GroupEntity.GroupItemEntity gi;

		ge = new GroupEntity();
		// GroupItemEntity is an inner class, so each item is created through the group instance it
		// will belong to.
		gi = ge.new GroupItemEntity();
		ge.Name = "Alarm";
		gi.Name = "Setting this sound as your Alarm will save it to your SDcard, save it in your Alarm Ringtones List, and make it your default Alarm sound.";
		// Every block assigns new objects to ge and gi before adding them, so no two groups share
		// an entity; reusing ge without a new would add the same object to the list twice.
		ge.GroupItemCollection.add(gi);
		mGroupCollection.add(ge);
			
		ge = new GroupEntity();
		gi = ge.new GroupItemEntity();
		ge.Name = "Ringtone";
		gi.Name = "By setting this sound as your Ringtone, every time you receive a phone call this will become the played sound. This saves the sound to your SDcard, Ringtones list, and makes it your default Ringtone.";
		ge.GroupItemCollection.add(gi);		
		mGroupCollection.add(ge);		

		ge = new GroupEntity();
		gi = ge.new GroupItemEntity();
		ge.Name = "To SDcard";
		// The child item's Name carries the whole explanation paragraph rather than a short title.
		gi.Name = "Exactly what you think, it saves the sound to your SDcard. SDcard is a vague term though, because some phones categorize the \"sdcard\" as your internal storage. For example I have a Droid x2, and it has 3 different storages. It has an imidiate internal storage, which I believe is only a few hundred mb, it has an internal storage which is 8 gigs, and a mirco SDcard that is up to 16gigs. When using this app it saves everything to the internal storage (the 8gig one) even though I specify the location as /sdcard/. But my Droid 1 only has 2 storages, internal which is small, and micro SD which is up to 16gigs. When saving the sound on my Droid 1 it does save it to SDcard even though it is the exact same path. So this all depends on your device and how android interprates your phone.";
		ge.GroupItemCollection.add(gi);
		mGroupCollection.add(ge);

		ge = new GroupEntity();
		gi = ge.new GroupItemEntity();
		ge.Name = "Notification";
		gi.Name = "By setting this sound as your Notification sound every time a Notification is received this sound will be played. Some examples of Notifications are as follows: receiving any type of text message, a new email, a Google Play app update, etc. This adds the sound to your Notifications list, saves to SD, and sets your default Notification as this sound.";
		ge.GroupItemCollection.add(gi);
		mGroupCollection.add(ge);
		
		ge = new GroupEntity();
		gi = ge.new GroupItemEntity();
		ge.Name = "Contact Ringtone";
		gi.Name = "When setting a sound as a specific contact Ringtone, it means that whenever that specific contact (which ever you choose) calls you, their Ringtone will be this sound. It voids over the default Ringtone and does the supplied Ringtone that you choose.";
		ge.GroupItemCollection.add(gi);
		mGroupCollection.add(ge);
		
		ge = new GroupEntity();
		gi = ge.new GroupItemEntity();
		ge.Name = "Delete Alarm";
		gi.Name = "When deleting this Alarm sound, the REFERENCE is completetly destroyed. (The sound is deleted from Alarm Ringtone List and SDcard) This means that if  multiple Alarms use this, (same), reference as their Alarm Ringtone, then all of the Alarms using this sound will resort back to your phone's stock default.";
		ge.GroupItemCollection.add(gi);
		mGroupCollection.add(ge);
		
		ge = new GroupEntity();
		gi = ge.new GroupItemEntity();
		ge.Name = "Delete Ringtone";
		gi.Name = "Deleting this Ringtone will delete the sound file, delete the Ringtone from your Ringtones list, and if the sound was your default Ringtone before deletion then your phone's default stock Ringtone will become the new default.";
		ge.GroupItemCollection.add(gi);
		mGroupCollection.add(ge);
		
		ge = new GroupEntity();
		gi = ge.new GroupItemEntity();
		ge.Name = "Delete From SDCard";
		gi.Name = "Deletes the sound from your SDcard. Simply enough, right?";
		ge.GroupItemCollection.add(gi);
		mGroupCollection.add(ge);
		
		ge = new GroupEntity();
		gi = ge.new GroupItemEntity();
		ge.Name = "Delete Notification";
		gi.Name = "By deleting this Notification sound the file will be deleted, the sound will be deleted from your Notification List, and if the sound was your default Notification sound before deletion then your phone's default stock Notification will become the new default.";
		ge.GroupItemCollection.add(gi);
		mGroupCollection.add(ge);
		
		ge = new GroupEntity();
		gi = ge.new GroupItemEntity();
		ge.Name = "Delete Contact Ringtone";
		gi.Name = "When deleting a contact Ringtone, the REFERENCE is destroyed. (The sound is deleted from your Ringtones List and SDcard as well) This means that any contacts associated with this Ringtone will resort back to your phone's stock default. If you just want a specific Contact to not have this Ringtone but want to keep the others having this Ringtone, then manually select default for the Ringtone. You can achieve this by opening up your contacts app, nagivating to your contact, click the contact, click the option/settings hardware button, select options, and choose the Ringtone.";
		ge.GroupItemCollection.add(gi);
		// Last of the ten groups; anything added after this point would appear after the delete
		// options.
		mGroupCollection.add(ge);							
		
	}

	private void initPage() {
		mExpandableListView = (ExpandableListView) findViewById(R.id.SetAsRingtone_HELP_eLV_expandableListView);
		// Receives this activity, the list view and the list built in prepareResource, which must
		// already be non-null here.
		SetAsRingtone_HELP_ExpandableListAdapter helpListAdapter = new SetAsRingtone_HELP_ExpandableListAdapter(
				this, mExpandableListView, mGroupCollection);
		// Nothing is shown in the list until the adapter is set on it.
		mExpandableListView.setAdapter(helpListAdapter);
	}

}
