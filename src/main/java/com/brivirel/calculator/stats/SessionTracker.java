package com.brivirel.calculator.stats;

import android.util.Log;

/** Logs the calculator's usage events by id. */
public class SessionTracker {

	public static void track(int eventId) {
		Log.d("SessionTracker", "event " + eventId);
	}
}
