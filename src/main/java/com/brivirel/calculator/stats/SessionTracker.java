/*
 * Writes each usage event, chosen skin and session start or end to the debug log under the
 * "SessionTracker" tag; nothing else is kept.
 */
package com.brivirel.calculator.stats;

import android.content.Context;
import android.util.Log;

/** Logs the calculator's usage events and sessions. */
public class SessionTracker {

	public static void track(int eventId) {
		Log.d("SessionTracker", "event " + eventId);
	}

	public static void logSkinSelected(String skin) {
		Log.d("SessionTracker", "skin " + skin);
	}

	public static void startSession(Context context) {
		Log.d("SessionTracker", "session start");
	}

	public static void endSession(Context context) {
		Log.d("SessionTracker", "session end");
	}
}
