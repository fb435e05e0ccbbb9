/*
 * Holds static helpers that report network availability and tint the status bar opaque red:
 * directly from Lollipop, and on KitKat by adding a colored view the height of the status bar
 * under a translucent bar.
 */
package com.telnerex.calculator.gp.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; 0 is returned when no such
        // resource id exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // False for a null context, a missing ConnectivityManager or no active network.
                return networkInfo != null && networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static void setStatusBarColor(Activity activity) {
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        if (SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(0XFFFF0000);
        } else if (SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            // KitKat cannot color the status bar directly, so the bar is made translucent and a
            // red view of the bar's height is added to the content container; below KitKat nothing
            // changes.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
            View statusBarView = new View(activity);
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setBackgroundColor(0XFFFF0000);
            container.addView(statusBarView, params);
        }
    }
}
