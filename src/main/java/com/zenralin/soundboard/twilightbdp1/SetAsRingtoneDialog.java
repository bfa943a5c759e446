/*
 * Lets the user save one raw sound to a file, list it in the media store, and make it the default
 * ringtone, notification or alarm or a picked contact's ringtone, then delete the file and its
 * listing again. onCreate reads the extras, wires the buttons to onClick and applies the vibration
 * and full-screen settings. onClick sends each button to saveToSdcard, addToMediaStore,
 * setAsDefault or deleteFromMediaStore. The contact case runs in two steps: onClick saves and
 * lists the sound into contactSoundUri, then onActivityResult writes that URI onto the picked
 * contact. Per-kind counters grow as actions succeed, and onPause hands them to
 * DataBaseConnect.SetAs with the seconds since the last resume, then zeroes them.
 */
package com.zenralin.soundboard.twilightbdp1;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Save and set dialog for one sound, opened by a long press on a sound page. The extras name the
 * folder (bundlePath), the file (bundleFileName), the title (bundleName) and the raw sound
 * (bundleResSound). It sets no result, so the sound page keeps its page.
 */
public class SetAsRingtoneDialog extends Activity implements OnClickListener {

	/**
	 * Request code for the contact picker; onActivityResult acts only on a result that carries
	 * this code.
	 */
	private static final int PICK_CONTACT = 1;

	/**
	 * Path and file name are joined by plain concatenation, so bundlePath must end with a
	 * separator for the file to land inside that folder.
	 */
	private String fromBundle_path, fromBundle_fileName, fromBundle_name;
	/**
	 * Raw resource id whose bytes saveToSdcard copies out; a missing extra reads as 0.
	 */
	private int fromBundle_resSound;

	/**
	 * Both come from the default shared preferences in setUpSettings and default to false when
	 * unset.
	 */
	private boolean playVibrations, allowFullScreen;
	private Vibrator vibe;
	/**
	 * vibrateTime is the buzz length in milliseconds per click; startTime opens the current timing
	 * window on resume, and appTime is that window in whole seconds.
	 */
	private long vibrateTime = 75, startTime, appTime;
	/**
	 * Tallies for the current window, zeroed after each report; vibrationsPlayed counts every
	 * click while vibrations are on, and the others count only successful actions.
	 */
	private int vibrationsPlayed, ringtonesSet, contactRingtonesSet, notificationsSet, alarmsSet, sdcardsSet;

