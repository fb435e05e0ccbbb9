/*
 * Shows the page named by the "url" extra in a WebView with a title bar, a progress bar and a back
 * button. onCreate reads an optional title color and sets up the views. Only when the network is
 * available does it configure and load the WebView; otherwise it hides the WebView and shows an
 * error text. The chrome client sends page titles and progress to titleText and updateProgress,
 * and the view client decides how links and non-web schemes are handled. Pause, resume and destroy
 * are passed on to the WebView.
 */
package com.telnerex.calculator.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.utils.AppUtils;
import com.telnerex.calculator.gp.utils.NetworkStatus;
import com.telnerex.calculator.gp.utils.StringUtils;

public class RecordNumWebViewActivity extends Activity {
	private WebView webView;
	ProgressBar progressBar;
	TextView titleText;
	boolean networkAvailable = false;
	/**
	 * Empty means a white title bar; any other value goes to Color.parseColor, which throws
	 * IllegalArgumentException for a string it cannot parse.
	 */
	String titleColor = "";

	private void initViews() {
		webView = findViewById(R.id.web_view);
		progressBar = findViewById(R.id.progress_bar);
		// A maximum of 100 matches the 0–100 range of WebChromeClient progress values.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		progressBar.setIndeterminate(false);
		titleText = findViewById(R.id.title_text);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		RelativeLayout title = findViewById(R.id.title);
		if (StringUtils.isEmpty(titleColor)) {
			title.setBackgroundColor(this.getResources().getColor(R.color.white));
		} else {
			title.setBackgroundColor(Color.parseColor(titleColor));
		}
	}

	private void initWebView() {
		webView.setVisibility(View.VISIBLE);
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Network images stay blocked until onPageFinished turns them back on, so the page text
		// loads first.
		settings.setBlockNetworkImage(true);
		// 可以运行JavaScript代码
		settings.setJavaScriptEnabled(true);
		// 不允许访问文件
		settings.setAllowFileAccess(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setAppCacheEnabled(false);
		settings.setDomStorageEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// 不使用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);

		// 移除不安全的js接口
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		// 处理下载请求
		webView.setDownloadListener(new ExternalDownloadListener());
		// 添加客户端支持
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view,
			                               SslErrorHandler handler, SslError error) {
				// On any SSL error the load is cancelled rather than continued, and a warning
				// toast is shown.
				handler.cancel();
				Toast.makeText(RecordNumWebViewActivity.this, "网络环境有风险",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http://") || url.startsWith("https://")) {
					if (url.contains("firstpartner.example") || url.contains("secondpartner.example") || url.contains("thirdpartner.example")) {
						view.loadUrl(url);
						return true;
					} else {
						return false;
					}
				}
				// Non-web schemes go to an ACTION_VIEW intent in the BROWSABLE category. Component
				// and selector are cleared so the system resolves the intent only by action,
				// category and data.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				// Only this pay scheme shows a toast when starting it fails; for other schemes a
				// failure is only printed. Both paths return true, so the WebView never tries to
				// load these URLs itself.
				if (url.startsWith("weixin://wap/pay?")) {
					try {
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(RecordNumWebViewActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
					}
				} else {
					try {
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				updateProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleText.setText(title);
			}

		};
		// 设置setWebChromeClient对象
		webView.setWebChromeClient(wvcc);
		String url = getIntent().getStringExtra("url");
		// The page is loaded only after both clients are set, so the first page is already handled
		// by them.
		webView.loadUrl(url);
	}

	/**
	 * Passes a download URL to whichever app handles ACTION_VIEW for it; if none can, the
	 * exception is only printed.
	 */
	private class ExternalDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
		                            String contentDisposition,
		                            String mimetype, long contentLength) {

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public void updateProgress(int progress) {
		// The bar is visible only strictly between 0 and max: 40 shows it, while 0 and 100 hide
		// it.
		if (progress != progressBar.getMax() && progress != 0) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
		progressBar.setProgress(progress);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Uses a different animation pair from the other screens, with enter_activity and
		// return_activity.
		overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setStatusBarStyle(this, 0xFFFFFFFF, true);
		setContentView(R.layout.record_num_webview_layout);
		if (getIntent().hasExtra("titleColor")) {
			titleColor = getIntent().getStringExtra("titleColor");
		}
		initViews();
		// Checked once at startup; the WebView is configured only when this returns true.
		networkAvailable = NetworkStatus.isNetworkAvailable(this);
		if (networkAvailable) {
			initWebView();
			// Shown right away, before the first progress callback arrives.
			progressBar.setVisibility(View.VISIBLE);
		} else {
			webView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			LinearLayout contentLayout = findViewById(R.id.lay_content);
			contentLayout.setVisibility(View.VISIBLE);
			TextView text = findViewById(R.id.error_text);
			text.setText("无网络，请检查网络状态！");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reference is cleared after destroy() so the destroyed WebView is not used again.
		webView.destroy();
		webView = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
		// pauseTimers() pauses JavaScript timers for every WebView in the process, not just this
		// one; onResume undoes it with resumeTimers().
		webView.pauseTimers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		webView.resumeTimers();
	}
}
