/*
 * Reacts to page changes by recoloring the pager's title strip for the newly selected section and
 * logging a "section_view" event with that section's title. The two scroll callbacks do nothing.
 */
package com.fenrelix.news;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;

import com.flurry.android.FlurryAgent;
import com.fenrelix.news.sports.R;

import java.util.HashMap;
import java.util.Map;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final NewsActivity activity;
	
	PageChangeListener(NewsActivity activity) {
		this.activity = activity;
	}
	
	// not used
	@Override
	public void onPageScrollStateChanged(int state) {
		 
	}
 
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		 
	}
 
	// called with the index of the newly selected page
	@Override
	public void onPageSelected(int position) {
		// The strip is looked up again on each selection.
		PagerTitleStrip pts = (PagerTitleStrip) activity.findViewById(R.id.pager_title_strip);
	    
		 // Indices 0 to 4 match the five pages of SectionPagerAdapter; any other index keeps the
		 // current color.
		 if (position == 0) {
		    pts.setBackgroundColor(activity.getResources().getColor(R.color.blue));
		 }
		 
		 if (position == 1) {
			    pts.setBackgroundColor(activity.getResources().getColor(R.color.green));
		 }
		 
		 if (position == 2) {
			    pts.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
		 }
		 
		 if (position == 3) {
			    pts.setBackgroundColor(activity.getResources().getColor(R.color.red1));
		 }
		 
		 if (position == 4) {
			    pts.setBackgroundColor(activity.getResources().getColor(R.color.purple));
		 }
		 
		 Logger.log("The page selected: " + position);
		 
		 Map<String, String> sectionparams = new HashMap<String, String>();
         // Uses the same title lookup as SectionPagerAdapter.getPageTitle for the same position,
         // so the logged name matches the strip text.
         sectionparams.put("section_name", NewsUtils.getSectionTitle(activity.getApplicationContext(), position));
         FlurryAgent.logEvent("section_view", sectionparams);

	}
}
