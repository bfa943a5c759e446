/*
 * Tests the Settings preference screen and how other screens honour it. The first test checks the
 * five checkbox keys, their defaults and the two menu items. The other tests tick allowFullScreen
 * on the real checkbox and expect the window flags of later or paused screens to follow. The value
 * travels through the default SharedPreferences, which is what links a Settings change to the
 * other screens.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void theFiveCheckboxesHaveTheDefaultsTheScreensRead() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		String[] keys = { "allowVibrate", "allowFullScreen", "allowAnimations", "allowAutoStop", "allowPageSwiping" };
		// Matched to keys by index: vibrate and full screen start off; animations, auto-stop and
		// page swiping start on.
		boolean[] defaults = { false, false, true, true, true };
		// The screen must hold exactly these five preferences, so adding one means extending both
		// arrays.
		assertEquals(keys.length, settings.getPreferenceScreen().getPreferenceCount());
		for (int i = 0; i < keys.length; i++) {
			CheckBoxPreference box = (CheckBoxPreference) settings.findPreference(keys[i]);
			assertEquals(keys[i], defaults[i], box.isChecked());
		}

		shadowOf(settings).clickMenuItem(R.id.Settings_MENU_home);
		assertEquals(CategorySelect.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		shadowOf(settings).clickMenuItem(R.id.Settings_MENU_back);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aCheckedBoxIsHonouredByTheNextScreen() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		((CheckBoxPreference) settings.findPreference("allowFullScreen")).setChecked(true);
		// Ticking the checkbox writes through to the default SharedPreferences, where the next
		// screen reads it.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("allowFullScreen", false));

		CategorySelect menu = Robolectric.buildActivity(CategorySelect.class).setup().get();
		int flags = menu.getWindow().getAttributes().flags;
		// Both flags are checked because the window is full screen only with FLAG_FULLSCREEN set
		// and FLAG_FORCE_NOT_FULLSCREEN cleared.
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertFalse((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
	}

	@Test
	public void fullScreenCheckedWhileAScreenIsOpenAppliesWhenItResumes() {
		Class<?>[] screens = { CategorySelect.class, Category4Sounds.class, Category6Sounds.class };
		for (Class<?> cls : screens) {
			// Reset at the start of each pass, since the previous pass left the preference true.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean("allowFullScreen", false).commit();
			@SuppressWarnings("unchecked")
			ActivityController<Activity> screen = Robolectric.buildActivity((Class<Activity>) cls).setup().pause();
			Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
			((CheckBoxPreference) settings.findPreference("allowFullScreen")).setChecked(true);
			int flags = screen.resume().get().getWindow().getAttributes().flags;
			assertTrue(cls.getName(), (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			assertFalse(cls.getName(), (flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
		}
	}
}
