/*
 * Supports a WebView that shows ad pages: it shows or hides an error view, hands non-web links to
 * other apps, and once a page has loaded it opens chosen http(s) links in ADActivityTwo.
 * onPageStarted sets loadOk. A load error while offline clears loadOk and shows the error view
 * with the retry listener. onPageFinished sets pageFinished and hides the error view only while
 * loadOk still holds. shouldOverrideUrlLoading reads pageFinished and the error view's visibility
 * to decide whether to redirect a link.
 */
package com.telnerex.calculator.gp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telnerex.calculator.gp.R;

public class AdWebViewClient extends WebViewClient {
    private Context context;
    /**
     * Set on the first finished page and never cleared, so link redirection stays possible for the
     * life of this client.
     */
    private boolean pageFinished;
    private View errorView;
    private View.OnClickListener retryListener;
    private String orientation;
    /**
     * True from each page start until an error is seen while offline; onPageFinished hides the
     * error view only while this holds.
     */
    private boolean loadOk = false;

    public AdWebViewClient(Context context, View errorView, View.OnClickListener retryListener, String orientation) {
        this.context = context;
        this.errorView = errorView;
        this.retryListener = retryListener;
        this.orientation = orientation;
    }

    private void showLoadError() {
        // Errors while a network is available are ignored, so the error view appears only when the
        // device is offline at the time of the error.
        if (!StatusBarUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(retryListener);
            loadOk = false;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        showLoadError();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(view, url);
        pageFinished = true;
        if (loadOk)
            errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any scheme other than http/https becomes an ACTION_VIEW intent and true is returned, so
        // the WebView never loads it; a missing handler shows a toast only for the two payment
        // schemes and is just logged otherwise.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (url.startsWith("weixin://wap/pay?")) {//唤起微信支付
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {//唤起支付宝支付
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "请安装支付宝客户端", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        // Redirection is considered only after a page has finished and the error view is exactly
        // INVISIBLE, not GONE or VISIBLE; otherwise false lets the WebView load the URL in place.
        if (pageFinished && errorView.getVisibility() == View.INVISIBLE) {
            WebView.HitTestResult result = view.getHitTestResult();
            if (result != null) {
                int type = result.getType();
                // getHitTestResult describes the element last touched; a non-null extra with a
                // type other than unknown or image sends the URL to ADActivityTwo, and context is
                // cast to Activity here, so it must be one.
                if (result.getExtra() != null && type != WebView.HitTestResult.UNKNOWN_TYPE && type != WebView.HitTestResult.IMAGE_TYPE) {
                    Intent intent = new Intent(context, ADActivityTwo.class);
                    intent.putExtra("orientation", orientation);
                    intent.putExtra("url", url);
                    // A URL containing ddnskip=1 is started for a result with request code 998, so
                    // the hosting Activity receives it in onActivityResult.
                    if (url.contains("ddnskip=1")) {
                        ((Activity) context).startActivityForResult(intent, 998);
                        ((Activity) context).overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                    } else {
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                    }
                    return true;
                } else {
                    // Without a usable hit result, only ddnskip=1 URLs leave the WebView; all
                    // others fall through to return false.
                    if (url.contains("ddnskip=1")) {
                        Intent intent = new Intent(context, ADActivityTwo.class);
                        intent.putExtra("orientation", orientation);
                        intent.putExtra("url", url);
                        ((Activity) context).startActivityForResult(intent, 998);
                        ((Activity) context).overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                        return true;
                    }
                }
            } else {
                if (url.contains("ddnskip=1")) {
                    Intent intent = new Intent(context, ADActivityTwo.class);
                    intent.putExtra("orientation", orientation);
                    intent.putExtra("url", url);
                    ((Activity) context).startActivityForResult(intent, 998);
                    ((Activity) context).overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each page start sets loadOk again, so an earlier offline error does not keep the error
        // view shown after this page finishes.
        loadOk = true;
    }
}
