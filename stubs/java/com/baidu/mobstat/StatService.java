package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu Mobile Statistics' StatService (an analytics SDK that is not served here).
 * It sends nothing: each call is logged.
 */
public class StatService {

    private static final String TAG = "StatService";

    public static void setAuthorizedState(Context context, boolean authorized) {
        Log.d(TAG, "authorized " + authorized);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
