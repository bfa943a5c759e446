// Stand-in for the AdMob SDK's ad request: it takes the test device and keywords and sends nothing.
package com.google.ads;

import java.util.Set;

public class AdRequest {
	public void addTestDevice(String deviceId) {
	}

	public void setKeywords(Set<String> keywords) {
	}
}
