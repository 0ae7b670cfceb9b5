/*
 * Counts app launches and the time of the first launch in the "apprater" preferences, and shows a
 * rate-the-app dialog once both the launch count and the elapsed days reach the given thresholds.
 * The dialog's buttons get the same editor and set "dontshowagain", which makes later appLaunched
 * calls return before counting. APP_PNAME is stored here for RateYesListener to build the store
 * link.
 */
package com.fenrelix.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenrelix.news.sports.R;

public class AppRater {  
    private static String APP_TITLE = "";
    static String APP_PNAME = "";

    
    private static int DAYS_UNTIL_PROMPT = 0;
    private static int LAUNCHES_UNTIL_PROMPT = 0;

    /**
     * NewsActivity passes 2 days and 3 launches, so the third launch meets the count, and the time
     * test needs now >= first launch + 2 * 86,400,000 = 172,800,000 ms. The parameters shadow the
     * static fields and are copied into them below.
     */
    public static void appLaunched(Context mContext, int DAYS_UNTIL_PROMPT, int LAUNCHES_UNTIL_PROMPT) {  
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE); 
        
        // Once either button has been pressed, launches are no longer counted or timed.
        if ( prefs.getBoolean("dontshowagain", false) ) {  
        	return ;
        }
        
        APP_PNAME = mContext.getPackageName();
        int stringId = mContext.getApplicationInfo().labelRes; 
        APP_TITLE = mContext.getString(stringId);
        AppRater.DAYS_UNTIL_PROMPT = DAYS_UNTIL_PROMPT;
        AppRater.LAUNCHES_UNTIL_PROMPT = LAUNCHES_UNTIL_PROMPT;
        
        SharedPreferences.Editor editor = prefs.edit();
        
        // Increment launch counter  
        long launch_count = prefs.getLong("launch_count", 0) + 1;  
        editor.putLong("launch_count", launch_count);

        // Get date of first launch  
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);  
        // A stored 0 means no first launch was recorded, so the current time becomes the first
        // launch.
        if (date_firstLaunch == 0) {  
            date_firstLaunch = System.currentTimeMillis();  
            editor.putLong("date_firstlaunch", date_firstLaunch);  
        }  

        // Wait for enough launches and at least n days before opening  
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {  
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {  
                // show() does not block, so the counters are committed below before any button is
                // pressed; a button listener later commits through the same editor.
                showRateDialog(mContext, editor);  
            }  
        }  
        
        editor.commit();
    }     

    /**
     * APP_TITLE is filled in by appLaunched, so a direct call made before it leaves the title as
     * the yes text alone. Cancelling sets nothing, so every later launch that still meets both
     * thresholds shows the dialog again.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {          
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);             
        builder.setCancelable(true); 
        
        builder.setTitle( mContext.getString(R.string.rate_yes) + " " + APP_TITLE);
        builder.setMessage( mContext.getString(R.string.rate_message) );

        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton(mContext.getString(R.string.rate_yes), new RateYesListener(mContext, editor));
        builder.setNegativeButton(mContext.getString(R.string.rate_no), new RateNoListener(editor));
        builder.create().show();
    }     
}
