/*
 * Exercises SectionFragment through FeedServer: rss builds a one-item RSS document, and shown
 * launches the app and waits until the opening section's list reaches a given row count. Some
 * tests call a loader's run() directly on the test thread to reach states the app reaches only by
 * timing, such as a feed failing last or arriving after the activity is gone.
 */
package com.fenrelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrelix.news.sports.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SectionTest extends AppTestBase {
	static final long HOUR = 60 * 60 * 1000;

	static String rss(String channel, String title, String link, long published) {
		// Locale.US keeps day and month names English whatever the default locale, and with the
		// GMT zone the date ends in "GMT".
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The description is HTML inside CDATA, so "About <b>Final won</b>" must come out as
		// "About Final won" in the row.
		return "<rss version=\"2.0\"><channel><title>" + channel + "</title><item><title>" + title
				+ "</title><link>" + link + "</link><description><![CDATA[<p>About <b>" + title
				+ "</b></p>]]></description><pubDate>" + format.format(new Date(published))
				+ "</pubDate></item></channel></rss>";
	}

	/** The opening section, once its list shows count rows. */
	SectionFragment shown(int count) throws InterruptedException {
		SectionFragment section = section(launch().get(), 2);
		// Feeds that were not served get a 404 and add no rows, so count is the number of feeds
		// written.
		assertTrue(waitFor(() -> section.listView != null && section.listView.getAdapter().getCount() == count));
		return section;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void sectionShowsTheFeedsThatCouldBeRead() throws Exception {
		long now = System.currentTimeMillis();
		serve(R.string.feed_3_1, rss("Court One", "Final won", "http://one.test/final", now - 2 * HOUR));
		serve(R.string.feed_3_3, rss("Court Three", "Coach named", "http://three.test/coach", now - 5 * HOUR));
		SectionFragment section = shown(2);
		// The missing feed, had it failed last, leaves the section's articles as they are.
		new FeedLoadThread(section, context.getString(R.string.feed_3_2)).run();
		assertEquals(2, section.articles.size());

		ListView list = section.listView;

		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			shown.add(text(row, R.id.titleText) + "|" + text(row, R.id.channeltext) + "|"
					+ text(row, R.id.descText) + "|" + text(row, R.id.timetext));
		}
		assertTrue(shown.toString(), shown.contains("Final won|Court One|About Final won|2 hours ago"));
		assertTrue(shown.toString(), shown.contains("Coach named|Court Three|About Coach named|5 hours ago"));
	}

	@Test
	public void aFeedThatArrivesEmptyAfterTheActivityIsGoneIsDropped() throws Exception {
		ActivityController<NewsActivity> news = launch();
		SectionFragment section = section(news.get(), 2);
		// The activity is destroyed before the feed exists, so the result arrives with no activity
		// to show it.
		news.pause().stop().destroy();
		serve(R.string.feed_3_1, "<rss version=\"2.0\"><channel><title>Court One</title></channel></rss>");
		FeedLoadThread loader = new FeedLoadThread(section, context.getString(R.string.feed_3_1));
		loader.run();
		// The update step is run by hand after the loader, as the main thread would; it must drop
		// the result rather than build a list.
		new FeedUpdateRunnable(loader).run();
		assertEquals(null, section.listView);
	}

	@Test
	public void sectionSortsNewestFirstOnceAllThreeFeedsArrived() throws Exception {
		long now = System.currentTimeMillis();
		serve(R.string.feed_3_1, rss("One", "Old", "http://one.test/old", now - 9 * HOUR));
		serve(R.string.feed_3_2, rss("Two", "New", "http://two.test/new", now - HOUR));
		serve(R.string.feed_3_3, rss("Three", "Middle", "http://three.test/middle", now - 4 * HOUR));
		ListView list = shown(3).listView;

		List<String> order = new ArrayList<String>();
		// Polls because the rows settle into order only once all three feeds are in; rereading on
		// each round keeps order current for the final assert, even on timeout.
		waitFor(() -> {
			order.clear();
			for (int i = 0; i < 3; i++) {
				order.add(text(list.getAdapter().getView(i, null, list), R.id.titleText));
			}
			return order.get(0).equals("New");
		});
		assertEquals(Arrays.asList("New", "Middle", "Old"), order);
	}

	@Test
	public void parserReadsRssItems() throws Exception {
		// One document covers three image sources: a media:thumbnail, an image enclosure and an
		// img tag escaped in the description. It also has a media:title that must not replace the
		// item's title.
		serve(R.string.feed_1_1, "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
				+ "<title>Court Side</title><link>http://c.test/</link>"
				+ "<image><url>http://c.test/logo.png</url></image>"
				+ "<item><title>Thumb</title><media:title>Not the headline</media:title><link>http://c.test/1</link>"
				+ "<description><![CDATA[<p>Big <b>win</b> &amp; more</p>]]></description>"
				+ "<media:thumbnail url=\"http://c.test/1.jpg\"/></item>"
				+ "<item><title>Enclosure</title><link>http://c.test/2</link>"
				+ "<enclosure url=\"http://c.test/2.png\" type=\"image/png\"/></item>"
				+ "<item><title>Inline</title><link>http://c.test/3</link>"
				+ "<description>&lt;img src=\"http://c.test/3.gif\"&gt; Text</description></item>"
				+ "</channel></rss>");
		// A fragment that was never attached is enough, because parseFeed fetches the URL itself
		// through the proxy.
		List<Article> items = new SectionFragment().parseFeed(context.getString(R.string.feed_1_1));

		assertEquals(3, items.size());
		Article first = items.get(0);
		assertEquals("Thumb", first.getTitle());
		assertEquals("http://c.test/1", first.getLink().toString());
		assertEquals("Big win & more", first.getDescription());
		assertEquals("http://c.test/1.jpg", first.getImageUrl());
		assertEquals("Court Side", first.getChannel());
		assertEquals("http://c.test/logo.png", first.getChannelImageUrl());
		assertEquals("http://c.test/2.png", items.get(1).getImageUrl());
		// The escaped img tag becomes markup in the description; its src becomes the image and the
		// tag leaves the text, giving "Text".
		assertEquals("http://c.test/3.gif", items.get(2).getImageUrl());
		assertEquals("Text", items.get(2).getDescription());
	}

	@Test
	public void parserReadsAtomEntries() throws Exception {
		serve(R.string.feed_1_1, "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
				+ "<title>Atom Side</title><entry><title>Atom headline</title><link href=\"http://c.test/a\"/>"
				+ "<id>tag:c.test,2026:1</id><published>2026-06-01T10:00:00Z</published>"
				+ "<media:thumbnail url=\"http://c.test/a.jpg\"/><content>Body</content></entry></feed>");
		List<Article> items = new SectionFragment().parseFeed(context.getString(R.string.feed_1_1));

		assertEquals(1, items.size());
		Article entry = items.get(0);
		assertEquals("Atom headline", entry.getTitle());
		assertEquals("http://c.test/a.jpg", entry.getImageUrl());
		assertEquals(Instant.parse("2026-06-01T10:00:00Z").toEpochMilli(), entry.getPubDate());
	}

	@Test
	public void parserFailsOnAFeedThatIsNotXml() throws Exception {
		serve(R.string.feed_1_1, "not a feed");
		// Text that is not XML gives null rather than an empty list, so a failed read differs from
		// a feed with no items.
		assertEquals(null, new SectionFragment().parseFeed(context.getString(R.string.feed_1_1)));
	}

	@Test
	public void pubDateTakesThreeFormatsElseNow() {
		long expected = Instant.parse("2026-06-01T10:00:00Z").toEpochMilli();
		Article article = new Article();
		// All four strings name one instant: 12:00 at +0200 equals 10:00 GMT, and the ISO form
		// without a zone must come out equal as well.
		for (String date : new String[] {"Mon, 01 Jun 2026 10:00:00 GMT", "Mon, 01 Jun 2026 12:00:00 +0200",
				"2026-06-01T10:00:00Z", "2026-06-01T10:00:00"}) {
			article.parsePubDate(date);
			assertEquals(date, expected, article.getPubDate());
		}
		Locale locale = Locale.getDefault();
		// Under a German default locale, "Mon" and "Jun" parse only if the parser fixes English
		// names itself.
		Locale.setDefault(Locale.GERMANY);
		try {
			article.parsePubDate("Mon, 01 Jun 2026 10:00:00 GMT");
			assertEquals(expected, article.getPubDate());
		} finally {
			Locale.setDefault(locale);
		}
		long before = System.currentTimeMillis();
		// Unreadable text falls back to the current time, so the value is at least the time taken
		// just before the call.
		article.parsePubDate("yesterday");
		assertTrue(article.getPubDate() >= before);
	}

	@Test
	public void tappingARowOpensItsArticleEveryThirdAfterAnInterstitial() throws Exception {
		serve(R.string.feed_3_1, rss("Court One", "Final won", "http://one.test/final", System.currentTimeMillis()));
		SectionFragment section = shown(1);

		for (int tap = 1; tap <= 3; tap++) {
			// Each tap first waits for the posted onAdLoaded, which InterstitialAd delivers on the
			// main looper after loadAd.
			assertTrue(waitFor(() -> section.adLoaded));
			InterstitialAd requested = section.interstitial;
			section.listView.performItemClick(null, 0, 0);

			Intent opened = shadowOf(section.getActivity()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals("http://one.test/final", opened.getDataString());
			// The count is cumulative within the test: 0 after taps one and two, 1 after tap
			// three.
			assertEquals(tap == 3 ? 1 : 0, interstitialsShown());
			assertNotSame(requested, section.interstitial);
		}
		assertTrue(logs("FlurryAgent").contains("logEvent article_clicked {channel=Court One}"));
	}

	@Test
	public void tappingARowWithoutALinkOpensNothing() throws Exception {
		serve(R.string.feed_3_1, rss("Court One", "No link", "", System.currentTimeMillis()));
		SectionFragment section = shown(1);
		assertEquals("No link", text(section.listView.getAdapter().getView(0, null, section.listView), R.id.titleText));

		for (int tap = 1; tap <= 3; tap++) {
			assertTrue(waitFor(() -> section.adLoaded));
			section.listView.performItemClick(null, 0, 0);
			assertEquals(null, shadowOf(section.getActivity()).getNextStartedActivity());
		}
		// Taps without a link still count, so the third one shows the interstitial.
		assertEquals(1, interstitialsShown());
	}
}
