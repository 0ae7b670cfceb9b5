// Stand-in for Flurry's analytics SDK (the versions with onStartSession(Context, String) are not
// served, and its server can't be had): each call is written to android.util.Log under one tag.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		// Flurry's logEvent reports to its servers; this only writes the log line.
		Log.i(TAG, "logEvent " + eventId + " " + parameters);
	}
}
