package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Amazon Mobile Ads SDK's AdRegistration (an ad service, not served here).
 * Registration is logged; no ad network is reached.
 */
public class AdRegistration {

    private static final String TAG = "AdRegistration";

    /**
     * Only logs, unlike the SDK, which keeps the key.
     */
    public static void setAppKey(String appKey) {
        Log.d(TAG, "app key set");
    }

    public static void registerApp(Context context) {
        Log.d(TAG, "registered " + context.getPackageName());
    }

    public static void enableLogging(boolean enable) {
        Log.d(TAG, "logging " + enable);
    }

    public static void enableTesting(boolean enable) {
        Log.d(TAG, "testing " + enable);
    }
}
