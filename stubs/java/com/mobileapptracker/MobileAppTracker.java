package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the MobileAppTracker (attribution analytics) SDK, not served here: it sends nothing, each call is
 * logged. a(Activity), a(boolean) and c() keep the obfuscated names the app calls (referral sources, existing
 * user, measure session).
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

    public void a(Activity activity) {
        Log.d(TAG, "referral sources of " + activity.getClass().getSimpleName());
    }

    public void a(boolean existingUser) {
        Log.d(TAG, "existing user " + existingUser);
    }

    public void c() {
        Log.d(TAG, "session");
    }

    public void setGoogleAdvertisingId(String id, boolean limitAdTracking) {
        Log.d(TAG, "advertising id set");
    }
}
