/*
 * Checks that AppStats lists the thirteen totals that StatsStandIn serves under their labels, with
 * a Refresh row last, and that tapping Refresh reads them again off the main thread. Because the
 * stats arrive later, the test waits by sleeping and idling the main looper. A QuickLinks click
 * made between the two reads must show on refresh. A ProxySelector wrapper records which threads
 * fetch appStats.php. The vibration from the first Refresh tap is expected in the totals only
 * after the second tap.
 */
package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStatsTest {

	/**
	 * Reads rows through the list adapter, so the text is what the list shows, as "Label: total".
	 */
	private static String row(AppStats stats, int position) {
		return stats.getListAdapter().getItem(position).toString();
	}

	@Test
	public void showsTheServedTotalsAndRefreshSendsThenReadsAgain() throws Exception {
		// stats() is split per line, and line i is the total expected in row i; totals[12] belongs
		// to the thirteenth label.
		String[] totals = StatsStandIn.start().stats().split("\n");
		// Turning vibrations on makes the Refresh tap buzz and count, which the last check relies
		// on.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("allowVibrate", true).commit();
		AppStats stats = Robolectric.buildActivity(AppStats.class).setup().get();
		// Polls up to 100 times, 100 ms apart (about 10 s), until the last total row has arrived;
		// idling the looper lets posted UI updates run.
		for (int i = 0; i < 100 && !row(stats, 12).endsWith(": " + totals[12]); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String[] labels = { "Page Views", "Sounds Played", "App Launches", "Vibrations Played", "App Run Time",
				"Ringtones Set", "Contact Ringtones Set", "Notifications Set", "Alarms Set", "Sdcard Saves",
				"TheTwilightSaga.com Clicks", "Twilight's FB Clicks", "MakerSite.example Clicks" };
		for (int i = 0; i < labels.length; i++)
			assertEquals(labels[i] + ": " + totals[i], row(stats, i));
		assertEquals("Refresh", row(stats, 13));

		ActivityController<QuickLinks> links = Robolectric.buildActivity(QuickLinks.class).setup();
		links.get().findViewById(R.id.QuickLinks_b_1).performClick();
		links.pause();
		// Row 10 is the first link's click total; the one QuickLinks_b_1 click reported on pause
		// should raise it by one.
		long website = Long.parseLong(totals[10]) + 1;
		StatsStandIn.awaitTotal(StatsStandIn.GUEST_WEBSITE, website);
		// Baseline for the final check, taken after the QuickLinks report.
		long vibrations = StatsStandIn.total(StatsStandIn.VIBRATIONS);

		// the refresh reads the stats off the UI thread, which current Android requires
		final List<Thread> readers = new CopyOnWriteArrayList<Thread>();
		final ProxySelector system = ProxySelector.getDefault();
		// URL connections consult the default ProxySelector, so this wrapper records each thread
		// that fetches appStats.php and still passes the real choice through.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (uri.getPath().endsWith("appStats.php"))
					readers.add(Thread.currentThread());
				return system.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				system.connectFailed(uri, address, e);
			}
		});
		ListView list = stats.getListView();
		try {
			// Taps the Refresh row at position 13 through the list's item click path, as a user
			// would.
			list.performItemClick(list.getAdapter().getView(13, null, list), 13, 13);
			for (int i = 0; i < 100 && !row(stats, 10).endsWith(": " + website); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			// Restores the real selector even if the wait throws, so later tests don't keep
			// recording.
			ProxySelector.setDefault(system);
		}
		assertEquals("TheTwilightSaga.com Clicks: " + website, row(stats, 10));
		// At least one fetch happened, and none ran on the test's own thread, which is the main
		// thread here.
		assertFalse(readers.isEmpty());
		assertFalse(readers.contains(Thread.currentThread()));
		// the second refresh sends the vibration that the first one counted
		list.performItemClick(list.getAdapter().getView(13, null, list), 13, 13);
		StatsStandIn.awaitTotal(StatsStandIn.VIBRATIONS, vibrations + 1);
	}
}
