/*
 * Drives the CategorySelect menu through Robolectric. Its category buttons must start the matching
 * sounds pages, and its options menu must open the settings, stats and links screens plus a
 * disclaimer whose positive button opens a terms page. Pausing it must report a button's
 * vibration. Started activities come off the shadow's queue one at a time, so each click is
 * checked before the next.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.tapfortap.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CategorySelectTest {

	@Test
	public void eachButtonOpensItsSoundsPage() {
		CategorySelect menu = Robolectric.buildActivity(CategorySelect.class).setup().get();
		// The ad view must come from the layout as an AdView.
		assertTrue(menu.findViewById(R.id.tapForTap_ad) instanceof AdView);
		// Buttons and pages are matched by index, so both arrays must stay in the same order.
		int[] buttons = { R.id.CategorySelect_b_1, R.id.CategorySelect_b_2, R.id.CategorySelect_b_4,
				R.id.CategorySelect_b_5, R.id.CategorySelect_b_6, R.id.CategorySelect_b_7 };
		Class<?>[] pages = { Category1Sounds.class, Category2Sounds.class, Category4Sounds.class,
				Category5Sounds.class, Category6Sounds.class, Category7Sounds.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the oldest unread start, so each click's intent is
			// checked right after the click.
			assertEquals(pages[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void optionsMenuOpensSettingsStatsLinksAndTheDisclaimer() {
		CategorySelect menu = Robolectric.buildActivity(CategorySelect.class).setup().get();
		int[] items = { R.id.CategorySelect_MENU_settings, R.id.CategorySelect_MENU_appStats, R.id.CategorySelect_MENU_quicklinks };
		Class<?>[] screens = { Settings.class, AppStats.class, QuickLinks.class };
		for (int i = 0; i < items.length; i++) {
			shadowOf(menu).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}

		shadowOf(menu).clickMenuItem(R.id.CategorySelect_MENU_disclaimer);
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(disclaimer.isShowing());
		// The disclaimer message must begin with the version text.
		assertTrue(shadowOf(disclaimer).getMessage().toString().startsWith("App version: 1.0"));
		// Pressing the positive button should start a view intent for the terms page; idling the
		// looper lets the click handler run first.
		disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent terms = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, terms.getAction());
		assertEquals("http://examplesoft.example/terms/", terms.getDataString());
	}

	@Test
	public void pauseReportsTheVibrations() throws Exception {
		// Totals are read after start so the baseline matches what later reports add to.
		StatsStandIn.start();
		long vibrations = StatsStandIn.total(StatsStandIn.VIBRATIONS);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("allowVibrate", true).commit();
		ActivityController<CategorySelect> controller = Robolectric.buildActivity(CategorySelect.class).setup();
		// With vibrations on, one button click buzzes once, and the pause that follows should send
		// that single count.
		controller.get().findViewById(R.id.CategorySelect_b_6).performClick();
		controller.pause();
		StatsStandIn.awaitTotal(StatsStandIn.VIBRATIONS, vibrations + 1);
	}
}
