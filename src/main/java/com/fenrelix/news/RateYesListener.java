/*
 * Handles the rating dialog's "yes" button by opening the store page for the app's package and
 * then setting "dontshowagain" so the prompt stops.
 */
package com.fenrelix.news;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateYesListener implements android.content.DialogInterface.OnClickListener {
	final Context context;
	final SharedPreferences.Editor editor;

	RateYesListener(Context context, SharedPreferences.Editor editor) {
		this.context = context;
		this.editor = editor; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppRater.APP_PNAME)));                
        // With a null editor the store page still opens and the prompt keeps its state.
        if (editor != null) {  
            editor.putBoolean("dontshowagain", true);  
            editor.commit();  
        }  
        dialog.dismiss();
	}
}
