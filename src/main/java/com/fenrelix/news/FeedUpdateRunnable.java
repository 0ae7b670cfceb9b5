package com.fenrelix.news;

import android.widget.ListView;

import com.fenrelix.news.sports.R;

/**
 * Runs on the UI thread after each feed load and builds a new adapter over the whole current list.
 */
class FeedUpdateRunnable implements Runnable {
	final FeedLoadThread loader;
	
	FeedUpdateRunnable(FeedLoadThread loader)
	{
		this.loader = loader;
	}
	
	public void run() {
	
 	   // When articles is null, or the fragment has left its activity since the post, the refresh
 	   // is skipped and any adapter already set stays in place.
 	   if (loader.fragment.articles != null && loader.fragment.getActivity() != null) {
 		   Logger.log("num of articles: " + loader.fragment.articles.size());
 		 
 		   loader.fragment.listView = (ListView) loader.fragment.rootView.findViewById(R.id.listview);
 		   NewsListAdapter adapter = new NewsListAdapter(loader.fragment, loader.fragment.getActivity(), loader.fragment.articles);
 		   loader.fragment.listView.setAdapter(adapter);
 		   loader.fragment.listView.setOnItemClickListener(new ArticleClickListener(this));

 		  
 	   }

	}
}
