// Stand-in for Google's ads SDK (not served, and ads are not rebuilt): an empty banner that logs
// its requests.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i(InterstitialAd.TAG, "banner requested");
	}
}
