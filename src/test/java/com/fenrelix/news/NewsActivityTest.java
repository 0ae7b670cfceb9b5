package com.fenrelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fenrelix.news.sports.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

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
		assertEquals("TENNIS", ((TextView) strip.getChildAt(1)).getText().toString());
		assertTrue(logs("FlurryAgent").contains("onStartSession YOUR_FLURRY_API_KEY"));
		assertTrue(logs("FlurryAgent").contains("logEvent section_view {section_name=TENNIS}"));
		launched.stop();
		assertTrue(logs("FlurryAgent").contains("onEndSession"));
	}
}
