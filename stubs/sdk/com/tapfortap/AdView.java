// Stand-in for the TapForTap ad SDK's banner view, declared in the categoryselect layout: an
// empty view; it fetches and shows no ads.
package com.tapfortap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAds() {
	}
}
