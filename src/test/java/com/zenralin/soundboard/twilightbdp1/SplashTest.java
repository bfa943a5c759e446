/*
 * Tests Splash's two ways out, a tap on its layout and a timer, and shows the timer stops on
 * leaving and starts again on return. It also tests the fade-in gated by allowAnimations and the
 * launch report sent on pause. The timer tests use real sleeps and poll the shadow's started
 * intents, so each takes several seconds.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void tapOpensCategorySelectOnceAndFinishes() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.findViewById(R.id.Splash_rLayout_MainLayout).performClick();
		ShadowActivity shadow = shadowOf(splash);
		Intent next = shadow.getNextStartedActivity();
		assertEquals(CategorySelect.class.getName(), next.getComponent().getClassName());
		// A second poll returning null shows the tap started CategorySelect only once.
		assertNull(shadow.getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void timerOpensCategorySelectAfterItsWait() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		Thread.sleep(6000);
		// Nothing may start within six seconds.
		assertNull(shadow.getNextStartedActivity());
		Intent next = null;
		// Polls every 100 ms for up to six more seconds, so the timer must fire between about 6
		// and 12 s.
		for (int i = 0; i < 60 && next == null; i++) {
			Thread.sleep(100);
			next = shadow.getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(CategorySelect.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leavingStopsTheTimerAndComingBackStartsItAgain() throws InterruptedException {
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		ShadowActivity shadow = shadowOf(controller.get());
		controller.pause().stop();
		Thread.sleep(8500);
		// Stopped for 8.5 s, past the timer's window, nothing may start.
		assertNull(shadow.getNextStartedActivity());
		controller.restart().start().resume();
		Intent next = null;
		// Up to twelve seconds after coming back, enough for a full new wait.
		for (int i = 0; i < 120 && next == null; i++) {
			Thread.sleep(100);
			next = shadow.getNextStartedActivity();
		}
		assertEquals(CategorySelect.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void animationsFadeTheImagesInOnlyWhenAllowed() {
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		// The animations start from onWindowFocusChanged, so the test calls it directly;
		// allowAnimations is at its default true here.
		controller.get().onWindowFocusChanged(true);
		ImageView tdub = controller.get().findViewById(R.id.Splash_iv_tdub);
		assertNotNull(tdub.getAnimation());
		assertEquals(255, tdub.getImageAlpha());

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("allowAnimations", false).commit();
		Splash still = Robolectric.buildActivity(Splash.class).setup().get();
		still.onWindowFocusChanged(true);
		ImageView wave = still.findViewById(R.id.Splash_iv_wave);
		// With allowAnimations false a new Splash shows its images unanimated at full alpha 255.
		assertNull(wave.getAnimation());
		assertEquals(255, wave.getImageAlpha());
	}

	@Test
	public void pauseReportsTheLaunch() throws Exception {
		StatsStandIn.start();
		long launches = StatsStandIn.total(StatsStandIn.APP_LAUNCHES);
		Robolectric.buildActivity(Splash.class).setup().pause();
		// Setup and pause alone must add one app launch; StatsServer counts one per splash.php
		// post.
		StatsStandIn.awaitTotal(StatsStandIn.APP_LAUNCHES, launches + 1);
	}
}
