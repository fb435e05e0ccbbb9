/*
 * Hosts the help and "more" pages in the base help activity's web view, choosing between a locally
 * stored HTML file and a bundled asset for each page. Lifecycle callbacks pair analytics and
 * session tracking and apply the orientation lock that SettingsActivity stores in AppPrefs. The ad
 * provider decides the behaviour: with AMAZON a separate English "more" page exists, while any
 * other provider redirects "more" to help. The help-open preference written by openHelp and
 * openMore lets onConfigurationChanged reopen help after re-rendering.
 */
package com.brivirel.calculator.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivirel.calculator.stats.ActivityTracker;
import com.brivirel.calculator.stats.SessionTracker;
import com.brivirel.calculator.config.AdConfig;
import com.brivirel.calculator.config.AdNetwork;
import com.brivirel.calculator.util.AppLog;
import com.brivirel.calculator.util.AppPrefs;
import com.brivirel.help.BaseActivityHelp;
import com.brivirel.help.HelpManager;
import com.telnerex.calculator.gp.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class ActivityHelpMore extends BaseActivityHelp {
    static String logTag = ActivityHelpMore.class.getSimpleName();
    /**
     * Returned by getOrientation for any orientation that is not landscape.
     */
    private String portraitValue = "port";
    /**
     * Installed on the web view each time renderActivity runs, after the base class has rendered.
     */
    WebViewClient webViewClient = new HelpWebViewClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LOAD_NO_CACHE makes the web view load pages fresh instead of from its cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start and session start here are matched by the stop and end calls in onStop.
        EasyTracker.getInstance(this).activityStart(this);
        SessionTracker.startSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
        SessionTracker.endSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the lock flags that SettingsActivity.onResume writes: unlocked follows the sensor
        // freely, locked keeps sensor rotation within portrait or landscape as stored.
        if (!AppPrefs.isOrientationLocked(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            if (AppPrefs.isPortraitLocked(this))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        ActivityTracker.activityResumed(this);
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        // Tracking is marked paused before the base pause runs, and the web view is paused only
        // after it.
        ActivityTracker.activityPaused(this);
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from destroying the web view is swallowed so teardown completes.
        try {
            mWebView.destroy();
        } catch (Exception ignore) {
        }
    }

    @Override
    protected String getManufacturer() {
        // Reports "hide" only for the AMAZON provider and "show" for every other provider.
        return (AdConfig.getInstance().getProvider() == AdNetwork.AMAZON) ? "hide" : "show";
    }

    @Override
    public void onCreateLayout() {
        Resources resources = getResources();
        // The two action bar heights are handed to the decorator as bottom height first, then full
        // height.
        int fullHeight = resources.getDimensionPixelSize(R.dimen.action_bar_full_height);
        int bottomHeight = resources.getDimensionPixelSize(R.dimen.action_bar_bottom_height);
        mHelpDecorator = new HelpDecorator(this, this, bottomHeight, fullHeight, resources);

        // Registers eleven language codes, each mapped to its localization object.
        addLocalization("en", new EnglishLocalization(this));
        addLocalization("ru", new RussianLocalization(this));
        addLocalization("fr", new FrenchLocalization(this));
        addLocalization("ar", new ArabicLocalization(this));
        addLocalization("de", new GermanLocalization(this));
        addLocalization("it", new ItalianLocalization(this));
        addLocalization("es", new SpanishLocalization(this));
        addLocalization("tr", new TurkishLocalization(this));
        addLocalization("th", new ThaiLocalization(this));
        addLocalization("zh", new ChineseLocalization(this));
        addLocalization("nl", new DutchLocalization(this));

        super.setAutoHandleLocaleChange(false);
    }

    @Override
    public void renderActivity() {
        super.renderActivity();
        mWebView.setWebViewClient(webViewClient);
    }

    /** Hands a link to the help library's own handling (mail, store links, other pages). */
    boolean openLink(WebView view, String url) {
        return mWebViewClient.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected @JavascriptInterface
    String getOrientation() {
        // Landscape maps to "land"; portrait and any other value fall through to portraitValue.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "land";
        } else {
            return portraitValue;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AdConfig.getInstance().getProvider() == AdNetwork.AMAZON) {
            // The help-open flag is read before re-rendering, and help is reopened only when it
            // was set.
            boolean isHelpOpen = AppPrefs.isHelpOpen(getApplicationContext());
            renderActivity();
            if (isHelpOpen) {
                mBtnMore.setEnabled(true);
                mBtnHelp.setEnabled(false);
                openHelp();
            }
        } else {
            // With any provider other than AMAZON, help is always reopened after re-rendering,
            // with More enabled and Help disabled.
            renderActivity();
            mBtnMore.setEnabled(true);
            mBtnHelp.setEnabled(false);
            openHelp();
        }
    }

    @Override
    protected @JavascriptInterface
    String getMoreSize() {
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // Width is in pixels: above 600 gives "def", 321 to 600 gives "res2", and 320 or less is
        // overwritten to "res1"; for example 480 gives "res2" and 320 gives "res1".
        String moreSize = (display.getWidth() <= 600) ? "res2" : "def";
        moreSize = (display.getWidth() <= 320) ? "res1" : moreSize;
        return moreSize;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void openMore() {
        // Cleared first so that a later configuration change does not reopen help.
        AppPrefs.setHelpOpen(getApplicationContext(), false);
        if (AdConfig.getInstance().getProvider() == AdNetwork.AMAZON) {
            // The "more" page is always loaded in English, whatever the device locale.
            String localeCode = Locale.ENGLISH.toString();
            try {
                File moreFile = new File(HelpManager.getMoreLocalPath(localeCode));
                if (moreFile.exists()) {
                    mWebView.addJavascriptInterface(mJSHandlerMore, "AndroidFunction");
                    mWebView.loadUrl("file://" + "/" + HelpManager.getMoreLocalPath(localeCode));
                } else {
                    mWebView.addJavascriptInterface(mJSHandlerMore, "AndroidFunction");
                    mWebView.loadUrl("file:///android_asset/" + HelpManager.getMoreAssetPath(localeCode));
                }
            } catch (Exception exc) {
                AppLog.error(logTag, exc.getMessage(), exc);
            }
        } else
        {
            // With any provider other than AMAZON, "more" shows the help page instead, which sets
            // the help-open flag back to true.
            openHelp();
        }
    }

    @Override
    protected void openHelp() {
        AppPrefs.setHelpOpen(getApplicationContext(), true);
        String localeCode = Locale.getDefault().getLanguage();
        // Any language code containing "zh" is reduced to "zh" before the help paths are looked
        // up.
        boolean isChinese = localeCode.contains("zh");
        try {
            String langCode = isChinese ? "zh" : localeCode;
            String localPath = HelpManager.getHelpLocalPath(langCode);
            File helpFile = new File(localPath);
            // The help handler is bound under the same JavaScript name "AndroidFunction" that
            // openMore uses for its own handler.
            mWebView.addJavascriptInterface(mJSHandlerHelp, "AndroidFunction");
            if (helpFile.exists()) {
                mWebView.loadUrl("file://" + "/" + localPath);
            } else {
                String assetPath = HelpManager.getHelpAssetPath(langCode);
                // Fallback order: local file for the language, then the bundled asset for that
                // language, then the English asset.
                if (isAssetPresent(this, assetPath)) {
                    mWebView.loadUrl("file:///android_asset/" + assetPath);
                } else {
                    mWebView.loadUrl("file:///android_asset/" + HelpManager.getHelpAssetPath("en"));
                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Tests whether an asset exists by opening and closing it; any exception, including a missing
     * file, yields false.
     */
    public static boolean isAssetPresent(Context context, String path) {
        AssetManager assetManager = context.getAssets();

        InputStream input;
        try {
            input = assetManager.open(path);
            input.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when at least one activity accepts an ACTION_SEND intent of type message/rfc822.
     */
    final boolean isMailAvailable() {
        PackageManager packageManager = this.getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_SEND);
        testIntent.setType("message/rfc822");
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return (list.size() > 0);
    }
}
