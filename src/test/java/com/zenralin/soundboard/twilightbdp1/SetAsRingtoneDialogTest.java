/*
 * Opens SetAsRingtoneDialog as a user does, by long-pressing a sound on Category4Sounds and
 * reusing the intent that page starts. It then checks each button's effect on the file, the media
 * store, system settings, contacts and the reported totals. A small ContentProvider under the
 * media store authority keeps rows in a static list that the @Before method clears, so every test
 * starts with an empty store. Inserts answer with the row count as id, which is why the saved
 * sound is expected at id 1.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings.System;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetAsRingtoneDialogTest {

	/** The device's media store, as far as the dialog uses it: rows of audio files. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; the tests reach the
		 * rows through the class.
		 */
		static final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Stores a copy, so later changes to the caller's values don't alter the stored row.
			rows.add(new ContentValues(values));
			// The id is the list size after the add, 1 for the first row; after a delete and a new
			// insert, id 1 comes back.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			int before = rows.size();
			// Matches on DATA alone and ignores the selection text, because the dialog's deletes
			// pass the file path as the only argument.
			rows.removeIf(row -> selectionArgs[0].equals(row.getAsString(MediaStore.MediaColumns.DATA)));
			return before - rows.size();
		}

		@Override
		public String getType(Uri uri) {
			return "audio/ogg";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private ActivityController<SetAsRingtoneDialog> controller;
	private SetAsRingtoneDialog dialog;
	private File saved;

	@Before
	public void openFromALongPress() {
		MediaStoreProvider.rows.clear();
		// Registers the provider under the media store authority so the dialog's inserts and
		// deletes reach it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		Category4Sounds page = Robolectric.buildActivity(Category4Sounds.class).setup().get();
		// Long-pressing this button on the sounds page starts the dialog with the extras it reads.
		page.findViewById(R.id.CategorySounds_b_b5).performLongClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		controller = Robolectric.buildActivity(SetAsRingtoneDialog.class, intent).setup();
		dialog = controller.get();
		// The same path the dialog builds by joining the two extras.
		saved = new File(intent.getStringExtra("bundlePath") + intent.getStringExtra("bundleFileName"));
	}

	/** The media store's answer to the first insert, which stands for the saved sound. */
	private Uri firstListed() {
		// The URI of the first insert: the table getContentUriForPath picks for this path, with id
		// 1.
		return ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(saved.getPath()), 1);
	}

	private void click(int button) {
		dialog.findViewById(button).performClick();
	}

	@Test
	public void toSdcardWritesTheRawSound() throws Exception {
		click(R.id.SetAsRingtoneDialog_b_sdcard);
		// The file must hold exactly the bytes of charlie_5, the sound behind the long-pressed
		// button.
		try (InputStream raw = dialog.getResources().openRawResource(R.raw.charlie_5)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to "));

		click(R.id.SetAsRingtoneDialog_b_deleteSdcard);
		assertFalse(saved.exists());
	}

	@Test
	public void ringtoneNotificationAndAlarmAreListedAndMadeTheDefault() {
		int[] buttons = { R.id.SetAsRingtoneDialog_b_ringtone, R.id.SetAsRingtoneDialog_b_notification, R.id.SetAsRingtoneDialog_b_alarm };
		String[] kinds = { MediaStore.Audio.AudioColumns.IS_RINGTONE, MediaStore.Audio.AudioColumns.IS_NOTIFICATION, MediaStore.Audio.AudioColumns.IS_ALARM };
		String[] settings = { System.RINGTONE, System.NOTIFICATION_SOUND, System.ALARM_ALERT };
		for (int i = 0; i < buttons.length; i++) {
			// Each button replaces the earlier row for the same file, so the store holds one row
			// after every click, flagged with the latest kind.
			click(buttons[i]);
			assertEquals(1, MediaStoreProvider.rows.size());
			ContentValues row = MediaStoreProvider.rows.get(0);
			assertEquals(saved.getPath(), row.getAsString(MediaStore.MediaColumns.DATA));
			assertEquals("charlie_5", row.getAsString(MediaStore.MediaColumns.TITLE));
			assertTrue(row.getAsBoolean(kinds[i]));
			// The previous row is deleted before the insert, so the new row gets id 1 again and
			// the setting for that kind holds the same URI.
			assertEquals(firstListed().toString(), System.getString(dialog.getContentResolver(), settings[i]));
			assertTrue(saved.exists());
		}
	}

	@Test
	public void contactRingtoneSetsThePickedContactsRingtone() {
		click(R.id.SetAsRingtoneDialog_b_contactRingtone);
		Intent pick = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
		// Feeds back the picker's answer as contact 7, which runs onActivityResult.
		shadowOf(dialog).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));

		// The shadow resolver records each update; the first is the write onto the picked contact.
		ShadowContentResolver.UpdateStatement update = shadowOf(dialog.getContentResolver()).getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		assertEquals(firstListed().toString(), update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
		// The contact case lists the sound as a ringtone before the picker opens.
		assertTrue(MediaStoreProvider.rows.get(0).getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
	}

	@Test
	public void theDeletesRemoveWhatTheSaveMade() {
		int[] deletes = { R.id.SetAsRingtoneDialog_b_deleteRingtone, R.id.SetAsRingtoneDialog_b_deleteNotification,
				R.id.SetAsRingtoneDialog_b_deleteAlarm, R.id.SetAsRingtoneDialog_b_deleteContactRingtone };
		for (int delete : deletes) {
			// Alarm creates the row and the file before each delete, so every delete button starts
			// from the same state.
			click(R.id.SetAsRingtoneDialog_b_alarm);
			assertEquals(1, MediaStoreProvider.rows.size());
			click(delete);
			assertEquals(0, MediaStoreProvider.rows.size());
			assertFalse(saved.exists());
		}
	}

	@Test
	public void helpOpensTheHelpListAndCloseFinishes() {
		click(R.id.SetAsRingtoneDialog_b_help);
		assertEquals(SetAsRingtone_HELP.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
		click(R.id.SetAsRingtoneDialog_b_close);
		assertTrue(dialog.isFinishing());
		// Close sets no result, so the default RESULT_CANCELED remains.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
	}

	@Test
	public void eachKindIsCountedAndReportedOnPause() throws Exception {
		StatsStandIn.start();
		// rows, before and added are parallel arrays in this order.
		int[] rows = { StatsStandIn.RINGTONES, StatsStandIn.NOTIFICATIONS, StatsStandIn.ALARMS, StatsStandIn.SDCARDS, StatsStandIn.CONTACT_RINGTONES };
		long[] before = new long[rows.length];
		for (int i = 0; i < rows.length; i++)
			before[i] = StatsStandIn.total(rows[i]);
		click(R.id.SetAsRingtoneDialog_b_ringtone);
		click(R.id.SetAsRingtoneDialog_b_notification);
		// Notification is clicked twice, so its counter must rise by two.
		click(R.id.SetAsRingtoneDialog_b_notification);
		click(R.id.SetAsRingtoneDialog_b_alarm);
		click(R.id.SetAsRingtoneDialog_b_sdcard);
		controller.pause();
		// Waits on one counter after the pause; the others are then expected to have arrived in
		// the same report.
		StatsStandIn.awaitTotal(StatsStandIn.ALARMS, before[2] + 1);
		// Contact ringtones stay at 0 because that button is never pressed here.
		long[] added = { 1, 2, 1, 1, 0 };
		for (int i = 0; i < rows.length; i++)
			assertEquals(before[i] + added[i], StatsStandIn.total(rows[i]));
	}
}
