package com.fenrelix.news;

import java.io.Serializable;
import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One feed item. Ordering is by pubDate alone, ascending, so items with equal timestamps compare
 * as equal.
 */
public class Article implements Serializable, Comparable<Article>
{
     private String guid;
     private String title;
     private String description;
     private long pubDate;
     private String author;
     private String imageUrl;
     private String channelImageUrl;
     private String channel;
     private URL link;
     private String summary;
     
     
     /**
      * Every string starts empty rather than null, so getters return "" for fields a feed never
      * supplied. Only link starts null.
      */
     public Article() {
        guid = "";
        title = "";
        description = "";
        pubDate = 0;
        author = "";
        imageUrl = "";
        channelImageUrl = "";
        channel = "";
        link = null;
        summary = "";
    }

     /**
      * Removes only the CDATA markers and keeps the text between them, e.g. "<![CDATA[Hi]]>"
      * becomes "Hi".
      */
     private String stripCdata(String value) {
    	 String result = value.replaceAll("<!\\[CDATA\\[", "");
    	 result = result.replaceAll("\\]\\]>", "");
    		 
    	 return result;
     }
     
     public void setGuid(String value) { 
          this.guid = value; 
     }
    
     public void setLink(URL value) {
    	 this.link = value;
     }
     
     public URL getLink() {
    	 return this.link;
     }
     
     public void setTitle(String value) { 
          this.title = value; 
     }
     
     public String getTitle() {
    	 return title;
     }
     
     public void setDescription(String value) { 
    	 this.description = stripCdata(value);
     }

    public String getDescription() {
  	    return description;
    }

    
    @Override
	public int compareTo(Article another) {
    	return this.pubDate > another.pubDate ? 1 : this.pubDate < another.pubDate ? -1 : 0;
	}
    
    public String getImageUrl() {
    	return imageUrl;
    }

    public void setAuthor(String value) { 
          this.author = value; 
    }
   

    public String getChannelImageUrl() {
    	return channelImageUrl;
    }
    
    public void setSummary(String value) {
    	this.summary = stripCdata(value);
    }
    
    public long getPubDate() {
    	return this.pubDate;
    }
    
    public void setImageUrl(String value) { 
          this.imageUrl = value; 
     }
    
    public String getChannel() {
    	return channel;
    }
     
    public void setChannelImageUrl(String value) { 
          this.channelImageUrl = value; 
     }
    
    /**
     * Tries three formats in order, all defaulting to UTC: "EEE, dd MMM yyyy HH:mm:ss zzz", then
     * ISO with a literal Z, then ISO with no zone. Day and month names are read in English. A zone
     * written in the text of the first format takes precedence over UTC.
     */
    public void parsePubDate(String pubDate) {
    	SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
    	sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    	
    	ParsePosition pp = new ParsePosition(0);
	
    	Date formattedDate = sdf.parse(pubDate, pp);
    	// An index still at 0 means the format did not match. A match followed by trailing text
    	// leaves the index above 0 and counts as success.
    	if (pp.getIndex() == 0) { 
    		//try another date format
    		sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    	    pp = new ParsePosition(0);

    	    formattedDate = sdf.parse(pubDate, pp);
    	    
    	    if (pp.getIndex() == 0) { 
        		//try another date format
        		sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        	    pp = new ParsePosition(0);

        	    formattedDate = sdf.parse(pubDate, pp);
        	    if (pp.getIndex() == 0) {
        	    	Logger.log("I give up. cant parse date");
        	    	// An unparseable date falls back to the current time, so the reverse sort
        	    	// shows such items as newest.
        	    	this.pubDate = System.currentTimeMillis(); 
        	    	return;
        	    }
    	     }
    	 }
    	
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(formattedDate);

    	this.pubDate = cal.getTimeInMillis();
    }
    
    public void setChannel(String value) { 
          this.channel = value; 
     }
   
}
