/*
 * Handles the rating dialog's "no" button by setting "dontshowagain", so AppRater.appLaunched
 * returns early from then on.
 */
package com.fenrelix.news;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateNoListener implements android.content.DialogInterface.OnClickListener {
	final SharedPreferences.Editor editor;

	RateNoListener(SharedPreferences.Editor editor) {
		this.editor = editor; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // With a null editor the dialog is only dismissed.
        if (editor != null) {  
            editor.putBoolean("dontshowagain", true);  
            editor.commit();  
        }  
        dialog.dismiss();           
	}
}
