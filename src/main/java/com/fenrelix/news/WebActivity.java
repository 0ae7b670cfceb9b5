/*
 * Shows the page at the static url in a full-screen WebView with JavaScript and wide viewport
 * turned on, and loads a banner ad. When NewsUtils.shouldShowPrompt is true it also loads an
 * interstitial whose events go to WebActivityAdListener.
 */
package com.fenrelix.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenrelix.news.sports.R;

public class WebActivity extends Activity {
	/**
	 * Static and read in onCreate, so it has to be set before the activity starts; no intent extra
	 * is read.
	 */
	public static String url;
	private WebView webView;
	InterstitialAd interstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web);
		
		Logger.log("Loading webview URL: " + url);
		
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new ArticleWebViewClient(this));
		webView.loadUrl(url);
    
		// When this is false, interstitial stays null.
		if(NewsUtils.shouldShowPrompt(this)) {
		    interstitial = new InterstitialAd(this);
		    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        AdRequest adRequest = new AdRequest.Builder().build();
	        interstitial.loadAd(adRequest);
	        interstitial.setAdListener(new WebActivityAdListener(this));
	    }
		
        // The banner is requested on every creation, whether or not an interstitial was loaded.
        AdView adView = (AdView) findViewById(R.id.adView1);
        adView.loadAd(new AdRequest.Builder().build());
		
	}
}
