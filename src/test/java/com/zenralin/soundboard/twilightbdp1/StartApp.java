/*
 * Runs the app from its launcher intent until the main menu is up, printing each screen and the
 * six category labels as it goes.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: starts the manifest's launcher activity with the stats stand-in as
 * the proxy, and runs on until the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		StatsStandIn.start();
		Context app = RuntimeEnvironment.getApplication();
		// Looked up from the package manager, so the code follows whatever the manifest marks as
		// launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		ActivityController<Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
		System.out.println("Showing " + launcher.getSimpleName() + ", waiting for its timer");
		Intent next;
		// Polls every 100 ms, with no limit, until the launcher starts its next activity.
		while ((next = shadowOf(splash.get()).getNextStartedActivity()) == null)
			Thread.sleep(100);
		// The launcher is paused, stopped and destroyed before the menu is built; the pause is
		// what sends the launch report awaited below.
		splash.pause().stop().destroy();
		Activity menu = Robolectric.buildActivity(CategorySelect.class, next).setup().get();
		System.out.println("Showing " + menu.getLocalClassName() + ":");
		for (int id : new int[] { R.id.CategorySelect_b_1, R.id.CategorySelect_b_2, R.id.CategorySelect_b_4,
				R.id.CategorySelect_b_5, R.id.CategorySelect_b_6, R.id.CategorySelect_b_7 })
			System.out.println("  [" + ((Button) menu.findViewById(id)).getText() + "]");
		// Expects a total of exactly one launch, so it only passes when nothing earlier in the
		// same JVM reported one.
		StatsStandIn.awaitTotal(StatsStandIn.APP_LAUNCHES, 1);
		System.out.println("Stats stand-in's app launches: " + StatsStandIn.total(StatsStandIn.APP_LAUNCHES));
	}
}
