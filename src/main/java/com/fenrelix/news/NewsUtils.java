/*
 * Provides section titles for tab positions 0 to 4, upper-cased in the device locale, and a launch
 * counter kept in shared preferences that returns true on every third call.
 */
package com.fenrelix.news;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrelix.news.sports.R;

import java.util.Locale;

public class NewsUtils {

	public static String getSectionTitle(Context context, int i) {
		String title;
		Locale l = Locale.getDefault();
		
		switch(i){
		case 0:
			title = context.getString(R.string.title_1).toUpperCase(l);
			break;
		case 1:
			title = context.getString(R.string.title_2).toUpperCase(l);
			break;
		case 2:
			title = context.getString(R.string.title_3).toUpperCase(l);
			break;
		case 3:
			title = context.getString(R.string.title_4).toUpperCase(l);
			break;
		case 4:
			title = context.getString(R.string.title_5).toUpperCase(l);
			break;
		default:
			// Positions outside 0 to 4 have no title and return null.
			title = null;
		}
		
		return title;
	}
	
	public static boolean shouldShowPrompt(Context context) {
		boolean show = false;
		
    	SharedPreferences prefs = context.getSharedPreferences("noway", Context.MODE_PRIVATE);
    	int opened = prefs.getInt("timesopened", 0);
    	// Trace from 0: calls store 1 and 2 and return false, then the third resets to 0 and
    	// returns true.
    	opened++;
    	SharedPreferences.Editor prefEdit = prefs.edit();
    	if(opened >= 3){
    		prefEdit.putInt("timesopened", 0);
    		// commit writes synchronously, so the next call reads the updated count.
    		prefEdit.commit();
    		show = true;
    	}
    	else {
    		prefEdit.putInt("timesopened", opened);
    		prefEdit.commit();
    	}
    	
    	return show;
	}

}
