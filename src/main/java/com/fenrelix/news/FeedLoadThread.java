package com.fenrelix.news;

import android.app.Activity;

import java.util.Collections;

/**
 * Loads one feed off the UI thread, then posts a list refresh.
 */
class FeedLoadThread extends Thread
{
	final SectionFragment fragment;
	final String url;
	
	FeedLoadThread(SectionFragment fragment, String url)
	{
		this.fragment = fragment;
		this.url = url;
	}
	
	public void run() {
 	   // Each thread adds its items to the shared articles list; a failed feed leaves it as it is.
 	   if (fragment.parseFeed(url) == null) {
 		   Logger.log("Articles = null");
 		   return;
 	   } 
 	   
 	   // One thread at a time counts its feed and sorts, and no feed adds items during the sort.
 	   synchronized (fragment.articles) {
 	       fragment.numLoaded++;
 	       // reverseOrder puts the newest pubDate first, but only once the third feed has arrived.
 	       // Earlier refreshes show the list unsorted.
 	       if (fragment.numLoaded == fragment.feedsPerSection) {
	 	       Collections.sort(fragment.articles, Collections.reverseOrder());
	 	       Logger.log("sorting channel: " + (fragment.articles.isEmpty() ? "" : fragment.articles.get(0).getChannel()));
 	       } else {
 		      Logger.log("NOT sorting channel: " + (fragment.articles.isEmpty() ? "" : fragment.articles.get(0).getChannel()) + " numofloaded = " + fragment.numLoaded);
 	       }
 	   }

 	   // List views may only be touched on the UI thread. A fragment that has left its activity
 	   // gets no refresh.
 	   Activity activity = fragment.getActivity();
 	   if (activity != null) {
 		   activity.runOnUiThread(new FeedUpdateRunnable(this));
 	   }
 	}
}
