/*
 * Shows the activity's interstitial ad as soon as it finishes loading.
 */
package com.fenrelix.news;

import com.google.android.gms.ads.AdListener;

class WebActivityAdListener extends AdListener {
	
	final WebActivity activity;
	
	WebActivityAdListener(WebActivity activity) { 
	    this.activity = activity;
	}
	
	
	@Override
	public void onAdLoaded() {
		activity.interstitial.show();
	  }

}
