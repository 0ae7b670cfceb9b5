package com.fenrelix.news;

import com.google.android.gms.ads.AdListener;

/**
 * Bound to one fragment, and a new listener is attached for every interstitial that fragment
 * requests.
 */
class InterstitialAdListener extends AdListener
{
	final SectionFragment fragment;
	
	InterstitialAdListener(SectionFragment fragment)
	{
		this.fragment = fragment;
	}
	
	// marks the interstitial as ready to be shown
	@Override 
	public void onAdLoaded() {
	    fragment.adLoaded = true;
	}
	 
	// opens the selected article and prepares the next interstitial
	@Override
	public void onAdClosed() {
	    Logger.log("CLOSE");
	    // Opens the article at selectedIndex as set by the most recent click, if it has a link.
	    if (fragment.articles.get(fragment.selectedIndex).getLink() != null) {
	        fragment.openInBrowser(fragment.articles.get(fragment.selectedIndex).getLink().toString());
	    }

	    fragment.loadInterstitial();
	}
}