	// the saved sound that waits for the contact picker's answer
	private Uri contactSoundUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setasringtonedialog);

		// Extras are read first because setUpIds puts the title on screen.
		getPassedVariablesFromBundle();
		setUpIds();
		setUpSettings();
	}

	private void getPassedVariablesFromBundle() {
		// getExtras gives null for an intent with no extras and the next line would then throw, so
		// the dialog must be started with the four extras.
		Bundle extras = getIntent().getExtras();
		fromBundle_path = extras.getString("bundlePath");
		fromBundle_fileName = extras.getString("bundleFileName");
		fromBundle_name = extras.getString("bundleName");
		fromBundle_resSound = extras.getInt("bundleResSound");
	}

	private void setUpIds() {
		((TextView) findViewById(R.id.SetAsRingtoneDialog_tv_name)).setText(fromBundle_name);
		// All these buttons share one listener, and onClick tells them apart by view id, so a new
		// button needs its id both here and as a case there.
		int[] buttonIds = { R.id.SetAsRingtoneDialog_b_ringtone, R.id.SetAsRingtoneDialog_b_notification,
				R.id.SetAsRingtoneDialog_b_alarm, R.id.SetAsRingtoneDialog_b_contactRingtone,
				R.id.SetAsRingtoneDialog_b_sdcard, R.id.SetAsRingtoneDialog_b_deleteRingtone,
				R.id.SetAsRingtoneDialog_b_deleteNotification, R.id.SetAsRingtoneDialog_b_deleteAlarm,
				R.id.SetAsRingtoneDialog_b_deleteContactRingtone, R.id.SetAsRingtoneDialog_b_deleteSdcard,
				R.id.SetAsRingtoneDialog_b_help, R.id.SetAsRingtoneDialog_b_close };
		for (int id : buttonIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	private void setUpSettings() {
		SharedPreferences getOurSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		playVibrations = getOurSettings.getBoolean("allowVibrate", false);
		allowFullScreen = getOurSettings.getBoolean("allowFullScreen", false);

		// vibe is only fetched when vibrations are on, and every vibrate call checks the same flag.
		if (playVibrations)
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// FLAG_FORCE_NOT_FULLSCREEN keeps the status bar shown when full screen is off in the
		// settings.
		if (allowFullScreen)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	@Override
	protected void onResume() {
		// Opens the timing window that the report in onPause measures.
		startTime = System.currentTimeMillis();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Reports on every pause, not only on finish, so opening the contact picker or the help
		// screen also sends the tallies so far.
		sendOutDataBase();
		super.onPause();
	}

	private void sendOutDataBase() {
		// Whole seconds, truncated: a 2,900 ms window counts as 2.
		appTime = (System.currentTimeMillis() - startTime) / 1000;
		DataBaseConnect.SetAs(vibrationsPlayed, appTime, ringtonesSet, contactRingtonesSet, notificationsSet, alarmsSet, sdcardsSet);
		// Zeroing right after the call means each pause reports only what happened since the
		// previous one, so nothing is counted twice.
		vibrationsPlayed = 0;
		ringtonesSet = 0;
		contactRingtonesSet = 0;
		notificationsSet = 0;
		alarmsSet = 0;
		sdcardsSet = 0;
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onClick(View v) {
		// The buzz and its count come before the switch, so every button is counted, help and
		// close included.
		if (playVibrations) {
			vibe.vibrate(vibrateTime);
			vibrationsPlayed++;
		}
		switch (v.getId()) {
		case R.id.SetAsRingtoneDialog_b_ringtone:
			// setAsDefault returns false when saving or listing failed; then no counter moves, and
			// only the failure toast from saveToSdcard can show.
			if (setAsDefault(RingtoneManager.TYPE_RINGTONE, MediaStore.Audio.AudioColumns.IS_RINGTONE)) {
				ringtonesSet++;
				tell(fromBundle_name + " is now your Ringtone");
			}
			break;
		case R.id.SetAsRingtoneDialog_b_notification:
			if (setAsDefault(RingtoneManager.TYPE_NOTIFICATION, MediaStore.Audio.AudioColumns.IS_NOTIFICATION)) {
				notificationsSet++;
				tell(fromBundle_name + " is now your Notification");
			}
			break;
		case R.id.SetAsRingtoneDialog_b_alarm:
			if (setAsDefault(RingtoneManager.TYPE_ALARM, MediaStore.Audio.AudioColumns.IS_ALARM)) {
				alarmsSet++;
				tell(fromBundle_name + " is now your Alarm");
			}
			break;
		case R.id.SetAsRingtoneDialog_b_contactRingtone:
			// Kept in a field because the picker answers later in onActivityResult; the contact
			// counter moves there, not here.
			contactSoundUri = addToMediaStore(MediaStore.Audio.AudioColumns.IS_RINGTONE);
			if (contactSoundUri != null)
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
			break;
		case R.id.SetAsRingtoneDialog_b_sdcard:
			if (saveToSdcard()) {
				sdcardsSet++;
				tell("Saved to " + fromBundle_path + fromBundle_fileName);
			}
			break;
		// The four delete buttons act alike: they drop this file's media store row and the file
		// itself, whatever kind it was listed as.
		case R.id.SetAsRingtoneDialog_b_deleteRingtone:
		case R.id.SetAsRingtoneDialog_b_deleteNotification:
		case R.id.SetAsRingtoneDialog_b_deleteAlarm:
		case R.id.SetAsRingtoneDialog_b_deleteContactRingtone:
			deleteFromMediaStore();
			tell(fromBundle_name + " deleted from your sounds lists and SDcard");
			break;
		case R.id.SetAsRingtoneDialog_b_deleteSdcard:
			// Removes only the file; any media store row for it is left in place.
			new File(fromBundle_path + fromBundle_fileName).delete();
			tell(fromBundle_fileName + " deleted from your SDcard");
			break;
		case R.id.SetAsRingtoneDialog_b_help:
			startActivity(new Intent(this, SetAsRingtone_HELP.class));
			break;
		case R.id.SetAsRingtoneDialog_b_close:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picked contact gets the saved sound as its own ringtone.
		if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			// The contact's custom ringtone is stored as the string form of the URI that
			// addToMediaStore returned.
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, contactSoundUri.toString());
			// data.getData() is the contact URI from the picker, so the update touches that one
			// contact row.
			getContentResolver().update(data.getData(), values, null, null);
			contactRingtonesSet++;
			tell(fromBundle_name + " is now this contact's Ringtone");
		}
	}

	private void tell(String whatWasDone) {
		Toast.makeText(this, whatWasDone, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Writes the raw sound to bundlePath + bundleFileName, making the folders first.
	 */
	private boolean saveToSdcard() {
		// mkdirs returns false when the folder already exists and the result is ignored; a folder
		// that can't be made surfaces below as a FileNotFoundException, which is an IOException.
		new File(fromBundle_path).mkdirs();
		try {
			InputStream in = getResources().openRawResource(fromBundle_resSound);
			FileOutputStream out = new FileOutputStream(fromBundle_path + fromBundle_fileName);
			// Copies in 4 KB chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			// Reports the failure itself, so callers need only the boolean.
			tell("Could not save " + fromBundle_fileName);
			return false;
		}
	}

	/**
	 * Saves the sound and lists it in the media store as the kind that isKind names (IS_RINGTONE,
	 * IS_NOTIFICATION or IS_ALARM). An entry left from before for the same file is replaced.
	 */
	private Uri addToMediaStore(String isKind) {
		if (!saveToSdcard())
			return null;
		String filePath = fromBundle_path + fromBundle_fileName;
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, filePath);
		values.put(MediaStore.MediaColumns.TITLE, fromBundle_name);
		// Every listing is tagged audio/ogg.
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
		// Only the one kind flag is put, set to true; the other kind columns are left unset in the
		// new row.
		values.put(isKind, true);
		// getContentUriForPath picks the external or internal audio table by where the path lies.
		Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(filePath);
		// Deleting rows with the same DATA first means that saving the sound twice, say as
		// ringtone and then as alarm, leaves one row flagged only with the latest kind, not two
		// rows.
		getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[] { filePath });
		// insert returns the new row's URI, or null if the provider refuses it, which both callers
		// treat like a failed save.
		return getContentResolver().insert(contentUri, values);
	}

	private boolean setAsDefault(int ringtoneType, String isKind) {
		Uri soundUri = addToMediaStore(isKind);
		if (soundUri == null)
			return false;
		// Stores the URI in the system setting for ringtoneType; the tests read it back from
		// Settings.System.
		RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, soundUri);
		return true;
	}

	/**
	 * Removes the sound's media store entry and its file.
	 */
	private void deleteFromMediaStore() {
		String filePath = fromBundle_path + fromBundle_fileName;
		// Uses the same table choice and DATA match as addToMediaStore, so it removes whatever row
		// that method made for this file.
		getContentResolver().delete(MediaStore.Audio.Media.getContentUriForPath(filePath),
				MediaStore.MediaColumns.DATA + "=?", new String[] { filePath });
		new File(filePath).delete();
	}
}
