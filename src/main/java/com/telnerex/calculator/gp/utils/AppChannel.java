/*
 * Static shortcuts that read the channel meta-data value, the version code and the version name
 * through AppUtils, each using the application-wide context from App rather than a caller's
 * context.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;

import com.telnerex.calculator.gp.App;

public class AppChannel {
    public static String getChannel(){
        Context context = App.getAppContext();
        return AppUtils.getMetaData(context,"BaiduMobAd_CHANNEL");
    }

    public static int getVersionCode(){
        Context context = App.getAppContext();
        return AppUtils.getVersionCode(context);
    }

    public static String getVersionName(){
        Context context = App.getAppContext();
        return AppUtils.getVersionName(context);
    }

}
