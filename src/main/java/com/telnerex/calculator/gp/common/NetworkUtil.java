/*
 * Reports whether the active network is available, returning false for a null context, a missing
 * ConnectivityManager or no active network.
 */
package com.telnerex.calculator.gp.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null)
                    return info.isAvailable();
            }
        }
        return false;
    }
}
