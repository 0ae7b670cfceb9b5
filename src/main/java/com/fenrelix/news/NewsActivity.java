/*
 * Hosts a pager of section pages that opens on index 2, logs each section view to Flurry, and ties
 * the Flurry session to onStart and onStop. Each creation also counts a launch for the rating
 * prompt.
 */
package com.fenrelix.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.flurry.android.FlurryAgent;
import com.fenrelix.news.sports.R;

import java.util.HashMap;
import java.util.Map;

public class NewsActivity extends FragmentActivity {

	/**
	 * Set to the most recently created activity.
	 */
	public static NewsActivity instance;
	ViewPager pager;
	SectionPagerAdapter pagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		
		pagerAdapter = new SectionPagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);		
		// The page listener is attached only afterwards, so this first selection is not reported
		// to it; the section view is logged by hand just below.
		pager.setCurrentItem(2);

		Map<String, String> sectionparams = new HashMap<String, String>();
        sectionparams.put("section_name", NewsUtils.getSectionTitle(this, 2));
        FlurryAgent.logEvent("section_view", sectionparams);
        
        pager.setOnPageChangeListener(new PageChangeListener(this));
        // The prompt shows from the third launch onward, once at least two days have passed since
        // the first launch.
        AppRater.appLaunched(this, 2, 3);
	}
	

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any items.
		return true;
	}


	@Override
    protected void onStart() {

        super.onStart();

        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

    }

       
    @Override
    protected void onStop() {

        super.onStop();

        FlurryAgent.onEndSession(this);

    }
	
}
