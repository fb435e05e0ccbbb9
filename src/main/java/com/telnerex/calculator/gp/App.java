/*
 * Application subclass that, on start, publishes itself and its context through static getters,
 * loads a native library and runs a launch-counting routine over the "comment_event" preferences,
 * which may post a delayed message that the handler turns into a "string_dialog" broadcast. While
 * the settings helper still reports that the agreement must be shown, startup stops there.
 * Otherwise it enables the stats service and registers a foreground listener that resets the
 * static session fields whenever the app goes to the background. Many static fields act as
 * process-wide state shared with other classes.
 */
package com.telnerex.calculator.gp;

import com.brivirel.calculator.CalcApplication;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;
import com.telnerex.calculator.gp.utils.AppUtils;
import com.telnerex.calculator.gp.viewmodel.ForegroundTracker;
import com.telnerex.calculator.gp.viewmodel.SplashBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class App extends CalcApplication {

    private static App instance;
    /**
     * Built while the App is constructed, so it runs on that thread's looper; the callback returns
     * true for every message, and only message 5 has an effect, and only while broadcastEnabled is
     * true at delivery time.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!broadcastEnabled) {
                return true;
            }

            if (msg.what == 5) {
                sendBroadcast(new Intent("string_dialog"));
            }
            return true;
        }
    });

    private static Context appContext;

    SettingsPrefs privacyHelper;

    /**
     * One worker thread with a queue of at most 20 tasks; with DiscardPolicy, a task submitted
     * while the thread is busy and 20 are already waiting is silently dropped rather than rejected
     * with an exception.
     */
    public static final ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(
            1, 1, 100, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(20), new ThreadPoolExecutor.DiscardPolicy());


    public static boolean broadcastEnabled = false;
    public static int startupCount = 0;
    public static boolean loggedIn;
    public static List<PackageInfo> installedPackages;

    public static boolean initialized = false;

    public static List<SplashBanner> banners = new ArrayList<>();
    public static boolean paused = false;
    public static boolean firstLaunch = false;
    public static int loginAttempts = 0;
    public static int loginFailures = 0;
    public static int retryCount = 0;
    public static int sessionVersion = 0;

    /**
     * Returns null when the context is null, the name is empty, there is no package manager or
     * meta-data bundle, the key is absent or the package lookup fails; a failed lookup is only
     * printed.
     */
    public static String getMetaDataString(Context context, String metaDataName) {
        String value = null;
        if (context != null && !TextUtils.isEmpty(metaDataName)) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (ai != null && ai.metaData != null) {
                        value = ai.metaData.getString(metaDataName);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return value;
    }




    public static boolean downloadManagerRunning = false;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Decides the launch count from stored values and, on a launch with stored count 1 or 2,
     * schedules message 5 for the handler.
     */
    private void updateOpenCount() {
        int openCount = 0;
        SharedPreferences sp = getSharedPreferences("comment_event", Context.MODE_PRIVATE);
        int count = sp.getInt("openCount", 0);
        boolean isComment = sp.getBoolean("clickComment", false);
        int versionCode = sp.getInt("versionCode", 0);
        // No stored version yet means a first launch: the current version and count 0 are saved,
        // and the local count stays 0 so the block below stores 1.
        if (versionCode == 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("versionCode", AppUtils.getVersionCode(this));
            editor.putInt("openCount", 0);
            editor.apply();
        } else if (versionCode != AppUtils.getVersionCode(this)&&!isComment) {
            int version = sp.getInt("version",1);
            if (version % 2 == 0) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("openCount", 0);
                editor.putInt("version", 1);
                editor.putInt("versionCode", AppUtils.getVersionCode(this));
                editor.apply();
            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("version", version + 1);
                editor.apply();
                openCount = count;
            }
        } else {
            openCount = count;
        }

        if (openCount < 3) {
            if (openCount == 0) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("openCount", 1);
                editor.apply();
            } else {
                // more than a day since the stored time: show the dialog after 20 seconds
                if (System.currentTimeMillis() - sp.getLong("time", 0) > (1000 * 60 * 60 * 24)) {
                    handler.sendEmptyMessageDelayed(5, 20000);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance and getAppContext work for everything called later in this
        // method.
        appContext = getApplicationContext();
        instance = this;
        System.loadLibrary("msaoaidsec");
        // Runs before the agreement check, so launches are counted even when the method returns
        // early below.
        updateOpenCount();

        if (null == privacyHelper) {
            privacyHelper = new SettingsPrefs(this);
        }
        if (privacyHelper.isShowAgreement()) {
            return;
        }
        StatService.setAuthorizedState(this, true);
        ForegroundTracker.init(this);
        ForegroundTracker.getInstance().addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onBecameBackground() {
                // Going to the background clears the login flag, the session version and the
                // cached package list, so they must be rebuilt after the next return to the
                // foreground.
                loggedIn = false;
                sessionVersion = 0;
                installedPackages = null;
            }
            @Override
            public void onBecameForeground() {
                loggedIn = true;
                if (privacyHelper.isVisitorMode()) {
                }
            }
        });
    }
}
