/*
 * Robolectric tests of the help screen ActivityHelpMore, reached from the calculator's about
 * button. Each test starts StandInServer, points the help_server setting at one of its folders and
 * reruns the application's onCreate so the sync reads it. AsyncTask work is forced onto the
 * calling thread, so the sync has finished once the main looper idles. The tests check which page
 * the WebView loads, bundled or downloaded, how the Help and More buttons switch pages in the
 * Google and Amazon ad builds, and how mailto links become mail intents.
 */
package com.brivirel.calculator.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.brivirel.calculator.config.AdConfig;
import com.brivirel.calculator.config.AdNetwork;
import com.brivirel.calculator.util.AppPrefs;
import com.brivirel.help.BaseActivityHelp;
import com.brivirel.help.HelpDecorator;
import com.brivirel.help.HelpManager;
import com.telnerex.calculator.gp.R;
import com.telnerex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

    /**
     * Base URL of the help pages bundled with the app, shown until a synced copy exists.
     */
    private static final String ASSETS = "file:///android_asset/help/";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<ActivityHelpMore> controller;

    @Before
    public void setUp() throws Exception {
        // server.url later turns a path into an address on this server.
        server = StandInServer.start(0);
        // the help sync runs at once on the calling thread, its result is delivered when the main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Delivers any pending sync result before the server goes away.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // AdConfig.network is static, so a test that switched to Amazon would otherwise leak into
        // the next.
        AdConfig.network = AdNetwork.GOOGLE;
    }

    /** Points the help setting at a folder of the stand-in server, as the app reads it at start. */
    private void helpServer(String path) {
        // Writes the same file and key AppPrefs reads, then reruns the application's onCreate,
        // because the address is read at start.
        app.getSharedPreferences("calculator", Context.MODE_PRIVATE).edit().putString("help_server", server.url(path)).apply();
        app.onCreate();
    }

    private ActivityHelpMore open(Intent intent) {
        controller = Robolectric.buildActivity(ActivityHelpMore.class, intent).setup();
        // Idling lets the sync's result arrive before the test checks the page.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String page(ActivityHelpMore help) {
        return shadowOf((WebView) help.findViewById(HelpDecorator.ID_WEBVIEW)).getLastLoadedUrl();
    }

    private static void assertShown(ActivityHelpMore help, String url, boolean helpShown) {
        assertEquals(url, page(help));
        // The button for the page on screen is disabled and the other enabled.
        assertEquals(!helpShown, help.mBtnHelp.isEnabled());
        assertEquals(helpShown, help.mBtnMore.isEnabled());
    }

    private static Object bridge(ActivityHelpMore help) {
        // The page's JavaScript reaches the app through the object registered as AndroidFunction;
        // its class shows which page registered it.
        return shadowOf((WebView) help.findViewById(HelpDecorator.ID_WEBVIEW)).getJavascriptInterface("AndroidFunction");
    }

    @Test
    public void aboutButtonOpensTheBundledHelpAndTheButtonsSwitchPages() {
        // With this folder the test expects no synced copy, so the bundled pages stay in use.
        helpServer("/nothing-here/");
        ActivityCalculator calculator = Robolectric.buildActivity(ActivityCalculator.class).setup().get();
        calculator.findViewById(R.id.btn_about).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityHelpMore.class.getName(), intent.getComponent().getClassName());

        // this build (not the Amazon one) has no More page: both buttons show help
        ActivityHelpMore help = open(intent);
        assertEquals(ASSETS + "help_en.html", page(help));
        assertEquals("Calculator", ((TextView) help.findViewById(HelpDecorator.ID_HEADER_TITLE)).getText().toString());
        assertEquals("Help", ((Button) help.findViewById(HelpDecorator.ID_BUTTON_HELP)).getText().toString());
        assertEquals("More", help.mBtnMore.getText().toString());
        BaseActivityHelp.JavaScriptInterfaceHelp helpBridge = (BaseActivityHelp.JavaScriptInterfaceHelp) bridge(help);
        // The help bridge answers show and port here, against hide from the More bridge below.
        assertEquals("show", helpBridge.getManufacturer());
        assertEquals("port", helpBridge.getOrientation());
        help.mBtnHelp.performClick();
        assertShown(help, ASSETS + "help_en.html", true);
        help.mBtnMore.performClick();
        assertShown(help, ASSETS + "help_en.html", false);
        // The stored help_open flag is true after both presses in this build.
        assertTrue(AppPrefs.isHelpOpen(app));

        // the Amazon build opens on its More page and keeps the page shown across a turn of the screen
        AdConfig.network = AdNetwork.AMAZON;
        help = open(intent);
        assertShown(help, ASSETS + "more_en.html", false);
        assertEquals("hide", ((BaseActivityHelp.JavaScriptInterfaceMore) bridge(help)).getManufacturer());
        help.mBtnHelp.performClick();
        assertShown(help, ASSETS + "help_en.html", true);
        Configuration land = new Configuration(help.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change recreates the activity, so the controller's new instance is
        // fetched and must still show the help page.
        controller.configurationChange(land);
        help = controller.get();
        assertShown(help, ASSETS + "help_en.html", true);
        help.mBtnMore.performClick();
        assertShown(help, ASSETS + "more_en.html", false);
    }

    @Test
    public void opensTheDownloadedPagesWithTheirImagesOnceTheSyncRan() throws Exception {
        helpServer("/help/");
        // The first open still shows the bundled page; only the next open uses the files this sync
        // wrote.
        ActivityHelpMore help = open(new Intent(app, ActivityHelpMore.class));
        assertEquals(ASSETS + "help_en.html", page(help));

        File dir = new File(app.getFilesDir(), "en");
        for (String[] pageAndImage : new String[][] {{"help_en.html", "keys.png"}, {"more_en.html", "store.png"}}) {
            // Each page is kept twice: the .raw file as served, with image links pointing at the
            // server, and the local file with the server prefix stripped, so its links resolve to
            // the images saved beside it.
            String raw = new String(Files.readAllBytes(new File(dir, pageAndImage[0] + ".raw").toPath()), "UTF-8");
            String local = new String(Files.readAllBytes(new File(dir, pageAndImage[0]).toPath()), "UTF-8");
            assertTrue(raw.contains("src=\"" + server.url("/help/" + pageAndImage[1]) + "\""));
            assertEquals(raw.replace(server.url("/help/"), ""), local);
            // Downloaded images must match the server's files byte for byte.
            assertArrayEquals(Files.readAllBytes(new File(StandInServer.ROOT, "help/" + pageAndImage[1]).toPath()),
                    Files.readAllBytes(new File(dir, pageAndImage[1]).toPath()));
        }

        help = open(new Intent(app, ActivityHelpMore.class));
        // The second open loads the synced page from HelpManager's local path, and the WebView
        // must have file access to read it.
        assertEquals("file://" + "/" + HelpManager.getHelpLocalPath("en"), page(help));
        assertTrue(((WebView) help.findViewById(HelpDecorator.ID_WEBVIEW)).getSettings().getAllowFileAccess());
    }

    @Test
    public void mailLinkWritesToSupportOnlyWithAMailApp() {
        helpServer("/nothing-here/");
        ActivityHelpMore help = open(new Intent(app, ActivityHelpMore.class));
        WebView web = (WebView) help.findViewById(HelpDecorator.ID_WEBVIEW);
        String link = "mailto:support@example.com?subject=Calculator";

        // The client takes over the mailto link; with no app to handle message/rfc822 sends it
        // shows a toast and starts nothing.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals("No e-mail app is installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        // Registering an activity for message/rfc822 sends makes a mail app resolvable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mailApp);
        // The address goes to EXTRA_EMAIL, the cc parameter to EXTRA_CC and the subject to
        // EXTRA_SUBJECT, while the body carries the app version.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link + "&cc=copy@example.com"));
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[] {"copy@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("Calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Application Version: v.1.0"));
        // Sending mail leaves the help screen open.
        assertFalse(help.isFinishing());
    }
}
