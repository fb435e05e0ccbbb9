/*
 * Robolectric tests that drive the settings screen the way a user reaches it from the calculator.
 * One helper taps the main screen's settings button, checks the intent that was started and builds
 * SettingsActivity from that intent. Another helper feeds the skin pager a synthetic leftward
 * drag. The tests share state through AppPrefs and the static AdConfig.network field, which the
 * last test sets back to GOOGLE in a finally block so the change does not leak into other tests.
 */
package com.brivirel.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.brivirel.calculator.CalcApplication;
import com.brivirel.calculator.config.AdConfig;
import com.brivirel.calculator.config.AdNetwork;
import com.brivirel.calculator.ui.HorizontalPager;
import com.brivirel.calculator.util.AppPrefs;
import com.brivirel.calculator.util.PurchaseUtils;
import com.telnerex.calculator.gp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * The application Robolectric created for this test; every AppPrefs read and write in the
     * tests goes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the main screen's settings button and starts the screen it asks for. */
    private SettingsActivity openSettings(Activity main) {
        main.findViewById(R.id.btn_settings).performClick();
        // The click only records the intent. The next started activity is taken from the shadow,
        // and that same intent is handed to the settings screen so it gets whatever extras the
        // main screen put in.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen's views exist and can be found
        // right away.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** Drags a finger across the pager from right to left. */
    private void swipeLeft(View pager) {
        long start = SystemClock.uptimeMillis();
        // The finger stays at half the pager's height, so only x changes and the gesture is purely
        // horizontal.
        float y = pager.getHeight() / 2f;
        // Five points 50 px apart give a 200 px drag from right to left.
        int[] xs = { 250, 200, 150, 100, 50 };
        for (int i = 0; i < xs.length; i++) {
            // With five points, i = 0 is DOWN, i = 4 is UP and i = 1 to 3 are MOVE, the order a
            // real touch follows.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The event times are spaced 20 ms apart, so the whole drag lasts 80 ms; the meta
            // state is 0.
            MotionEvent event = MotionEvent.obtain(start, start + 20 * i, action, xs[i], y, 0);
            pager.dispatchTouchEvent(event);
            // Each event goes back to the MotionEvent pool once it has been dispatched.
            event.recycle();
        }
    }

    @Test
    public void theSettingsButtonOpensTheSkinPagesAndThePickedSkinDressesTheMainScreen() {
        AppPrefs.setSkin(app, "modern");
        ActivityController<ActivityCalculator> main = Robolectric.buildActivity(ActivityCalculator.class).setup();
        SettingsActivity settings = openSettings(main.get());
        HorizontalPager pager = settings.findViewById(R.id.pager);
        ViewGroup dots = settings.findViewById(R.id.dots);
        // default, modern, doodle and the upgrade page; the stored skin is shown, its dot marked
        assertEquals(4, pager.getChildCount());
        assertEquals(4, dots.getChildCount());
        // "modern" is the second skin, so the pager opens on index 1. The current page's dot is
        // the disabled one, and the other dots stay enabled.
        assertEquals(1, pager.getCurrentScreen());
        assertFalse(dots.getChildAt(1).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());

        swipeLeft(pager);
        // One drag moves exactly one page.
        assertEquals(2, pager.getCurrentScreen());
        assertFalse(dots.getChildAt(2).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        // Swiping only shows a page; the stored skin changes only when a page is clicked.
        assertEquals("modern", AppPrefs.getSkin(app));

        pager.getChildAt(2).performClick();
        assertEquals("doodle", AppPrefs.getSkin(app));
        assertTrue(settings.isFinishing());
        // While the main screen is still in the background, it keeps its old layout, which has no
        // doodle header.
        assertNull(main.get().findViewById(R.id.headerCurvedLayout1));
        // Taking the main screen through a stop and restart brings it back to the front, and on
        // that return it picks up the doodle skin.
        main.pause().stop().restart().start().resume();
        assertNotNull(main.get().findViewById(R.id.headerCurvedLayout1));
    }

    @Test
    public void theTogglesSilenceTheKeyClickAndHideTheHistoryLine() {
        // A one-element array lets the anonymous AudioManager bump a counter that the test can
        // read.
        final int[] clicks = { 0 };
        // The audio service is replaced, so every key-click sound effect is counted instead of
        // played.
        shadowOf(app).setSystemService(Context.AUDIO_SERVICE, new AudioManager(app) {
            @Override
            public void playSoundEffect(int effectType) {
                clicks[0]++;
            }
        });
        ActivityController<ActivityCalculator> main = Robolectric.buildActivity(ActivityCalculator.class).setup();
        main.get().findViewById(R.id.digit7).performClick();
        // With sound on, a single digit press gives exactly one click.
        assertEquals(1, clicks[0]);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.historyDisplay).getVisibility());

        SettingsActivity settings = openSettings(main.get());
        ToggleButton sound = settings.findViewById(R.id.toggleSound);
        ToggleButton history = settings.findViewById(R.id.toggleHistory);
        // Both toggles start checked.
        assertTrue(sound.isChecked() && history.isChecked());
        sound.performClick();
        history.performClick();
        settings.findViewById(R.id.imagebutton_back).performClick();
        assertTrue(settings.isFinishing());

        // Returning to the main screen is what applies the changed settings.
        main.pause().stop().restart().start().resume();
        // Earlier presses were already counted, so the check compares against this baseline.
        int before = clicks[0];
        main.get().findViewById(R.id.digit8).performClick();
        assertEquals(before, clicks[0]);
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.historyDisplay).getVisibility());

        // Opening settings again shows the stored values, which proves the toggles were saved and
        // not just shown.
        settings = openSettings(main.get());
        assertFalse(((ToggleButton) settings.findViewById(R.id.toggleSound)).isChecked());
        assertFalse(((ToggleButton) settings.findViewById(R.id.toggleHistory)).isChecked());
    }

    @Test
    public void theStoresAnswerUnpaidSoNothingIsBoughtAndTheAdsStay() {
        // Built directly, without an intent from the main screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs the tasks the screen posted to the main looper while it was being set up.
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalPager pager = settings.findViewById(R.id.pager);
        View upgrade = pager.getChildAt(pager.getChildCount() - 1);
        assertEquals(R.id.ltUpgradeLogo, upgrade.getId());

        // Google Play: no account on the store's side, so the login dialog; no purchase screen opens
        upgrade.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_login_text), shadowOf(dialog).getMessage().toString());
        // No activity was started for a result, so no purchase flow began.
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(PurchaseUtils.isPurchased(app));
        assertFalse(settings.isFinishing());

        // Amazon: the skin pack is for sale; the store answers the purchase as failed
        AdConfig.network = AdNetwork.AMAZON;
        try {
            CalcApplication.getInstance().getCache().load(app);
            // the networks Robolectric reports (mobile connected) get the names a device gives them
            for (NetworkInfo network : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
                // Only the type name changes; each network's connected state stays as Robolectric
                // reports it.
                ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            }
            settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            pager = settings.findViewById(R.id.pager);
            // The Amazon network shows six pages here, where Google Play showed four.
            assertEquals(6, pager.getChildCount());
            pager.getChildAt(3).performClick();
            // The toast appears as soon as the page is clicked; idling the looper afterwards lets
            // the store's failed answer arrive.
            assertEquals(app.getString(R.string.toast_try_to_buy), ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(PurchaseUtils.isPurchased(app));
            assertFalse(settings.isFinishing());
            // The failed purchase leaves the skin at its default.
            assertEquals("default", AppPrefs.getSkin(app));
        } finally {
            AdConfig.network = AdNetwork.GOOGLE;
        }
    }
}
