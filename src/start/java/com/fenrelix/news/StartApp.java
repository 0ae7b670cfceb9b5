/*
 * Launches the real NewsActivity under Robolectric once FeedServer has set the JVM's http proxy,
 * so every feed comes from the chosen folder; starting the server after launch would send the
 * first requests to the real hosts. It prints the section titles, then waits for the current
 * section's feeds and prints each row as title, channel with time, and description.
 */
package com.fenrelix.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrelix.news.sports.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * The start, not a test (it asserts nothing): runs NewsActivity as the launcher does, under
 * Robolectric, with the feed stand-in serving stubs/feeds (or the folder -Dfeeds names), and
 * prints the opening section as the screen shows it. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = FeedServer.start(new File(System.getProperty("feeds", "stubs/feeds")));
		ActivityController<NewsActivity> controller = AppTestBase.launch();
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
		PagerAdapter sections = pager.getAdapter();
		StringBuilder titles = new StringBuilder("Sections:");
		for (int i = 0; i < sections.getCount(); i++) {
			// With five sections and the third current, this prints the third title as [TENNIS]
			// and the others bare.
			titles.append(i == pager.getCurrentItem() ? " [" + sections.getPageTitle(i) + "]" : " " + sections.getPageTitle(i));
		}
		System.out.println(titles);

		SectionFragment section = AppTestBase.section(controller.get(), pager.getCurrentItem());
		// Up to ten seconds for all the section's feeds; a feed that fails is shown without.
		AppTestBase.waitFor(() -> section.numLoaded == section.feedsPerSection);
		// A short pause and one more idle let work still queued after the last feed was counted
		// reach the list before it is read.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = section.listView;
		// A null listView counts as zero rows instead of failing.
		int rows = list == null ? 0 : list.getAdapter().getCount();
		System.out.println(rows + " articles in " + sections.getPageTitle(pager.getCurrentItem()));
		for (int i = 0; i < rows; i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println();
			System.out.println("  " + text(row, R.id.titleText));
			System.out.println("  " + text(row, R.id.channeltext) + "  (" + text(row, R.id.timetext) + ")");
			System.out.println("  " + text(row, R.id.descText));
		}
		controller.pause().stop().destroy();
		server.stop(0);
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
