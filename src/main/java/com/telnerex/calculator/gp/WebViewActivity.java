/*
 * Shows a web page in a WebView. The URL, title and share options arrive as intent extras set by
 * the static starter methods. setupWebView configures the settings, adds a JavaScript bridge named
 * AndroidWebView, and installs a client that routes links and records load errors, plus a chrome
 * client that drives the progress bar and the title. The error callbacks set loadFailed, and
 * onPageFinished reads it to show either the WebView or the fallback content layout before
 * resetting it. If there is no network at startup, the fallback is shown and no page is loaded.
 * The back key and the return button first step back through the WebView history, then finish.
 */
package com.telnerex.calculator.gp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnerex.calculator.gp.utils.AppUtils;
import com.telnerex.calculator.gp.utils.DeviceInfoReport;
import com.telnerex.calculator.gp.utils.NetworkStatus;
import com.telnerex.calculator.gp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WebView's lifecycle follows the activity: it is paused and resumed with it and destroyed in
 * onDestroy.
 */
public class WebViewActivity extends Activity implements View.OnClickListener {
    LinearLayout contentLayout;
    ProgressBar progressBar;
    private View titleBar;
    private WebView webView;
    /**
     * Comes from KEY_TITLE. When it is non-empty it stays in the title bar and page titles never
     * replace it.
     */
    String title = "";
    /**
     * The title shown in the bar, either the given title or the latest page title. The share
     * button uses it as a fallback share title.
     */
    String pageTitle = "";
    /**
     * The URL the screen was opened with. Its host decides whether getNativeCollectInfo answers
     * the current page.
     */
    String url = "";
    /**
     * Set by either error callback and cleared at the end of each onPageFinished, so one failure
     * affects only the load it happened in.
     */
    private boolean loadFailed = false;
    /**
     * Read from KEY_SHARE. It decides whether the share button is shown at start and whether http
     * links open in a new sharing screen.
     */
    private boolean shareEnabled = false;
    private String shareTitle = "";
    private String shareContent = "";
    private String shareLogo = "";
    private ImageView shareButton;
    private TextView titleText;
    private boolean pageLoaded;
    /**
     * Last scale reported by onScaleChanged.
     */
    float zoomScale;
    /**
     * Set to true once any http or https link goes through shouldOverrideUrlLoading.
     */
    boolean httpNavigated;
    /**
     * Set in onCreate. It is compared against effectDuration seconds (the effectTime extra,
     * default 3), which are multiplied by 1000 to match the millisecond clock.
     */
    long startTime = 0;
    int effectDuration = 3;

    private class JsBridge {
        public JsBridge(Context context) {
        }

