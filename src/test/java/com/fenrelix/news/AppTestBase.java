/*
 * Gives each Robolectric test a fresh temporary folder that FeedServer serves, with the JVM's http
 * requests routed to it, and stops the server afterwards. Tests fill the folder, launch the app,
 * pump the main looper until a condition holds, and read what the ad and analytics classes logged.
 */
package com.fenrelix.news;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenrelix.news.sports.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app with the feed stand-in serving a folder that each test fills. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@Rule
	public TemporaryFolder feeds = new TemporaryFolder();
	HttpServer server;
	Context context;

	@Before
	public void startFeedServer() throws IOException {
		context = RuntimeEnvironment.getApplication();
		server = FeedServer.start(feeds.getRoot());
	}

	@After
	public void stopFeedServer() {
		server.stop(0);
	}

	/** Serves body at the address of the feed string feedId. */
	void serve(int feedId, String body) throws IOException {
		URL url = new URL(context.getString(feedId));
		// A feed string with host h and path /p/f.xml is written to <folder>/h/p/f.xml, the file
		// FeedServer answers with.
		File file = new File(feeds.getRoot(), url.getHost() + url.getPath());
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(UTF_8));
	}

	/** Starts NewsActivity the way the launcher does. */
	static ActivityController<NewsActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(NewsActivity.class, launcher).setup();
	}

	static SectionFragment section(NewsActivity activity, int position) {
		// This is the tag FragmentPagerAdapter gives its page fragments; the result is null if
		// that page was never created.
		return (SectionFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// Idling before each check runs posted callbacks; 200 rounds of 50 ms make about ten
		// seconds, and a false result is left for the caller to assert.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	static int interstitialsShown() {
		int shown = 0;
		for (String message : logs("Ads")) {
			// Only show() logs this prefix, while requests log "interstitial requested". Lines
			// accumulate through the test, so the count covers every launch so far.
			shown += message.startsWith("interstitial shown") ? 1 : 0;
		}
		return shown;
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
