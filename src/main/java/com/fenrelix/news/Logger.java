package com.fenrelix.news;

/**
 * Every Logger.log call in the app ends here. Messages are still built by callers even though
 * nothing is written.
 */
public class Logger {

	// log output is switched off; messages are discarded
	public static void log(String msg) {
	}
}
