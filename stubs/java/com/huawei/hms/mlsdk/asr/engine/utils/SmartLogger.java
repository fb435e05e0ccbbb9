package com.huawei.hms.mlsdk.asr.engine.utils;

import android.util.Log;

/**
 * Stand-in for Huawei ML Kit's speech engine logger (the SDK is not served here): writes to the Android log.
 */
public final class SmartLogger {

    private SmartLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
