/*
 * Tests the version check against a StatsServer whose version.php answer is set per test. A higher
 * version makes CategorySelect post the update notification, and the same version posts none. The
 * first test uses its own server as the proxy and restores the shared one in finally, so later
 * tests still report to StatsStandIn.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import soundstats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));

	@Test
	public void theMainMenuFindsAHigherVersionAndPostsTheUpdateNotification() throws Exception {
		// Port 0 lets the system pick a free port, and useProxy points the JVM's HTTP proxy at it.
		StatsServer newer = new StatsServer(0, "v2.0");
		StatsStandIn.useProxy(newer);
		try {
			Robolectric.buildActivity(CategorySelect.class).setup();
			// Polls up to ten seconds for any notification.
			for (int i = 0; i < 100 && notifications.size() == 0; i++)
				Thread.sleep(100);
		} finally {
			newer.stop();
			// Runs even on failure, putting the proxy back on the shared server.
			StatsStandIn.start();
		}
		Notification update = notifications.getNotification(91145351);
		assertEquals("Tap to update!", shadowOf(update).getContentTitle());
		assertEquals("Twilight Breaking Dawn P1 Soundboard", shadowOf(update).getContentText());
		// The update must clear itself when tapped and open this package's market page.
		assertTrue((update.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals("market://details?id=com.zenralin.soundboard.twilightbdp1",
				shadowOf(update.contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void theSameVersionPostsNone() throws Exception {
		StatsStandIn.start();
		// a version that the server's answer must replace before the comparison
		DataBaseConnect.versionGot = "9";
		// The check runs in the background; the loop waits until versionGot holds the server's
		// "1.0".
		DataBaseConnect.checkVersion(context);
		for (int i = 0; i < 100 && !DataBaseConnect.versionGot.equals("1.0"); i++)
			Thread.sleep(100);
		// A further 300 ms gives a notification time to appear before asserting there is none.
		Thread.sleep(300);
		assertEquals("1.0", DataBaseConnect.versionGot);
		assertEquals(0, notifications.size());
	}
}
