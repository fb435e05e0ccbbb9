/*
 * Shows two local HTML pages, "help" and "more", in one WebView, with two buttons that switch
 * between them. The button for the page on screen is disabled. onCreate runs the subclass's
 * onCreateLayout before renderActivity, so setAutoHandleLocaleChange and addLocalization only take
 * effect when called from there. Page paths come from HelpManager, and a downloaded copy is
 * preferred over the bundled asset. Each page gets a JavaScript bridge named "AndroidFunction"
 * that reports screen size class, manufacturer and orientation. Link taps are routed by the
 * WebViewClient: mailto links open an email with device details, and store schemes start a store
 * app when one can handle them.
 */
package com.brivirel.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TreeMap;

public abstract class BaseActivityHelp extends Activity {
    static final String TAG = BaseActivityHelp.class.getSimpleName();

    public abstract void onCreateLayout();

    /**
     * Maps a language code such as "de" to the handler that relabels the layout. The "en" entry
     * serves as the fallback for any unmapped language.
     */
    protected TreeMap<String, LocalizationHandler> mLocaleHandlerMap = new TreeMap<String, LocalizationHandler>();

    public Button mBtnHelp;
    public Button mBtnMore;

    protected WebView mWebView;

    protected View mMainLayout;
    private boolean mIsHandleLocaleChange;
    /**
     * Last language passed to onLocaleChange. The watcher view compares against it, so a
     * configuration change that keeps the language does not reapply localization.
     */
    String mLastLocaleUsed;

    protected HelpDecorator mHelpDecorator;