        @JavascriptInterface
        public void getNativeCollectInfo(String jsonParam) {
            try {
                JSONObject json = new JSONObject(jsonParam);
                JSONArray fieldsStringArray = json.getJSONArray("fields");
                List<String> configs = new ArrayList<>();
                for (int i = 0; i < fieldsStringArray.length(); i++) {
                    configs.add(fieldsStringArray.getString(i));
                }
                final String callback = json.getString("callback");
                final String result = new DeviceInfoReport(WebViewActivity.this).buildPrivacyJson(configs);
                if (!StringUtils.isEmpty(result)) {
                    // Hand the collected data back to the page's callback on the main thread
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only pages of the host this screen was opened for get the device data, not pages it navigated to
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && TextUtils.equals(Uri.parse(WebViewActivity.this.url).getHost(), Uri.parse(WebViewActivity.this.webView.getUrl()).getHost())) {
                                // JSONObject.quote turns the report into a JS string literal, so
                                // for callback cb and report {"a":1} the page runs cb("{\"a\":1}")
                                // and must parse it itself. evaluateJavascript needs KITKAT, so
                                // older devices get no call.
                                WebViewActivity.this.webView.evaluateJavascript("javascript:" + callback + "(" + JSONObject.quote(result) + ")", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                    }
                                });
                            }
                        }
                    }, 500);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void invitationCallback(String invitationData) {
            if (!StringUtils.isEmpty(invitationData)) {
                try {
                    JSONObject jsonObject = new JSONObject(invitationData);
                    if (jsonObject.has("inviteCode") && jsonObject.has("link")) {
                        String inviteCode = jsonObject.getString("inviteCode");
                        String link = jsonObject.getString("link");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void callAndroidAction(String jsonContent) {
        }

        @JavascriptInterface
        public void showShareCallback(String shareData) {
            if (!StringUtils.isEmpty(shareData) && WebViewActivity.this.shareButton != null) {
                // The page calls on the WebView's bridge thread; views may change only on the main thread
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.this.shareButton.setBackgroundResource(R.drawable.task_gray_share_bt);
                        WebViewActivity.this.shareButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void finish() {
        // Overriding finish means every exit path, including the back key and the return button,
        // plays the same transition.
        super.finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    /**
     * Settings, the bridge and both clients are set before loadUrl, so the first load already goes
     * through them.
     */
    private void setupWebView(String url) {
        WebSettings settings = this.webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // No HTTP cache and no app cache, so each load fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages will not load HTTP subresources on LOLLIPOP and later.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // These three names are taken off the page's JavaScript globals, so the only bridge added
        // here is AndroidWebView.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.addJavascriptInterface(new JsBridge(this), "AndroidWebView");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewActivity.this.progressBar.setVisibility(View.GONE);
                if (!WebViewActivity.this.loadFailed) {
                    WebViewActivity.this.pageLoaded = true;
                    WebViewActivity.this.webView.setVisibility(View.VISIBLE);
                    WebViewActivity.this.contentLayout.setVisibility(View.GONE);
                } else {
                    WebViewActivity.this.webView.setVisibility(View.GONE);
                    WebViewActivity.this.contentLayout.setVisibility(View.VISIBLE);
                }
                WebViewActivity.this.loadFailed = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors reported as ERROR_UNKNOWN leave the current view as it is; any other code
                // switches to the fallback layout.
                if (errorCode != WebViewClient.ERROR_UNKNOWN) {
                    WebViewActivity.this.loadFailed = true;
                    WebViewActivity.this.pageLoaded = false;
                    WebViewActivity.this.webView.setVisibility(View.GONE);
                    WebViewActivity.this.progressBar.setVisibility(View.GONE);
                    WebViewActivity.this.contentLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                WebViewActivity.this.zoomScale = newScale;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".apk")) {
                    view.loadUrl(url);
                    return true;
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        // Example: a "tel:" link opens whatever app handles ACTION_VIEW for it. If
                        // starting that fails, false lets the WebView try the link itself.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebViewActivity.this.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    WebViewActivity.this.httpNavigated = true;
                    WebView.HitTestResult result = view.getHitTestResult();
                    // With no hit-test result, false lets the WebView load the link normally.
                    if (result == null) {
                        return false;
                    }
                    if (WebViewActivity.this.shareEnabled) {
                        // Opens a new screen with sharing on, passing only the logo. The empty
                        // title and share texts make that screen derive them from its own page
                        // title.
                        WebViewActivity.startWebViewWithShare(WebViewActivity.this, url, "", true, "", "", WebViewActivity.this.shareLogo);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed image or other subresource leaves the loaded page shown
                if (request.isForMainFrame() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || error == null || error.getErrorCode() != WebViewClient.ERROR_UNKNOWN)) {
                    // Example: a main-frame ERROR_HOST_LOOKUP lands here, while a main-frame
                    // ERROR_UNKNOWN leaves the page shown.
                    WebViewActivity.this.loadFailed = true;
                    WebViewActivity.this.pageLoaded = false;
                    WebViewActivity.this.webView.setVisibility(View.GONE);
                    WebViewActivity.this.progressBar.setVisibility(View.GONE);
                    WebViewActivity.this.contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                WebViewActivity.this.updateProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Share texts are made from the page title only when sharing is on and neither
                // share text was passed in, so this happens once per screen.
                if (WebViewActivity.this.shareEnabled && StringUtils.isEmpty(WebViewActivity.this.shareContent) && StringUtils.isEmpty(WebViewActivity.this.shareTitle)) {
                    WebViewActivity.this.shareTitle = title;
                    WebViewActivity.this.shareContent = "我正在看【" + title + "】，分享给你，一起看吧！";
                }
                // Without an explicit title, every new page title replaces the one shown.
                if (StringUtils.isEmpty(WebViewActivity.this.title)) {
                    WebViewActivity.this.pageTitle = title;
                    WebViewActivity.this.titleText.setText(title);
                }
            }
        });
        this.webView.loadUrl(url);
    }

    /**
     * Opens the page with an empty title, so the bar shows the page's own title.
     */
    public static void startWebView(Context context, String url) {
        startWebViewWithTitle(context, url, "");
    }

    public static void startWebViewWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets these starters work from a non-activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * The extra keys set here are the ones onCreate reads back.
     */
    public static void startWebViewWithShare(Context context, String url, String title, boolean isShare, String shareTitle, String shareContent, String shareLogo) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_SHARE", isShare);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_content", shareContent);
        intent.putExtra("share_logo", shareLogo);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The share button only copies pageTitle into shareTitle when no share title is set. The
        // return button steps back in history before finishing.
        int id = v.getId();
        if (id == R.id.img_title_right) {
            if (StringUtils.isEmpty(this.shareTitle)) {
                this.shareTitle = this.pageTitle;
            }
        } else if (id == R.id.return_btn) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else if (System.currentTimeMillis() - this.startTime <= this.effectDuration * 1000) {
                finish();
            } else {
                finish();
            }
        }
    }

    @SuppressLint({"JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarStyle(this, -1, true);
        // enableSlowWholeDocumentDraw must run before any WebView is created, so it comes before
        // setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_webview);
        this.startTime = System.currentTimeMillis();
        this.url = getIntent().getStringExtra("KEY_URL");
        this.title = getIntent().getStringExtra("KEY_TITLE");
        // Each optional extra is read only if present, so an absent key keeps the field's default.
        if (getIntent().hasExtra("effectTime")) {
            this.effectDuration = getIntent().getIntExtra("effectTime", 3);
        }
        if (getIntent().hasExtra("KEY_SHARE")) {
            this.shareEnabled = getIntent().getBooleanExtra("KEY_SHARE", false);
        }
        if (getIntent().hasExtra("share_title")) {
            this.shareTitle = getIntent().getStringExtra("share_title");
        }
        if (getIntent().hasExtra("share_content")) {
            this.shareContent = getIntent().getStringExtra("share_content");
        }
        if (getIntent().hasExtra("share_logo")) {
            this.shareLogo = getIntent().getStringExtra("share_logo");
        }
        this.shareButton = findViewById(R.id.img_title_right);
        // The click listener is attached only when sharing is on at start.
        if (this.shareEnabled) {
            this.shareButton.setBackgroundResource(R.drawable.task_gray_share_bt);
            this.shareButton.setVisibility(View.VISIBLE);
            this.shareButton.setOnClickListener(this);
        } else {
            this.shareButton.setVisibility(View.GONE);
        }
        this.titleBar = findViewById(R.id.title_webview);
        this.titleBar.findViewById(R.id.return_btn).setOnClickListener(this);
        this.titleText = findViewById(R.id.title);
        // A non-empty given title is shown at once and also becomes pageTitle.
        if (!StringUtils.isEmpty(this.title)) {
            this.pageTitle = this.title;
            this.titleText.setText(this.title);
        }
        this.progressBar = findViewById(R.id.progress_bar);
        // A range of 0 to 100 matches the progress values WebChromeClient reports.
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        this.progressBar.setIndeterminate(false);
        this.webView = findViewById(R.id.web_view);
        this.contentLayout = findViewById(R.id.lay_content);
        // When offline, setupWebView is never called, so no bridge is added and nothing loads. The
        // WebView still exists for the pause, resume and destroy calls.
        if (NetworkStatus.isNetworkAvailable(this)) {
            this.webView.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            setupWebView(this.url);
            return;
        }
        this.webView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy, and the field is then set to null.
        this.webView.destroy();
        this.webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys go to the default handling. Back is always consumed: it goes back in WebView
        // history if possible, otherwise it finishes.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else if (System.currentTimeMillis() - this.startTime <= this.effectDuration * 1000) {
            finish();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.webView.onPause();
        // pauseTimers applies to every WebView in the process; onResume calls resumeTimers to undo
        // it.
        this.webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.webView.onResume();
        this.webView.resumeTimers();
    }

    public void updateProgress(int progress) {
        // Example: 45 shows the bar at 45; both 0 and 100 hide it. INVISIBLE keeps the bar's
        // space, unlike the GONE used in onPageFinished.
        if (progress == this.progressBar.getMax() || progress == 0) {
            this.progressBar.setVisibility(View.INVISIBLE);
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        this.progressBar.setProgress(progress);
    }
}
