// Stand-in for Google's ads SDK (not served, and ads are not rebuilt): the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

	/** The ad has loaded. */
	public void onAdLoaded() {
	}

	/** The ad has been closed. */
	public void onAdClosed() {
	}
}
