/*
 * Robolectric tests of the ad pages and the APK download they can start. ADActivity shows a page
 * from a StandInServer in its WebView, and a download from that page reaches
 * DownLoadManagerService, which starts DownLoadService. Progress appears in notification 1, whose
 * custom view carries a message, a percentage and one button. The tests build each service by hand
 * as its start intent appears and poll with await, idling the main looper, because the downloads
 * run on other threads.
 */
package com.telnerex.calculator.gp.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnerex.calculator.gp.App;
import com.telnerex.calculator.gp.R;
import com.telnerex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // The flag is static and outlives a test, so it is reset here and no manager from an
        // earlier test counts as running.
        App.downloadManagerRunning = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The loop runs up to 200 rounds of 50 ms. A null from the callable means not ready yet, and
     * the looper is idled before every check so posted work runs first. A timeout throws
     * AssertionError.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private Intent awaitService(Class<?> type) throws Exception {
        // getNextStartedService returns null until a service has been started, and it consumes the
        // intent it returns.
        Intent intent = await(() -> shadowOf(app).getNextStartedService());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The download notification's view once its message reads the given string. */
    private View awaitNotification(int message) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return await(() -> {
            Notification notification = shadowOf(manager).getNotification(1);
            // The RemoteViews are applied into a throwaway FrameLayout to get real views whose
            // text can be read. The notification is updated many times, so polling continues until
            // the message matches.
            View view = notification == null || notification.contentView == null ? null
                    : notification.contentView.apply(app, new FrameLayout(app));
            return view != null && app.getString(message).equals(text(view, R.id.tv_message)) ? view : null;
        });
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private WebView openPage() {
        ADActivity page = Robolectric.buildActivity(ADActivity.class,
                new Intent().putExtra("url", server.url("/ad/index.html"))).setup().get();
        return page.findViewById(R.id.web_view);
    }

    /** Starts a download from the page and runs the two services as Android starts them. */
    private ServiceController<?>[] download(WebView page, String url) throws Exception {
        // the manager comes up (and registers its receiver) while the page waits 700 ms before its broadcast
        ServiceController<?> manager = Robolectric.buildService(DownLoadManagerService.class).create().startCommand(0, 1);
        // This calls the page's download listener directly with the APK MIME type and a content
        // length of 0.
        shadowOf(page).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
        // The intent the page sends is delivered to the same manager instance as start id 2.
        manager.withIntent(awaitService(DownLoadManagerService.class)).startCommand(0, 2);
        // Both controllers are returned so a test can destroy the services before a retry.
        return new ServiceController<?>[] {manager, runDownLoadService()};
    }

    private ServiceController<?> runDownLoadService() throws Exception {
        // DownLoadService is built from the intent the manager started, not from a hand-made one.
        return Robolectric.buildService(DownLoadService.class, awaitService(DownLoadService.class)).create().startCommand(0, 1);
    }

    @Test
    public void linkOpensSecondPageAndReloadKeepsTheCurrentPage() {
        WebView web = openPage();
        String second = server.url("/ad/two.html");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page callbacks are invoked by hand so the client is in the state it has after a
        // finished load.
        client.onPageStarted(web, web.getUrl(), null);
        client.onPageFinished(web, web.getUrl());
        // An anchor hit result makes the URL look like a tapped link. The client returns true and
        // opens ADActivityTwo instead of loading the link in this view.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, second));
        assertTrue(client.shouldOverrideUrlLoading(web, second));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ADActivityTwo.class.getName(), next.getComponent().getClassName());
        ADActivityTwo two = Robolectric.buildActivity(ADActivityTwo.class, next).setup().get();
        assertEquals(second, shadowOf((WebView) two.findViewById(R.id.web_view)).getLastLoadedUrl());

        ((View) web.getParent()).findViewById(R.id.reload).performClick();
        assertEquals(server.url("/ad/index.html"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void downloadCompletesAndInstallOpensTheFile() throws Exception {
        download(openPage(), server.url("/ad/app.apk"));

        View done = awaitNotification(R.string.download_complete);
        assertEquals("100%", text(done, R.id.tv_progress));
        assertEquals(app.getString(R.string.download_install), text(done, R.id.bt));
        // The install button acts through posted work, so the looper is idled before the started
        // activity is read.
        done.findViewById(R.id.bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data is a content URI. Reading it through the resolver must give
        // exactly the bytes the server sent.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(new File(StandInServer.ROOT, "ad/app.apk").toPath()), in.readAllBytes());
        }
    }

    @Test
    public void failedDownloadOffersRetryWhichDownloadsAgain() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // The first request gets a 503 and every later one gets a 200 with the APK bytes. The
        // counter records how many requests arrived.
        server.handle("/ad/busy.apk", exchange -> StandInServer.send(exchange, requests.getAndIncrement() == 0 ? 503 : 200,
                "application/vnd.android.package-archive", Files.readAllBytes(new File(StandInServer.ROOT, "ad/app.apk").toPath())));
        ServiceController<?>[] services = download(openPage(), server.url("/ad/busy.apk"));

        View failed = awaitNotification(R.string.download_fail);
        assertEquals(app.getString(R.string.download_retry), text(failed, R.id.bt));
        await(() -> App.downloadManagerRunning ? null : true); // the queue is empty: both services stop
        // Both services are destroyed so that the retry builds fresh ones, as a real restart
        // would.
        services[0].destroy();
        services[1].destroy();

        failed.findViewById(R.id.bt).performClick();
        Robolectric.buildService(DownLoadManagerService.class, awaitService(DownLoadManagerService.class)).create().startCommand(0, 1);
        runDownLoadService();
        awaitNotification(R.string.download_complete);
        // Two requests means one failed attempt and one retried attempt, with no extra fetch.
        assertEquals(2, requests.get());
    }
}