    /**
     * Disables the Help button, since its page is about to show, and enables More.
     */
    protected View.OnClickListener onHelpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mBtnHelp.setEnabled(false);
            mBtnMore.setEnabled(true);
            openHelp();
        }
    };

    protected View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mBtnHelp.setEnabled(true);
            mBtnMore.setEnabled(false);
            openMore();
        }
    };

    protected JavaScriptInterfaceMore mJSHandlerMore = new JavaScriptInterfaceMore();
    protected JavaScriptInterfaceHelp mJSHandlerHelp = new JavaScriptInterfaceHelp();

    /**
     * Returning true tells the WebView that the app handled the URL itself.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isHandled = true;
            if (url.startsWith("mailto:")) {
                MailTo mt = MailTo.parse(url);
                // The email body is the device report from getDeviceInfo, and the mailto cc
                // becomes the intent's CC.
                Intent i = createEmailIntent(mt.getTo(), mt.getSubject(), "" + getDeviceInfo(), mt.getCc());
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // do nothing
                }
                // Reloads the current page after the mail app is started, or after the start fails
                // because no app handles the intent.
                view.reload();
            } else {
                final PackageManager packageManager = getPackageManager();

                if (url.startsWith("samsungapps:")) {
                    Intent samsungAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Only this store intent gets FLAG_ACTIVITY_NEW_TASK. The market: and amzn:
                    // intents are started without it.
                    samsungAppsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startIfMarketAvailable(packageManager, samsungAppsIntent);
                } else if(url.startsWith("market:")){
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse(url));

                    startIfMarketAvailable(packageManager, marketIntent);
                } else if(url.startsWith("amzn:")){
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse(url));

                    startIfMarketAvailable(packageManager, marketIntent);
                } else {
                    // Any other URL, including http and file, is loaded in place, and the method
                    // returns false.
                    view.loadUrl(url);
                    isHandled = false;
                }
            }
            return isHandled;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelpDecorator = new HelpDecorator(getApplicationContext());
        // Must run before renderActivity, because renderActivity reads mIsHandleLocaleChange and
        // the handler map that the subclass fills here.
        onCreateLayout();
        renderActivity();
    }

    @SuppressWarnings("deprecation")
    public void renderActivity() {
        RelativeLayout mainLayout = mHelpDecorator.createMainLayout();
        // The views are found by the ids HelpDecorator.createMainLayout gives them.
        mWebView = (WebView) mainLayout.findViewById(HelpDecorator.ID_WEBVIEW);
        mBtnHelp = (Button) mainLayout.findViewById(HelpDecorator.ID_BUTTON_HELP);
        mBtnMore = (Button) mainLayout.findViewById(HelpDecorator.ID_BUTTON_MORE);
        mBtnHelp.setOnClickListener(onHelpClickListener);
        mBtnMore.setOnClickListener(onMoreClickListener);
        mWebView.setWebViewClient(mWebViewClient);

        mMainLayout = mainLayout;
        // Views cannot be found until createMainLayout has assigned their ids, so the lookups
        // above must come first. Locale handling is applied once for the current default language,
        // and then again each time the watcher reports a different one.
        if (mIsHandleLocaleChange) {
            // Invisible view that reports configuration (locale) changes
            View watcher = new View(this) {
                @Override
                protected void onConfigurationChanged(Configuration newConfig) {
                    super.onConfigurationChanged(newConfig);

                    String locale = newConfig.locale.getLanguage();
                    if (!locale.equals(mLastLocaleUsed)) {
                        onLocaleChange(locale);
                    }
                }
            };
            watcher.setVisibility(View.INVISIBLE);
            mainLayout.addView(watcher);
            onLocaleChange(Locale.getDefault().getLanguage());
        }

        setContentView(mainLayout);
        // The "more" page is the start page, so the button states below mirror
        // onMoreClickListener.
        openMore();

        mBtnHelp.setEnabled(true);
        mBtnMore.setEnabled(false);
        HelpManager.updateHelpAssets();
    }

    /**
     * If no handler is registered for the locale, the "en" handler receives the unmapped code. If
     * neither exists, no relabelling happens, but help assets are still updated and the locale is
     * still recorded.
     */
    public void onLocaleChange(String locale) {
        LocalizationHandler handler = mLocaleHandlerMap.get(locale);
        if (handler != null) {
            handler.onLocaleChanged(locale, mMainLayout);
        } else {
            handler = mLocaleHandlerMap.get("en");
            if (handler != null) {
                handler.onLocaleChanged(locale, mMainLayout);
            }
        }
        HelpManager.updateHelpAssets(locale);
        mLastLocaleUsed = locale;
    }

    public void setAutoHandleLocaleChange(boolean enable) {
        mIsHandleLocaleChange = enable;
    }

    public void addLocalization(String code, LocalizationHandler handler) {
        mLocaleHandlerMap.put(code, handler);
    }

    protected String getManufacturer() {
        return Build.MANUFACTURER;
    }

    protected String getOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "land" : "port";
    }

    /**
     * The width is in pixels, taken from getRealWidth. For example, 320 gives "res1", 480 gives
     * "res2" and 1080 gives "res3".
     */
    protected String getSize(int  width) {
        if (width <= 320) {
            return "res1";
        } else if (width <= 600) {
            return "res2";
        } else {
            return "res3";
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected int getRealWidth() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width, height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method getRawWidth = Display.class.getMethod("getRawWidth");
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                width = (Integer) getRawWidth.invoke(display);
                height = (Integer) getRawHeight.invoke(display);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            display.getRealSize(point);
            width = point.x;
            height = point.y;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            width = display.getWidth();
            height = display.getHeight();
        }
        // The smaller of the two screen sides
        return width < height ? width : height;
    }

    protected String getHelpSize() {
        return getSize(getRealWidth());
    }


    /**
     * Returns the same size class as getHelpSize.
     */
    protected String getMoreSize() {
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return getSize(getRealWidth());
    }

    /**
     * Returns "s0" here. Subclasses can override it to pass a different value to the help page's
     * getAdditional.
     */
    protected String getAdditionalHelp() {
        return "s0";
    }

    protected String getAdditionalMore() {
        return "s0";
    }

    /**
     * Loads the downloaded help page when its file exists and the bundled asset otherwise. The
     * bridge is registered before loadUrl because an added interface is only visible to pages
     * loaded afterwards. Both pages use the name "AndroidFunction", so this replaces the "more"
     * bridge. Any exception is swallowed and leaves the current page on screen.
     */
    protected void openHelp() {
        String lang = Locale.getDefault().getLanguage();
        try{
            File file = new File(HelpManager.getHelpLocalPath(lang));
            if (file.exists()) {
                mWebView.addJavascriptInterface(mJSHandlerHelp, "AndroidFunction");
                mWebView.loadUrl("file:///" + HelpManager.getHelpLocalPath(lang));
            } else {
                mWebView.addJavascriptInterface(mJSHandlerHelp, "AndroidFunction");
                mWebView.loadUrl("file:///android_asset/" + HelpManager.getHelpAssetPath(lang));
            }
        }catch(Exception ex){
        }

    }

    /**
     * Same local-file-then-asset order as openHelp, but with the "more" paths and the "more"
     * bridge.
     */
    protected void openMore() {
        String lang = Locale.getDefault().getLanguage();
        try{
            File file = new File(HelpManager.getMoreLocalPath(lang));
            if (file.exists()) {
                mWebView.addJavascriptInterface(mJSHandlerMore, "AndroidFunction");
                mWebView.loadUrl("file:///" + HelpManager.getMoreLocalPath(lang));
            } else {
                mWebView.addJavascriptInterface(mJSHandlerMore, "AndroidFunction");
                mWebView.loadUrl("file:///android_asset/" + HelpManager.getMoreAssetPath(lang));
            }
        }catch(Exception ex){
        }


    }

    public class JavaScriptInterfaceMore {

        protected JavaScriptInterfaceMore() {
        }

        @JavascriptInterface
        public String getSize() {
            return BaseActivityHelp.this.getMoreSize();
        }

        @JavascriptInterface
        public String getAdditional() {
            return BaseActivityHelp.this.getAdditionalMore();
        }

        @JavascriptInterface
        public String getManufacturer() {
            return BaseActivityHelp.this.getManufacturer();
        }

        @JavascriptInterface
        public String getOrientation() {
            return BaseActivityHelp.this.getOrientation();
        }

        @JavascriptInterface
        public void logException(String msg) {
            Log.e(TAG, "Error in JS:" + msg);
        }

        @JavascriptInterface
        public void openAndroidDialog() {
            AlertDialog.Builder dlg = new AlertDialog.Builder(BaseActivityHelp.this);
            dlg.setTitle("DANGER!");
            dlg.setMessage("You can do what you want!");
            dlg.setPositiveButton("ON", null);
            dlg.show();
        }
    }

    /**
     * Bridge for the help page. It differs from the "more" bridge by reporting getHelpSize and
     * getAdditionalHelp and by adding logDebug.
     */
    public class JavaScriptInterfaceHelp {

        protected JavaScriptInterfaceHelp() {
        }

        @JavascriptInterface
        public String getSize() {
            return BaseActivityHelp.this.getHelpSize();
        }

        @JavascriptInterface
        public String getAdditional() {
            return BaseActivityHelp.this.getAdditionalHelp();
        }

        @JavascriptInterface
        public String getManufacturer() {
            return BaseActivityHelp.this.getManufacturer();
        }

        @JavascriptInterface
        public String getOrientation() {
            return BaseActivityHelp.this.getOrientation();
        }

        @JavascriptInterface
        public void logException(String msg) {
            Log.e(TAG, "Error in JS:" + msg);
        }

        @JavascriptInterface
        public void logDebug(String msg) {
            Log.d(TAG, msg);
        }

        @JavascriptInterface
        public void openAndroidDialog() {
            AlertDialog.Builder dlg = new AlertDialog.Builder(BaseActivityHelp.this);
            dlg.setTitle("DANGER!");
            dlg.setMessage("You can do what you want!");
            dlg.setPositiveButton("ON", null);
            dlg.show();
        }
    }

    /**
     * The address and cc are wrapped in arrays because EXTRA_EMAIL and EXTRA_CC expect String
     * arrays. A null cc leaves EXTRA_CC null. The message/rfc822 type lets the chooser offer email
     * apps.
     */
    protected Intent createEmailIntent(String address,
                                       String subject, String body, String cc) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        i.putExtra(Intent.EXTRA_TEXT, body);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{cc});
        i.setType("message/rfc822");
        return i;
    }

    /**
     * Starts the intent only when at least one activity matches it, and otherwise shows a short
     * toast. A start that fails after the check is ignored.
     */
    protected void startIfMarketAvailable(PackageManager packageManager, Intent marketIntent) {

        if (packageManager.queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            try {
                startActivity(marketIntent);

            } catch (ActivityNotFoundException e) {
                // do nothing
            }
        } else {
            Toast.makeText(BaseActivityHelp.this, "Market is not currently available", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The report begins with four blank lines, so the details sit below an empty start in the
     * message body. It lists the kernel version, API level, device, model, package name and the
     * app version.
     */
    protected String getDeviceInfo(){
        String ret ="";

        ret += "\n\n\n\n OS Version: " + System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")";
        ret += "\n OS API Level: " + Build.VERSION.SDK;
        ret += "\n Device (manufacturer): " + Build.DEVICE + " (" + Build.MANUFACTURER + ")";
        ret += "\n Model (and Product): " + Build.MODEL + " ("+ Build.PRODUCT + ")";
        ret += "\n Name: " + getPackageName();
        ret += "\n Application Version: " +getCurrentAppVersion();

        return ret;
    }

    /**
     * Returns "v." followed by the versionName, or "?" when the package lookup fails.
     */
    protected String getCurrentAppVersion(){
        String result;
        try {
            result = "v."+getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            result ="?";
        }
        return result;
    }
}
