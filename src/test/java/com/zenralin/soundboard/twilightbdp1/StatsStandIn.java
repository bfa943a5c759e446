package com.zenralin.soundboard.twilightbdp1;

import static org.junit.Assert.assertEquals;

import soundstats.StatsServer;

/** Test helper: one stats stand-in for the run, set as the JVM's HTTP proxy as the README does. */
final class StatsStandIn {
	static final int PAGE_VIEWS = 0, SOUNDS_PLAYED = 1, APP_LAUNCHES = 2, VIBRATIONS = 3, RINGTONES = 5, CONTACT_RINGTONES = 6,
			NOTIFICATIONS = 7, ALARMS = 8, SDCARDS = 9, GUEST_WEBSITE = 10, GUEST_YOUTUBE = 11, TDUB = 12;
	private static StatsServer server;

	static synchronized StatsServer start() throws Exception {
		if (server == null)
			server = new StatsServer(0, "1.0");
		useProxy(server);
		return server;
	}

	static void useProxy(StatsServer proxy) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxy.port()));
	}

	static long total(int row) {
		return Long.parseLong(server.stats().split("\n")[row]);
	}

	/** Waits for a report that DataBaseConnect sends after its delay, then checks the total. */
	static void awaitTotal(int row, long expected) throws InterruptedException {
		for (int i = 0; i < 100 && total(row) != expected; i++)
			Thread.sleep(100);
		assertEquals(expected, total(row));
	}
}
