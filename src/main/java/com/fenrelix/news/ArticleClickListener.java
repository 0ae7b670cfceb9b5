package com.fenrelix.news;

import android.view.View;
import android.widget.AdapterView;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Either shows the interstitial or opens the article directly. When the ad path is taken,
 * InterstitialAdListener.onAdClosed opens the article instead.
 */
class ArticleClickListener implements AdapterView.OnItemClickListener
{
	final FeedUpdateRunnable task;
	
	ArticleClickListener(FeedUpdateRunnable task) {
		this.task = task;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{

		Logger.log("Title Clicked: " + task.loader.fragment.articles.get(position).getTitle());
		Map<String, String> todayparams = new HashMap<String, String>();
		todayparams.put("channel", task.loader.fragment.articles.get(position).getChannel());
        FlurryAgent.logEvent("article_clicked", todayparams);

		// Stored so InterstitialAdListener opens this same article after the ad.
		task.loader.fragment.selectedIndex = position;
		
		if (task.loader.fragment.adLoaded && NewsUtils.shouldShowPrompt(task.loader.fragment.getActivity())) {
			task.loader.fragment.interstitial.show();
		} else {
			task.loader.fragment.loadInterstitial();
			// An item without a link opens nothing.
			if (task.loader.fragment.articles.get(task.loader.fragment.selectedIndex).getLink() != null) {
				task.loader.fragment.openInBrowser(task.loader.fragment.articles.get(task.loader.fragment.selectedIndex).getLink().toString());
			}

		}
	}
}
