/*
 * Builds one section page and fills its list from three feeds read on background threads. Creating
 * the view resets the shared state, starts an interstitial load and starts one FeedLoadThread per
 * feed URL. Each thread parses into the shared articles list; the thread that brings numLoaded up
 * to feedsPerSection sorts it newest first, and each successful thread posts a FeedUpdateRunnable
 * to rebuild the adapter. A click records selectedIndex and either shows the interstitial or opens
 * the article at once; InterstitialAdListener sets adLoaded and opens the article when the ad
 * closes.
 */
package com.fenrelix.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenrelix.news.sports.R;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SectionFragment extends Fragment {
    /**
     * Must equal the number of feeds started per section (three), or the newest-first sort runs
     * too early or never.
     */
    public final int feedsPerSection = 3;
    public ListView listView = null;
    public View rootView = null;
    /**
     * Replaced in onCreateView by a synchronized wrapper, which FeedLoadThread also locks on while
     * counting and sorting.
     */
    public List<Article> articles = new ArrayList<Article>();
	/**
	 * Raised only by threads whose parse succeeded, so one failed feed keeps the count below
	 * feedsPerSection and the list is not sorted for that load.
	 */
	public int numLoaded = 0;
	public InterstitialAd interstitial = null;
	/**
	 * Index into articles from the latest click, read again when the interstitial closes.
	 */
	public int selectedIndex = 0;
	public boolean adLoaded = false;

    public SectionFragment() {
    }
    

	/**
	 * Each call replaces the interstitial with a new one. It runs on view creation, after each
	 * direct article open and after an ad closes, so a fresh ad is requested each time.
	 */
	public void loadInterstitial() {
	    interstitial = new InterstitialAd(getActivity());
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new InterstitialAdListener(this));
	}
	
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// A recreated view starts with an empty list, a zero count and no ready ad.
    	adLoaded = false;
    	articles = Collections.synchronizedList(new ArrayList<Article>());
    	numLoaded = 0;
    	
    	loadInterstitial();
    	
    	// SectionPagerAdapter stores position + 1, giving 1 to 5; any other value starts no feed
    	// and leaves the list empty.
    	int section = getArguments().getInt("section_number");
    	Logger.log("onCreate section = " + section);
        rootView = inflater.inflate(R.layout.activity_news, container, false);
        		
        if (section == 1) {
        	loadFeed(this.getString(R.string.feed_1_1));
        	loadFeed(this.getString(R.string.feed_1_2));
        	loadFeed(this.getString(R.string.feed_1_3));
        }
        
        if (section == 2) {
         	loadFeed(this.getString(R.string.feed_2_1));
         	loadFeed(this.getString(R.string.feed_2_2));
         	loadFeed(this.getString(R.string.feed_2_3));
        }
        
        if (section == 3) {
         	loadFeed(this.getString(R.string.feed_3_1));
         	loadFeed(this.getString(R.string.feed_3_2));
         	loadFeed(this.getString(R.string.feed_3_3));
        }
        
        if (section == 4) {
         	loadFeed(this.getString(R.string.feed_4_1));
         	loadFeed(this.getString(R.string.feed_4_2));
         	loadFeed(this.getString(R.string.feed_4_3));
        }
        if (section == 5) {
         	loadFeed(this.getString(R.string.feed_5_1));
         	loadFeed(this.getString(R.string.feed_5_2));
         	loadFeed(this.getString(R.string.feed_5_3));
        }

    	
        return rootView;
    }
   

    /**
     * Returns at once; fetching and parsing happen on the new thread.
     */
    public void loadFeed(String url) { 
    	new FeedLoadThread(this, url).start();
    }

    /**
     * Runs on a feed thread. It returns the handler's items, or null after an I/O, SAX, parser
     * setup or null pointer error, and FeedLoadThread treats null as a failed feed.
     */
    public List<Article> parseFeed(String url)
    {
    	try {
    	   // create the factory
    	   SAXParserFactory factory = SAXParserFactory.newInstance();
    	   // NewsFeedParser matches on local names, which only a namespace-aware parser reports
    	   factory.setNamespaceAware(true);
    	   // create a parser
    	   SAXParser parser = factory.newSAXParser();
    	   // create the reader (scanner)
    	   XMLReader xmlreader = parser.getXMLReader();
    	   // never resolve external entities
    	   xmlreader.setEntityResolver(new EntityResolver() {
    		   @Override
    		   public InputSource resolveEntity(String publicId, String systemId) {
    			   // DTDs and external entities named by a feed read as empty input.
    			   return new InputSource(new StringReader(""));
    		   }
    	   });
    	   // A malformed URL string raises MalformedURLException, which is an IOException, so it
    	   // ends in the IOException branch below and returns null.
    	   URL xmlUrl = new URL(url);
    	   // instantiate our handler, which fills the shared article list
    	   NewsFeedParser theRssHandler = new NewsFeedParser(articles);
    	   // assign our handler
    	   xmlreader.setContentHandler(theRssHandler);
    	   // get our data via the url class
    	   InputSource is = new InputSource(xmlUrl.openStream());
    	   // perform the synchronous parse           
    	   xmlreader.parse(is);
    	   // get the results
    	   Log.e("ASYNC", "PARSING FINISHED");
    	       
    	   return  theRssHandler.getItems();
    	} catch (IOException ioe) {
    		Log.e("RSS Handler IO", ioe.getMessage() + " >> " + ioe.toString());
    	} catch (SAXException se) {
    		Log.e("RSS Handler SAX", se.toString());
    		se.printStackTrace();
    	} catch (ParserConfigurationException pce) {
    		 Log.e("RSS Handler Parser Config", pce.toString());
    	} catch (NullPointerException ne) {
    		
    		Log.e("Some Null pointer has been cought", ne.toString());
    	}
      return null;
    }
    
    /**
     * Runs on the UI thread, from a click or from an ad closing. If no app handles the URL, the
     * exception is printed, nothing opens, and adLoaded stays false.
     */
    public void openInBrowser(String url) {
    	try {
    	    // Cleared on every article open. Only InterstitialAdListener.onAdLoaded sets it back to
    	    // true.
    	    adLoaded = false;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);

    	  } catch (ActivityNotFoundException anfe) {
    	  anfe.printStackTrace();
    	  }
    	
    }
}
