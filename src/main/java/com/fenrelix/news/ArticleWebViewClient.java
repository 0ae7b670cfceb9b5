/*
 * Returning true after loadUrl tells the WebView the navigation is already handled, so each
 * followed URL loads again in this same view.
 */
package com.fenrelix.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links that a page follows inside WebActivity's view instead of handing them to a
 * browser.
 */
class ArticleWebViewClient extends WebViewClient {
	final WebActivity activity;

	ArticleWebViewClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
