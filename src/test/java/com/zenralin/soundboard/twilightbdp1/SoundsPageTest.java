/*
 * Drives the six sound category pages the way a user does. Pages are opened through
 * CategorySelect's buttons, then tapped, long-pressed, swiped, paged and given menu clicks. The
 * sound that is playing is read from the page's private MediaPlayer field. Before each test
 * ShadowMediaPlayer gets media info so the raw sounds can be prepared, and one test swaps in a
 * provider that fails chosen sounds. The banner tests idle the main looper until the ad view
 * appears, and the last tests wait for the counts StatsStandIn receives.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundsPageTest {

	@Before
	public void deviceKnowsTheSounds() {
		// Every data source gets a 200 ms duration and no preparation delay; without a provider
		// the shadow player has no info for the raw sounds.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** Opens a sound page the way CategorySelect does. */
	@SuppressWarnings("unchecked")
	private static Activity openFromMenu(int menuButton) {
		// The real menu is built and clicked so the page gets the very intent CategorySelect
		// builds, extras included.
		CategorySelect menu = Robolectric.buildActivity(CategorySelect.class).setup().get();
		menu.findViewById(menuButton).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		try {
			// The activity class is loaded from the started intent's component name and built with
			// that same intent; a missing class fails the test as an AssertionError.
			return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static String playing(Activity page) {
		// Reads the page's private field named sound by reflection, so renaming that field breaks
		// every test using this helper.
		MediaPlayer sound = ReflectionHelpers.getField(page, "sound");
		// A stopped or never-started player gives null, which the tests treat as silence.
		if (!sound.isPlaying())
			return null;
		// Otherwise the entry name of the raw resource the shadow player was given, for example
		// "charlie_2".
		return page.getResources().getResourceEntryName(shadowOf(sound).getSourceResId());
	}

	private static String label(Activity page, int button) {
		return ((Button) page.findViewById(button)).getText().toString();
	}

	private static void swipe(Activity page, float fromX, float toX) {
		View background = page.findViewById(R.id.CategorySounds_iv_background);
		// A down, a move to the midpoint and an up 20 ms apart at y 100 on the background; the
		// tests below show fromX < toX goes back a page and fromX > toX goes forward.
		long t = SystemClock.uptimeMillis();
		background.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		background.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		background.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void aTapPlaysThatButtonsSoundOnEveryPage() {
		int[] menuButtons = { R.id.CategorySelect_b_1, R.id.CategorySelect_b_2, R.id.CategorySelect_b_4,
				R.id.CategorySelect_b_5, R.id.CategorySelect_b_6, R.id.CategorySelect_b_7 };
		// Third button of each page in menu order; the b_4 and b_6 pages use the charlie and
		// emmett resource names.
		String[] thirdSounds = { "category1_3", "category2_3", "charlie_3", "category5_3", "emmett_3", "category7_3" };
		for (int i = 0; i < menuButtons.length; i++) {
			Activity page = openFromMenu(menuButtons[i]);
			page.findViewById(R.id.CategorySounds_b_b3).performClick();
			assertEquals(thirdSounds[i], playing(page));
			assertEquals(thirdSounds[i], label(page, R.id.CategorySounds_b_b3));
		}
	}

	@Test
	public void aSecondTapStopsThePlayingSoundAndAnotherButtonSwitches() {
		Activity page = openFromMenu(R.id.CategorySelect_b_4);
		page.findViewById(R.id.CategorySounds_b_b1).performClick();
		page.findViewById(R.id.CategorySounds_b_b2).performClick();
		// After tapping b1 and then b2, b2's sound has replaced b1's.
		assertEquals("charlie_2", playing(page));
		page.findViewById(R.id.CategorySounds_b_b2).performClick();
		// With allowAutoStop at its default true, a second tap on the playing button stops it.
		assertEquals(null, playing(page));

		PreferenceManager.getDefaultSharedPreferences(page).edit().putBoolean("allowAutoStop", false).commit();
		Activity noAutoStop = openFromMenu(R.id.CategorySelect_b_4);
		noAutoStop.findViewById(R.id.CategorySounds_b_b2).performClick();
		noAutoStop.findViewById(R.id.CategorySounds_b_b2).performClick();
		// With allowAutoStop false the same two taps leave charlie_2 playing.
		assertEquals("charlie_2", playing(noAutoStop));
	}

	@Test
	public void nextPreviousAndSwipesStayWithinThePages() {
		Activity page = openFromMenu(R.id.CategorySelect_b_2);
		page.findViewById(R.id.CategorySounds_b_previous).performClick();
		// Pages hold 12 buttons, so b1 shows _1, _13 and _25 on pages 1 to 3; previous on page 1
		// stays on _1.
		assertEquals("category2_1", label(page, R.id.CategorySounds_b_b1));
		for (int i = 0; i < 3; i++)
			page.findViewById(R.id.CategorySounds_b_next).performClick();
		// Three nexts from page 1 stop at page 3 (_25), the last page.
		assertEquals("category2_25", label(page, R.id.CategorySounds_b_b1));
		swipe(page, 100, 300);
		// A right swipe (100 to 300) goes back one page to _13.
		assertEquals("category2_13", label(page, R.id.CategorySounds_b_b1));
		swipe(page, 300, 100);
		swipe(page, 300, 100);
		// Two left swipes from page 2 stop at page 3 again.
		assertEquals("category2_25", label(page, R.id.CategorySounds_b_b1));

		PreferenceManager.getDefaultSharedPreferences(page).edit().putBoolean("allowPageSwiping", false).commit();
		Activity noSwipe = openFromMenu(R.id.CategorySelect_b_2);
		swipe(noSwipe, 300, 100);
		// With allowPageSwiping false, a left swipe on a newly opened page leaves it on page 1.
		assertEquals("category2_1", label(noSwipe, R.id.CategorySounds_b_b1));
	}

	@Test
	public void thePickersResultCodeShowsThatPage() {
		Activity page = openFromMenu(R.id.CategorySelect_b_5);
		page.findViewById(R.id.CategorySounds_b_pageSelect).performClick();
		Intent picker = shadowOf(page).getNextStartedActivity();
		assertEquals(Category5SoundsPageSelect.class.getName(), picker.getComponent().getClassName());
		// The picker receives the current page number, 1 here, as bundlePage.
		assertEquals(1, picker.getIntExtra("bundlePage", 0));
		// The result code is the page number: code 3 shows page 3, whose twelfth button is 24 + 12
		// = category5_36.
		shadowOf(page).receiveResult(picker, 3, null);
		assertEquals("category5_36", label(page, R.id.CategorySounds_b_b12));
		// RESULT_CANCELED leaves the page where it was, still page 3.
		shadowOf(page).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertEquals("category5_36", label(page, R.id.CategorySounds_b_b12));
	}

	@Test
	public void aLongPressOpensTheSaveDialogForThatSound() {
		Activity page = openFromMenu(R.id.CategorySelect_b_7);
		page.findViewById(R.id.CategorySounds_b_next).performClick();
		// After one next, b5 on page 2 is sound 12 + 5 = 17, and the long press must be consumed.
		assertTrue(page.findViewById(R.id.CategorySounds_b_b5).performLongClick());
		Intent dialog = shadowOf(page).getNextStartedActivity();
		assertEquals(SetAsRingtoneDialog.class.getName(), dialog.getComponent().getClassName());
		// The dialog gets the save folder under external storage, the .ogg file name, the bare
		// name and the raw resource id of the same sound.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zenralin/twilightbdp1/",
				dialog.getStringExtra("bundlePath"));
		assertEquals("category7_17.ogg", dialog.getStringExtra("bundleFileName"));
		assertEquals("category7_17", dialog.getStringExtra("bundleName"));
		assertEquals("category7_17", page.getResources().getResourceEntryName(dialog.getIntExtra("bundleResSound", 0)));
	}

	@Test
	public void theOptionsMenuOpensHomeSettingsAndQuickLinks() {
		Activity page = openFromMenu(R.id.CategorySelect_b_1);
		int[] items = { R.id.SoundsPage_MENU_home, R.id.SoundsPage_MENU_settings, R.id.SoundsPage_MENU_quicklinks };
		Class<?>[] screens = { CategorySelect.class, Settings.class, QuickLinks.class };
		for (int i = 0; i < items.length; i++) {
			shadowOf(page).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theBannerAdIsAddedAfterFocus() throws InterruptedException {
		Activity page = openFromMenu(R.id.CategorySelect_b_6);
		ViewGroup adLayout = page.findViewById(R.id.CategorySounds_rl_ForAdView);
		int views = adLayout.getChildCount();
		page.onWindowFocusChanged(true);
		// Sleeps and idles the main looper up to 50 times, about five seconds, until the ad layout
		// gains a child.
		for (int i = 0; i < 50 && adLayout.getChildCount() == views; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The new child sits right after the layout's existing children.
		assertTrue(adLayout.getChildAt(views) instanceof com.google.ads.AdView);
	}

	@Test
	public void focusGainedAgainAddsNoSecondBanner() throws InterruptedException {
		for (int menuButton : new int[] { R.id.CategorySelect_b_4, R.id.CategorySelect_b_6 }) {
			Activity page = openFromMenu(menuButton);
			ViewGroup adLayout = page.findViewById(R.id.CategorySounds_rl_ForAdView);
			int views = adLayout.getChildCount();
			page.onWindowFocusChanged(true);
			// Focus is lost and regained once; after 2.5 s and idling, exactly one banner may have
			// been added.
			page.onWindowFocusChanged(false);
			page.onWindowFocusChanged(true);
			Thread.sleep(2500);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(views + 1, adLayout.getChildCount());
		}
	}

	@Test
	public void aSoundThatCannotBePreparedLosesOnlyItsOwnTap() throws Exception {
		StatsStandIn.start();
		long views = StatsStandIn.total(StatsStandIn.PAGE_VIEWS);
		int[] firstSounds = { R.raw.category1_1, R.raw.category2_1, R.raw.charlie_1, R.raw.category5_1, R.raw.emmett_1, R.raw.category7_1 };
		final Set<DataSource> broken = new HashSet<DataSource>();
		for (int sound : firstSounds)
			broken.add(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound));
		// Null media info for a page's first sound means the player cannot be set up for it, while
		// every other sound keeps 200 ms.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> broken.contains(dataSource) ? null : new ShadowMediaPlayer.MediaInfo(200, 0));
		Class<?>[] pages = { Category1Sounds.class, Category2Sounds.class, Category4Sounds.class, Category5Sounds.class,
				Category6Sounds.class, Category7Sounds.class };
		for (Class<?> cls : pages) {
			@SuppressWarnings("unchecked")
			ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) cls).setup();
			Activity page = controller.get();
			page.findViewById(R.id.CategorySounds_b_b1).performClick();
			page.findViewById(R.id.CategorySounds_b_b2).performClick();
			page.findViewById(R.id.CategorySounds_b_b2).performClick();
			// After b1's failed tap and two taps on b2, b2's sound must be playing.
			assertEquals(label(page, R.id.CategorySounds_b_b2), playing(page));
			page.findViewById(R.id.CategorySounds_b_b1).performClick();
			// Tapping b1 again and then pausing and resuming runs each page past the broken sound
			// once more.
			controller.pause().resume();
		}
		// each pause got past the player and sent its report
		StatsStandIn.awaitTotal(StatsStandIn.PAGE_VIEWS, views + pages.length);
	}

	@Test
	public void soundsAndPageViewsAreReportedOnPause() throws Exception {
		StatsStandIn.start();
		long played = StatsStandIn.total(StatsStandIn.SOUNDS_PLAYED), views = StatsStandIn.total(StatsStandIn.PAGE_VIEWS);
		ActivityController<Category6Sounds> controller = Robolectric.buildActivity(Category6Sounds.class).setup();
		controller.get().findViewById(R.id.CategorySounds_b_b1).performClick();
		controller.get().findViewById(R.id.CategorySounds_b_b4).performClick();
		controller.pause();
		// Two taps, b1 and b4, must add two sounds played.
		StatsStandIn.awaitTotal(StatsStandIn.SOUNDS_PLAYED, played + 2);
		// Page views are read without polling once the sound total has arrived; StatsServer takes
		// both from soundsPage.php reports.
		assertEquals(views + 1, StatsStandIn.total(StatsStandIn.PAGE_VIEWS));
		// Pausing sends the report but must not finish the page.
		assertFalse(controller.get().isFinishing());
	}
}
