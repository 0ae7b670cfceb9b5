/*
 * Drives NewsActivity through the launcher intent and checks several things: the pager of five
 * upper-cased sections that opens on the third, the strip's colour for each page, the analytics
 * calls as FlurryAgent logs them, and the rate prompt that the "apprater" preferences gate by
 * launch count and first-launch date.
 */
package com.fenrelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fenrelix.news.sports.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class NewsActivityTest extends AppTestBase {

	@Test
	public void launchOpensTheThirdOfFiveSections() {
		ActivityController<NewsActivity> launched = launch();
		NewsActivity activity = launched.get();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		int[] titles = {R.string.title_1, R.string.title_2, R.string.title_3, R.string.title_4, R.string.title_5};
		assertEquals(5, pager.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(context.getString(titles[i]).toUpperCase(), pager.getAdapter().getPageTitle(i));
		}
		assertEquals(2, pager.getCurrentItem());
		PagerTitleStrip strip = (PagerTitleStrip) activity.findViewById(R.id.pager_title_strip);
		// Child 1 of a PagerTitleStrip is the current page's title, between the previous and next
		// ones.
		assertEquals("TENNIS", ((TextView) strip.getChildAt(1)).getText().toString());
		// The key the activity passes is matched verbatim, as FlurryAgent logs it.
		assertTrue(logs("FlurryAgent").contains("onStartSession YOUR_FLURRY_API_KEY"));
		assertTrue(logs("FlurryAgent").contains("logEvent section_view {section_name=TENNIS}"));
		launched.stop();
		assertTrue(logs("FlurryAgent").contains("onEndSession"));
	}

	@Test
	public void switchingSectionRecoloursTheStripAndLogsIt() {
		NewsActivity activity = launch().get();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(4);

		PagerTitleStrip strip = (PagerTitleStrip) activity.findViewById(R.id.pager_title_strip);
		assertEquals(context.getResources().getColor(R.color.purple), ((ColorDrawable) strip.getBackground()).getColor());
		assertTrue(logs("FlurryAgent").contains("logEvent section_view {section_name=FORMULA 1}"));
	}

	@Test
	public void ratePromptFromTheThirdLaunchTwoDaysOnUntilAnswered() {
		SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		// Two days and one minute back, so the two-day rule is passed clearly rather than at its
		// edge.
		long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L - 60000;
		for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			prefs.edit().clear().commit();
			// Dialogs are compared by identity: if the latest dialog is the same as before, no new
			// prompt was built.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			launch();
			// Only the date is backdated after the first launch, so on the second launch the
			// launch count alone holds the prompt back.
			prefs.edit().putLong("date_firstlaunch", twoDaysAgo).commit();
			launch();
			assertSame("second launch", before, ShadowAlertDialog.getLatestAlertDialog());
			// The third launch has the count but a fresh date, so only the day rule stops it.
			prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis()).commit();
			launch();
			assertSame("third launch, same day", before, ShadowAlertDialog.getLatestAlertDialog());

			prefs.edit().putLong("date_firstlaunch", twoDaysAgo).commit();
			NewsActivity activity = launch().get();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Rate Sports News", shadowOf(dialog).getTitle().toString());
			dialog.getButton(button).performClick();
			// Idling lets the button's handler run before the started activity is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent market = shadowOf(activity).getNextStartedActivity();
			if (button == DialogInterface.BUTTON_POSITIVE) {
				assertEquals("market://details?id=com.fenrelix.news.sports", market.getDataString());
			} else {
				assertNull(market);
			}
			// Either answer stops further prompts, although the date and count still qualify.
			launch();
			assertSame("after an answer", dialog, ShadowAlertDialog.getLatestAlertDialog());
		}
	}
}
