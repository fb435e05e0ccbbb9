package com.library.core;

import android.app.Activity;
import android.util.Log;

/** Stand-in for an outside startup hook (com.library.core, not served here); its work is unknown, so it only logs. */
public class Startup {

    public static void init(Activity activity) {
        Log.d("Startup", "init " + activity.getClass().getSimpleName());
    }
}
