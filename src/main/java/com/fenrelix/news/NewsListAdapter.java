/*
 * Shows articles in a list, one inflated row per article with its title, image, channel name,
 * description and relative publish time. The adapter is built on a String array of the same length
 * as the article list, so its row count matches while each row's data comes from the Article list.
 */
package com.fenrelix.news;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.fenrelix.news.sports.R;

import java.util.List;

class NewsListAdapter extends ArrayAdapter<String>{
	private final Context context;
	private final List<Article> items;
	final SectionFragment host;

	   public NewsListAdapter(SectionFragment host, Context context, List<Article> news) {
		      // The empty String array fixes the row count at the list size as it is at
		      // construction.
		      super(context, R.layout.row, new String[news.size()]);
		      this.host = host;
		      this.context = context;
		      this.items = news;
	   }

	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
		   LayoutInflater inflater = (LayoutInflater) context
				      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		      // A new row is inflated on every call instead of reusing convertView.
		      View rowView = inflater.inflate(R.layout.row, parent, false);
		      TextView textView = (TextView) rowView.findViewById(R.id.titleText);
		      textView.setText(items.get(position).getTitle());
		      String uri;

		      // The parser stores the image url (enclosure, media tag or description img src)
		      // through setImageUrl.
		      String imageUrl = items.get(position).getImageUrl();

				     // fall back to the article link when no image was found and there is one
				     if(imageUrl.equals("") && items.get(position).getLink() != null) {
					   // When no image URL was parsed, the article link is handed to the image
					   // view instead.
					   uri = items.get(position).getLink().toString();
					   SmartImageView img = (SmartImageView)rowView.findViewById(R.id.icon);
					   img.setImageUrl(uri);
				   } else {
					   // May be an empty string when the article has neither an image nor a link.
					   uri = imageUrl;
					   SmartImageView img = (SmartImageView)rowView.findViewById(R.id.icon);
					   img.setImageUrl(uri);
				   }

			   TextView channeltext = (TextView) rowView.findViewById(R.id.channeltext);
			   channeltext.setText(items.get(position).getChannel());

			   ((TextView) rowView.findViewById(R.id.descText)).setText(items.get(position).getDescription());

		    long now = System.currentTimeMillis();
		    // Minute resolution: a pubDate 90000 ms before now gives 1 minute ago.
		    String ago = DateUtils.getRelativeTimeSpanString(items.get(position).getPubDate(),
		    		  now, DateUtils.MINUTE_IN_MILLIS).toString();

			((TextView) rowView.findViewById(R.id.timetext)).setText(ago);

		      return rowView;
		   }
	}
