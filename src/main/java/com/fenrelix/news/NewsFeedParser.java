/*
 * Turns an RSS or Atom feed into a list of Article objects as a SAX handler. startElement clears
 * the text buffer, tracks whether parsing is inside a channel, an item or entry, or a channel
 * image, and takes image URLs from media and enclosure attributes. characters collects the element
 * text. endElement copies that text into the current Article or the channel fields by tag name.
 * When an item or entry closes, the article gets the channel title and image seen so far, is
 * appended to the list, and a fresh Article takes its place.
 */
package com.fenrelix.news;

import android.text.Html;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses RSS feed and stores the result to list
 *
 */
public class NewsFeedParser extends DefaultHandler{
	/**
	 * Article being filled; it is replaced by a new one each time an item or entry closes.
	 */
	private Article item = new Article();
	/**
	 * Receives finished articles; getItems returns this same list.
	 */
	private List<Article> items = new ArrayList<Article>();
	/**
	 * Channel values are stamped onto each article when it closes, so only those parsed before
	 * that point are used.
	 */
	private String channelImageUrl ="";
	private String channelTitle = "";
    private int  elementDepth = 0;
    private boolean inItem = false;
    private boolean inChannel = false;
    private boolean inImage = false;
    /**
     * Cleared on every start tag, so at an end tag it holds only the text read since the most
     * recent start tag.
     */
    StringBuffer text = new StringBuffer();

    /**
     * Default constructor
     */
	public NewsFeedParser() {
        super();
    }

	/**
     * Constructor
     * @param items	list to add parsed items
     */
    public NewsFeedParser(List<Article> items) {
      // Parsed articles are appended to the caller's list instead of a private one.
      this.items = items;
    }
    
    /**
     * Returns the list filled with parsed items. 
     */
    public List<Article> getItems() {
      return items;
    }

	/**
	 * Sets the image URL from the first src=" and the first .jpg, .png or .gif after it, in that
	 * order of preference. For <img src="x.png">, i is 5 and k is 11, so substring(10, 15) gives
	 * x.png. An extension that first occurs before src=" is passed over, and with no match the
	 * image URL is left as it was.
	 */
	public void extractImage(String sDesc){
		int j = sDesc.indexOf(".jpg");
		int k = sDesc.indexOf(".png");
		int l = sDesc.indexOf(".gif");
		int i = sDesc.indexOf("src=\"");
		if (i >= 0)
			if (i < j) {
				item.setImageUrl(sDesc.substring(i + 5, j + 4));
			}
			else
			{
				if (i < k)
				{
					item.setImageUrl(sDesc.substring(i + 5, k + 4));
				}
				else
				{
					if (i < l)
					item.setImageUrl(sDesc.substring(i + 5, l + 4));
				}
			}
	}

    /**
     * Removes unwanted tags (tag) and whitespaces from content
     * @param html	string to process
     * @return	parsed string without unwanted tags and whitespaces
     */
	public CharSequence stripHtml(String html)
	{
		CharSequence sequence;
		// Html.fromHtml renders the markup to text, dropping tags and decoding entities.
		sequence = Html.fromHtml(html);		
		// Newlines, non-breaking spaces and the object replacement character left in place of
		// images all become plain spaces before trimming.
		return sequence.toString().replace('\n', ' ').replace('\u00A0', ' ').replace('\uFFFC', ' ').trim();
	}
	
    @Override
    public void characters(char[] ch, int start, int length) {
      // SAX may deliver one element's text in several chunks, so chunks are appended.
      text.append(new String(ch, start, length));
    }

    @Override
    public void endElement(String uri, String localName, String qName){
        try {
        if (inItem) {
            if (localName.equalsIgnoreCase("title")) {
            // Keeps a media:title from overwriting the article's own title.
            if (!qName.equalsIgnoreCase("media:title")){
                item.setTitle(text.toString());
            }
            } else if (localName.equalsIgnoreCase("description")) {
                // The image is taken from the raw HTML before the tags are stripped for the
                // description.
                extractImage(text.toString());
            	item.setDescription(stripHtml(text.toString()).toString());
            } else if (localName.equalsIgnoreCase("published") || localName.equalsIgnoreCase("pubdate")){
                  item.parsePubDate(text.toString());
            } else if (localName.equalsIgnoreCase("id") || localName.equalsIgnoreCase("guid")){
                item.setGuid(text.toString());
            } else if (localName.equalsIgnoreCase("author")){
                item.setAuthor(text.toString());
            } else if (localName.equalsIgnoreCase("content")){
                  item.setSummary(text.toString());
            } else if (localName.equalsIgnoreCase("link")){
                  // A malformed link is caught below and only printed; the item-closing step after
                  // the catch still runs.
                  item.setLink(new URL(text.toString()));
            }
        }
        // Outside items, every title that ends sets the channel title, including a title inside
        // the channel image.
        if(inChannel && (!inItem)) {
        	if (localName.equalsIgnoreCase("title")){
        		channelTitle = text.toString();
        	}
        	if (inImage && localName.equalsIgnoreCase("url")) {
        		channelImageUrl = text.toString();
        	}
        	if(localName.equalsIgnoreCase("image")) {
        		inImage = false;
        	}
        }
        if(localName.equalsIgnoreCase("channel")) {
        	inChannel = false;
        }
        } catch (MalformedURLException e) {
        	e.printStackTrace();
        }
      if ((localName.equalsIgnoreCase("entry")
        || localName.equalsIgnoreCase("item"))
        && (item != null)) {
        	inItem = false;
        if (channelImageUrl != null) {
          item.setChannelImageUrl(channelImageUrl);
        }
        if (channelTitle != null) {
            item.setChannel(channelTitle);
          }
        items.add(item);
        
        // reset article
        item = new Article();
      }
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts){
      // Starting a fresh buffer keeps text from earlier elements out of this one.
      this.text = new StringBuffer();
      if (localName.equalsIgnoreCase("channel")){
            inChannel = true;
          }
      if (localName.equalsIgnoreCase("entry") || localName.equalsIgnoreCase("item")){
            inItem = true;
          }
      if (inItem){
          // Later image sources overwrite earlier ones, so the last thumbnail, content, enclosure
          // or description image read wins.
          if (qName.equalsIgnoreCase("media:thumbnail") && !atts.getValue("url").isEmpty()){
            item.setImageUrl(atts.getValue("url"));
          }
          if (qName.equalsIgnoreCase("media:content") && !atts.getValue("url").isEmpty()){
              item.setImageUrl(atts.getValue("url"));
          }
         if (qName.equalsIgnoreCase("enclosure") && !atts.getValue("url").isEmpty()){
              item.setImageUrl(atts.getValue("url"));
          }
      } else {
            // An image outside items is the channel logo; its url element is read in endElement.
            if(localName.equalsIgnoreCase("image")) {
              inImage = true;
            }
        }

     }
	
}
