/*
 * Starts a local server, then launches an activity the way the app would and reports what it
 * shows. The server is stopped in a finally block once the launch is done. The launch resolves the
 * intent and copies string extras from system properties. It builds the activity through its
 * lifecycle, idles the main looper, and draws the window's decor view into a bitmap saved as a
 * PNG. It then prints the shown texts of the window and of the latest dialog, if one is still
 * showing.
 */
package com.telnerex.calculator.gp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnerex.standin.ExchangeRates;
import com.telnerex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Map;

/**
 * The README's start command: boots the Application, launches the manifest's launcher activity (or the activity
 * named by -Dstart.activity, with a string extra for each -Dstart.extra.NAME=VALUE), saves a screenshot under
 * target/ and prints the texts visible on the screen. The stand-in server runs meanwhile on 127.0.0.1, at the
 * port the app's settings name (-Dstart.server.port, 8765 by default). Not part of the test suite (run with
 * -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the system property as an int and falls back to 8765 when it is
        // absent or not a number.
        StandInServer server = StandInServer.start(Integer.getInteger("start.server.port", 8765));
        ExchangeRates.register(server);
        // The finally block stops the server even when the launch or the screenshot throws.
        try {
            start(RuntimeEnvironment.getApplication());
        } finally {
            server.stop();
        }
    }

    private static void start(Application app) throws Exception {
        System.out.println("Application started: " + app.getClass().getName());
        String name = System.getProperty("start.activity", "");
        // An empty property means the package manager's launch intent, which is null when no
        // activity handles the launcher category.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        if (intent == null) {
            System.out.println("The manifest has no launcher activity.");
            return;
        }
        // Every system property prefixed "start.extra." becomes a string extra with the prefix cut
        // off, so -Dstart.extra.mode=dark puts extra "mode" = "dark".
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            String key = property.getKey().toString();
            if (key.startsWith("start.extra.")) {
                intent.putExtra(key.substring("start.extra.".length()), property.getValue().toString());
            }
        }
        // asSubclass throws ClassCastException when the named class is not an Activity, so a wrong
        // -Dstart.activity fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks queued on the main looper so posted work finishes before the view is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured root still gets a
        // 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws when the
        // target folder does not exist.
        String png = "target/start-" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the tree depth-first in child order and skips a whole subtree once isShown is false.
     * Buttons and other TextView subclasses print too, each indented two spaces.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
