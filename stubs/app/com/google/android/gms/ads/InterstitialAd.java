// Stand-in for Google's ads SDK (not served, and ads are not rebuilt): every request "loads" an
// empty interstitial, which closes as soon as it is shown. Each step is written to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
	static final String TAG = "Ads";

	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Callers set the listener after this returns, so the load is reported later on the main thread. */
	public void loadAd(AdRequest request) {
		Log.i(TAG, "interstitial requested " + adUnitId);
		// The load always succeeds here, whereas the SDK can report a failed load through
		// onAdFailedToLoad, a callback this AdListener lacks.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	/** Shows the loaded interstitial; it closes at once. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i(TAG, "interstitial shown " + adUnitId);
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
