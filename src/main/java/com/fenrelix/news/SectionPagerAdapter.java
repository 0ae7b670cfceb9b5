/*
 * Supplies the five section pages, each a new SectionFragment told its 1-based section number, and
 * takes page titles from NewsUtils.getSectionTitle.
 */
package com.fenrelix.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SectionPagerAdapter extends FragmentPagerAdapter {

	final NewsActivity activity;
	
	public SectionPagerAdapter(NewsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new SectionFragment();
		Bundle args = new Bundle();
		// For example, position 2 becomes section 3, so that page loads the feed_3 URLs.
		args.putInt("section_number", position + 1);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public int getCount() {
		// Must match the five sections that SectionFragment loads and that PageChangeListener
		// colors.
		return 5;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return NewsUtils.getSectionTitle(activity.getApplicationContext(), position);
	}
}
