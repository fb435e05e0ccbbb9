/*
 * Checks the in-app web screens in Robolectric, where ShadowWebView records the loaded URLs and
 * evaluated scripts. WebViewActivity's static starters fire an intent, and openWebView picks it up
 * from the application shadow and builds the activity from it. callBridge invokes the page's
 * JavaScript interface on a worker thread, then advances the main looper so the answers posted
 * back are evaluated. The tests cover offline start, the device-info bridge and its host check,
 * title handling, other URL schemes, the record-number page and the instructions screen.
 */
package com.telnerex.calculator.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnerex.calculator.gp.activity.InstructionsActivity;
import com.telnerex.calculator.gp.activity.RecordNumWebViewActivity;

import org.json.JSONArray;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * The tests read this URL back from the shadow, and same-host links are compared against its
     * host.
     */
    private static final String PAGE = "http://127.0.0.1:8765/legal/page.html";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The NEW_TASK flag must be set because the starters are called with the application context,
     * not an activity.
     */
    private WebViewActivity openWebView() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    /** Calls a method of the page bridge on another thread, as the WebView does. */
    private static void callBridge(WebView webView, String method, String arg) throws Exception {
        // Returns the object registered under the name "AndroidWebView".
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidWebView");
        Method m = bridge.getClass().getMethod(method, String.class);
        // getMethod finds only public methods, but invoking one on a non-public class still needs
        // setAccessible.
        m.setAccessible(true);
        // A one-element array carries the exception out of the lambda, which can only capture
        // effectively final locals.
        Exception[] failure = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                m.invoke(bridge, arg);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        thread.start();
        // join waits for the call, so any failure is rethrown on the test thread.
        thread.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        // Advances the main-looper clock by 600 ms, so work the bridge posts, even with a delay
        // under that, runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void offlineShowsThePanelAndLoadsNothing() {
        // A null active network makes the screen treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebViewActivity.startWebView(app, PAGE);
        WebViewActivity activity = openWebView();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_content).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageLoadsWithTitleAndItsBridgeAnswersAndShowsShare() throws Exception {
        WebViewActivity.startWebViewWithTitle(app, PAGE, "用户协议");
        WebViewActivity activity = openWebView();
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_content).getVisibility());
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // Mixed content is set to never allow, so the page loads no plain-http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        // Quotes and an apostrophe in the model test that the answer is escaped for a JavaScript
        // call.
        ShadowBuild.setModel("Mi \"Note\" 3 O'Neil");
        String request = "{\"fields\":[\"deviceModel\",\"os\",\"location\"],\"callback\":\"cb\"}";
        callBridge(webView, "getNativeCollectInfo", request);
        String js = shadow.getLastEvaluatedJavascript();
        // The answer arrives as javascript:cb("…"). The prefix and the closing parenthesis are cut
        // off, JSONTokener turns the quoted literal into a string, and that string is parsed as a
        // JSON array with one object per requested field, in order.
        assertTrue(js, js.startsWith("javascript:cb(") && js.endsWith(")"));
        JSONArray answer = new JSONArray((String) new JSONTokener(js.substring("javascript:cb(".length(), js.length() - 1)).nextValue());
        assertEquals(3, answer.length());
        assertEquals(Build.MODEL, answer.getJSONObject(0).getJSONObject("deviceModel").getString("content"));
        assertEquals("已收集1条", answer.getJSONObject(1).getJSONObject("os").getString("collection"));
        assertEquals("Android " + android.os.Build.VERSION.RELEASE, answer.getJSONObject(1).getJSONObject("os").getString("content"));
        assertEquals("未收集", answer.getJSONObject(2).getJSONObject("location").getString("content"));

        // a page without fields gets no answer, and a page of another host gets none either
        callBridge(webView, "getNativeCollectInfo", "{}");
        // Navigating to another host makes the next request go unanswered.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://partner.example/page.html");
        callBridge(webView, "getNativeCollectInfo", request.replace("cb", "other"));
        // The last evaluated script is unchanged, so neither call after the first was answered.
        assertEquals(js, shadow.getLastEvaluatedJavascript());

        // a failed image leaves the page shown
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        shadow.getWebViewClient().onReceivedError(webView, image, null);
        assertEquals(View.VISIBLE, webView.getVisibility());

        View share = activity.findViewById(R.id.img_title_right);
        // The share icon stays hidden until the page calls showShareCallback.
        assertEquals(View.GONE, share.getVisibility());
        callBridge(webView, "showShareCallback", "x");
        assertEquals(View.VISIBLE, share.getVisibility());

        activity.findViewById(R.id.return_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageTitleFillsAnEmptyTitleAndOtherSchemesLeaveTheApp() {
        WebViewActivity.startWebView(app, PAGE);
        WebViewActivity activity = openWebView();
        WebView webView = activity.findViewById(R.id.web_view);
        // With no title passed in the intent, the page title fills the empty title bar.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "隐私政策");
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // A tel: URL is handled, returning true, and is handed to an ACTION_VIEW intent for
        // another app.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tel:10086", view.getDataString());
        String next = "http://127.0.0.1:8765/legal/next.html";
        // A same-host link also returns true, and the WebView loads it itself.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next));
        assertEquals(next, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void recordNumPageAndInstructionsOpen() {
        Intent intent = new Intent(app, RecordNumWebViewActivity.class).putExtra("url", PAGE).putExtra("titleColor", "#FF0000");
        RecordNumWebViewActivity page = Robolectric.buildActivity(RecordNumWebViewActivity.class, intent).setup().get();
        WebView pageView = page.findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(pageView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, pageView.getSettings().getMixedContentMode());
        // From here on, Robolectric throws when an intent is started that no activity resolves, so
        // the download callback passes only if it starts none unhandled.
        shadowOf(app).checkActivities(true);
        shadowOf(pageView).getDownloadListener().onDownloadStart(PAGE + "app.apk", "", "", "application/vnd.android.package-archive", 10);
        // "#FF0000" parses to opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, ((ColorDrawable) page.findViewById(R.id.title).getBackground()).getColor());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());

        intent = new Intent(app, InstructionsActivity.class).putExtra("orientation", "horizontal");
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class, intent).setup().get();
        // The "horizontal" extra requests landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, instructions.getRequestedOrientation());
        instructions.findViewById(R.id.btn_instruction).performClick();
        assertTrue(instructions.isFinishing());
    }
}
