/*
 * Shows a full-screen web page from the intent's url extra, in portrait or landscape as its
 * orientation extra asks. onCreate configures the WebView, attaches a progress-bar chrome client
 * and a PaymentWebViewClient, and then loads the URL. The PaymentWebViewClient receives the reload
 * view and this activity as click listener. A download started by the page follows the same path
 * as in ADActivity: DownLoadManagerService is started while App.downloadManagerRunning is false,
 * then the URL is broadcast to it. Pause and resume are forwarded to the WebView.
 */
package com.telnerex.calculator.gp.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telnerex.calculator.gp.App;
import com.telnerex.calculator.gp.R;

public class ADActivityTwo extends Activity implements DownloadListener, View.OnClickListener {
    private WebView webView;

    @Override
    public void onBackPressed() {
        finish();
        // Runs after finish so these animations apply to this activity's exit.
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View view) {
        // Only the reload view is handled; it loads the WebView's current URL again.
        if (view.getId() ==R.id.reload){
            Toast.makeText(this, "正在努力刷新中...", Toast.LENGTH_SHORT).show();
            webView.loadUrl(webView.getUrl());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any value other than "horizontal" gives portrait; with no extra the orientation request
        // is left unchanged.
        if (intent != null && intent.hasExtra("orientation")) {
            if (intent.getStringExtra("orientation").equals("horizontal")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad);
        StatusBarUtil.setStatusBarColor(this);
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.web_view);

        final View reload = findViewById(R.id.reload);
        WebSettings webSetting = webView.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setSupportZoom(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // The cache mode is chosen once: online pages load normally, and offline they come from
        // the cache when possible.
        if (NetworkUtil.isNetworkConnected(this)){
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        // Network images start blocked, and nothing in this class unblocks them.
        webSetting.setBlockNetworkImage(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true); // 设置可以访问文件
        webView.setDownloadListener(this);

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // remove JavaScript interfaces the system may have added
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if hidden and sets it.
                // Reports of 40, then 100, show 40 and then hide the bar.
                if (newProgress == 100){
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // This client gets no orientation value, only the reload view and the click listener.
        webView.setWebViewClient(new PaymentWebViewClient(this, reload, this));

        // The url extra is passed as is, with no check for a missing or empty value.
        webView.loadUrl(getIntent().getStringExtra("url"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Runs off the UI thread because it may sleep; the toast below appears at once, before the
        // broadcast is sent.
        App.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // If the manager is not marked running, it is started first. This thread then
                // waits 700 ms so its onStartCommand can register the receiver before the
                // broadcast below, and then sets the flag.
                if (!App.downloadManagerRunning) {
                    Intent intent = new Intent(ADActivityTwo.this, DownLoadManagerService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    try {
                        Thread.sleep(700);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    App.downloadManagerRunning = true;
                }
                // No position extra is sent, so the manager's receiver uses its default of 10.
                Intent downloadIntent = new Intent("DouDouDownloadUrl.XiaoMi.calculator");
                downloadIntent.putExtra("downloadUrl", url);
                downloadIntent.putExtra("new", "yes");
                sendBroadcast(downloadIntent);
            }
        });
        Toast.makeText(this, "应用已添加到下载队列中", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers affects every WebView in the process, and onResume resumes them.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }
}
