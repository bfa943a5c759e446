// Stand-in for the TapForTap ad SDK's set-up calls: it contacts no server.
package com.tapfortap;

import android.content.Context;

public class TapForTap {
	public static void setDefaultAppId(String appId) {
	}

	public static void checkIn(Context context) {
	}
}
