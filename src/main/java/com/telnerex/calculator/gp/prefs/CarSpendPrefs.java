/*
 * Gives process-wide access to the "car_must_spend" preferences through one shared instance.
 * getInstance creates the instance and opens the file on the first call. Later calls return the
 * same object and ignore their context. Values are read and written by key, and numbers are kept
 * as strings.
 */
package com.telnerex.calculator.gp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CarSpendPrefs {
    private static final Object lock = new Object();
    private static CarSpendPrefs instance;
    private static SharedPreferences prefs;

    public static synchronized CarSpendPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CarSpendPrefs();
                    prefs = context.getSharedPreferences("car_must_spend", Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultReturn) {
        return prefs.getBoolean(key, defaultReturn);
    }

    /**
     * A missing key uses defaultReturn, and an empty or null result becomes 0.0. For example,
     * "12.5" gives 12.5 and "" gives 0.0, while non-numeric text throws NumberFormatException.
     */
    public double getDouble(String key, String defaultReturn) {
        String string = prefs.getString(key, defaultReturn);
        if (TextUtils.isEmpty(string)) {
            string = "0.0";
        }
        return Double.valueOf(string).doubleValue();
    }

    public String getString(String key, String defaultReturn) {
        return prefs.getString(key, defaultReturn);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but reads see the new in-memory value at once.
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
