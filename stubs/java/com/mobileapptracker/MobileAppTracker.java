/*
 * Sends nothing and only logs each call; getInstance gives null until init, which ignores its ids
 * and replaces any earlier instance.
 */
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the MobileAppTracker (attribution analytics) SDK, not served here: it sends nothing, each call is
 * logged.
 */
public class MobileAppTracker {

    private static final String TAG = "MobileAppTracker";
    private static MobileAppTracker instance;

    public static void init(Context context, String advertiserId, String conversionKey) {
        instance = new MobileAppTracker();
    }

    public static MobileAppTracker getInstance() {
        return instance;
    }

    public void setReferralSources(Activity activity) {
        Log.d(TAG, "referral sources of " + activity.getClass().getSimpleName());
    }

    public void setExistingUser(boolean existingUser) {
        Log.d(TAG, "existing user " + existingUser);
    }

    public void measureSession() {
        Log.d(TAG, "session");
    }

    public void setGoogleAdvertisingId(String id, boolean limitAdTracking) {
        Log.d(TAG, "advertising id set");
    }
}
