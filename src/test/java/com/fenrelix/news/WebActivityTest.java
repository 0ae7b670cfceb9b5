/*
 * Checks WebActivity and NewsUtils.shouldShowPrompt. WebActivity loads the static WebActivity.url
 * when built, requests a banner and shows an interstitial on every third open; shouldShowPrompt
 * answers true one time in three.
 */
package com.fenrelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.fenrelix.news.sports.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebActivityTest extends AppTestBase {

	@Test
	public void webPageShowsItsUrlAndKeepsFollowedLinksInside() {
		// The address is a static field, so it must be set before the activity is built.
		WebActivity.url = "http://www.example.com/story";
		WebView view = (WebView) Robolectric.buildActivity(WebActivity.class).setup().get().findViewById(R.id.webview);

		ShadowWebView web = shadowOf(view);
		assertEquals("http://www.example.com/story", web.getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertTrue(view.getSettings().getUseWideViewPort());
		// True means the client loaded the link into this view itself.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.example.com/next"));
		assertEquals("http://www.example.com/next", web.getLastLoadedUrl());
		assertTrue(logs("Ads").contains("banner requested"));
	}

	@Test
	public void everyThirdOpenShowsAnInterstitialOnceLoaded() {
		WebActivity.url = "http://www.example.com/story";
		for (int open = 1; open <= 3; open++) {
			Robolectric.buildActivity(WebActivity.class).setup();
			// Idling runs the posted onAdLoaded, which the activity needs before it can show an
			// interstitial.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(open == 3 ? 1 : 0, interstitialsShown());
		}
	}

	@Test
	public void promptIsAllowedEveryThirdTime() {
		List<Boolean> answers = new ArrayList<Boolean>();
		for (int i = 0; i < 6; i++) {
			// Each call advances shared state, so six calls answer true on the third and sixth.
			answers.add(NewsUtils.shouldShowPrompt(context));
		}
		assertEquals(Arrays.asList(false, false, true, false, false, true), answers);
	}
}
