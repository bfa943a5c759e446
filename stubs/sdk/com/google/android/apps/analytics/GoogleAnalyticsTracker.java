// Stand-in for the Google Analytics for Android SDK's tracker: it accepts the calls the screens
// make and sends nothing anywhere.
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
	}

	public void trackPageView(String pageUrl) {
	}

	public void stopSession() {
	}

	/** Nothing is queued, so there is never anything to dispatch. */
	public boolean dispatch() {
		return false;
	}
}
