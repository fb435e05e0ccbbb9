/*
 * Robolectric tests of the calculator's main screen: key arithmetic, errors, skins, the clipboard
 * menu and the ad holder. start() locks the orientation and builds the screen into the shared
 * activity field. press() clicks keys by id and reads the display's compactText, and
 * clearAndPress() first presses C twice. Before every test the first-launch agreement is marked as
 * accepted. Tests that switch AdConfig.network set it back to GOOGLE in a finally block.
 */
package com.brivirel.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivirel.calctest.ui.CalcDisplayTextView;
import com.brivirel.calctest.ui.CalcDisplayTextViewDefault;
import com.brivirel.calculator.activity.ActivityCalculator;
import com.brivirel.calculator.config.AdConfig;
import com.brivirel.calculator.config.AdNetwork;
import com.brivirel.calculator.util.AppPrefs;
import com.brivirel.calculator.xternal.advert.AdvertisingManager;
import com.mopub.mobileads.MoPubView;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;
import com.telnerex.calculator.gp.view.AutoResizeEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class CalculatorScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * start() or the test itself sets this field, and press() and chooseFromMenu() read it, so a
     * screen must be built before either of them is called.
     */
    private Activity activity;

    /** These tests are about the calculator: the first-launch agreement is already accepted. */
    @Before
    public void acceptAgreement() {
        new SettingsPrefs(app).setShowAgreement(false);
    }

    /** Starts the screen with the in-app orientation lock on: upright (narrow keypad) or sideways (all keys). */
    private ActivityController<ActivityCalculator> start(boolean sideways) {
        // The lock is turned on so that the portrait flag alone decides the layout.
        AppPrefs.setOrientationLocked(app, true);
        // The portrait flag is the inverse of sideways: true gives the landscape keypad.
        AppPrefs.setPortraitLocked(app, !sideways);
        ActivityController<ActivityCalculator> controller = Robolectric.buildActivity(ActivityCalculator.class).setup();
        activity = controller.get();
        return controller;
    }

    /** Presses the keys and gives the display's number (its clipboard text). */
    private String press(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        // Called with no ids, this only reads the display; later tests use press() that way as a
        // getter.
        return ((CalcDisplay) activity.findViewById(R.id.display)).compactText;
    }

    private String clearAndPress(int... ids) {
        // C is pressed twice before each sequence, so the previous case's result does not carry
        // over into the next.
        press(R.id.c, R.id.c);
        return press(ids);
    }

    private void waitForLaunchCount(int count) throws InterruptedException {
        // Polls at most 500 times at 10 ms, about 5 s in total, idling the main looper each round,
        // because the launch count may be written later than setup returns.
        for (int i = 0; i < 500 && AppPrefs.getLaunchCount(app) < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The exact count is asserted, so a missing or a doubled launch both fail.
        assertEquals(count, AppPrefs.getLaunchCount(app));
    }

    @Test
    public void calculatesFromTheLauncherAndShowsTheTutorialOnTheFirstLaunchesOnly() throws Exception {
        // The same intent a launcher would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(ActivityCalculator.class, launcher).setup().get();
        View tutorial = activity.findViewById(R.id.tutorial);
        assertTrue(tutorial.isShown());
        tutorial.performClick();
        assertFalse(tutorial.isShown());

        assertEquals("AC", ((FuncButton) activity.findViewById(R.id.c)).getText().toString());
        assertEquals("4", press(R.id.digit1, R.id.digit2, R.id.plus, R.id.digit3, R.id.dot, R.id.digit7, R.id.dot,
                R.id.digit5, R.id.mul, R.id.digit4));
        // Once a number has been entered, the clear key's label changes from AC to C.
        assertEquals("C", ((FuncButton) activity.findViewById(R.id.c)).getText().toString());
        assertEquals("27", press(R.id.equal));
        assertTrue(((HistoryView) activity.findViewById(R.id.historyDisplay)).getText().toString().startsWith("12+3.75×4="));
        assertEquals("-27", press(R.id.plusminus));

        // Each launch count must be recorded before the next screen is built. The tutorial shows
        // on the first two launches and not on the third.
        waitForLaunchCount(1);
        activity = Robolectric.buildActivity(ActivityCalculator.class, launcher).setup().get();
        assertTrue(activity.findViewById(R.id.tutorial).isShown());
        waitForLaunchCount(2);
        activity = Robolectric.buildActivity(ActivityCalculator.class, launcher).setup().get();
        assertFalse(activity.findViewById(R.id.tutorial).isShown());
    }

    @Test
    public void keysFollowPrecedenceBracesMemorySecondFunctionsAndAngleMode() {
        start(true);
        // (2 + 3) × 4 = 20.
        assertEquals("20", clearAndPress(R.id.braceLeft, R.id.digit2, R.id.plus, R.id.digit3, R.id.braceRight, R.id.mul,
                R.id.digit4, R.id.equal));
        // 0.1 + 0.2 shows 0.3, not the raw double 0.30000000000000004.
        assertEquals("0.3", clearAndPress(R.id.dot, R.id.digit1, R.id.plus, R.id.dot, R.id.digit2, R.id.equal));
        // 2^3 × 3² = 8 × 9 = 72, and the 3rd root of 8 is 2, so 1 + 72 − 2 = 71.
        assertEquals("71", clearAndPress(R.id.digit1, R.id.plus, R.id.digit2, R.id.funcYX, R.id.digit3, R.id.mul,
                R.id.digit3, R.id.funcXpov2, R.id.minus, R.id.digit3, R.id.funcRootN, R.id.digit8, R.id.equal));
        // 8 ÷ 2E2 = 8 ÷ 200 = 0.04.
        assertEquals("0.04", clearAndPress(R.id.digit8, R.id.div, R.id.digit2, R.id.funcEE, R.id.digit2, R.id.equal));
        // The log of 8 to base 2 is 3, so 2 + 3 = 5.
        assertEquals("5", clearAndPress(R.id.digit2, R.id.plus, R.id.digit8, R.id.funcLogN, R.id.digit2, R.id.equal));
        // 4³ = 64, 1/2 = 0.5 and 3! = 6, so 64 + 0.5 − 6 = 58.5.
        assertEquals("58.5", clearAndPress(R.id.digit4, R.id.funcXpov3, R.id.plus, R.id.digit2, R.id.func1divX,
                R.id.minus, R.id.digit3, R.id.funcFactorial, R.id.equal));
        // 50% is 0.5; its square root squared gives 0.5 again once rounded for display, and the
        // sign key makes it −0.5.
        assertEquals("-0.5", clearAndPress(R.id.digit5, R.id.digit0, R.id.percent, R.id.funcRoot, R.id.funcXpov2,
                R.id.plusminus));

        // memory: M+ and M- add up, MR recalls, the MR key is selected while memory holds a value
        assertEquals("2", clearAndPress(R.id.digit5, R.id.mp, R.id.digit3, R.id.mm, R.id.c, R.id.mr));
        assertTrue(activity.findViewById(R.id.mr).isSelected());
        press(R.id.mc);
        assertFalse(activity.findViewById(R.id.mr).isSelected());

        // degrees, then 2nd: inverse functions, log2 and 2^x
        assertEquals("1", clearAndPress(R.id.digit9, R.id.digit0, R.id.funcSin));
        assertEquals("0.5", clearAndPress(R.id.digit6, R.id.digit0, R.id.funcCos));
        press(R.id.func2nd);
        assertEquals("sin⁻¹", ((FuncButton) activity.findViewById(R.id.funcSin)).getText().toString());
        // With 2nd on: asin 0.5 = 30°, ln becomes log₂ so log₂ 8 = 3, and exp becomes 2^x so 2^10
        // = 1024.
        assertEquals("30", clearAndPress(R.id.dot, R.id.digit5, R.id.funcSin));
        assertEquals("3", clearAndPress(R.id.digit8, R.id.funcLn));
        assertEquals("1024", clearAndPress(R.id.digit1, R.id.digit0, R.id.funcExp));
        press(R.id.func2nd);
        // The angle key is labelled with the mode it switches to, not the current one; the
        // indicator below shows the mode actually in use.
        assertEquals("Rad", ((FuncButton) activity.findViewById(R.id.funcDeg)).getText().toString());
        press(R.id.funcDeg);
        assertEquals("Deg", ((FuncButton) activity.findViewById(R.id.funcDeg)).getText().toString());
        assertEquals("RAD", ((CalcDegreeIndicator) activity.findViewById(R.id.degreeIndicator)).getText().toString());
        // In radians, cos π = −1, and cosh 0 = 1.
        assertEquals("-1", clearAndPress(R.id.funcPi, R.id.funcCos));
        assertEquals("1", clearAndPress(R.id.digit0, R.id.funcCosH));
    }

    @Test
    public void errorsShowTheErrorTextAndTheNextNumberStartsAfresh() {
        start(true);
        // Each row ends in an error: 5 ÷ 0, the square root of −4, the 2nd root of −4, tan 90°,
        // asin 2, 0.5!, and 1 ÷ 0.
        int[][] errors = {
            { R.id.digit5, R.id.div, R.id.digit0, R.id.equal },
            { R.id.digit4, R.id.plusminus, R.id.funcRoot },
            { R.id.digit2, R.id.funcRootN, R.id.digit4, R.id.plusminus, R.id.equal },
            { R.id.digit9, R.id.digit0, R.id.funcTan },
            { R.id.digit2, R.id.func2nd, R.id.funcSin },
            { R.id.dot, R.id.digit5, R.id.funcFactorial },
            { R.id.digit0, R.id.func1divX } };
        for (int[] keys : errors) {
            // The fifth row switches 2nd on, so the mode is reset before every row.
            AppPrefs.setSecondFunc(false);
            assertEquals("NaN", clearAndPress(keys));
            // On an error, the display's visible text differs from its compact value.
            assertEquals("W", ((CalcDisplay) activity.findViewById(R.id.display)).getText().toString());
            // + 1 = gives 1, so the error value is not used as an operand.
            assertEquals("1", press(R.id.plus, R.id.digit1, R.id.equal));
        }
    }

    @Test
    public void theStoredSkinPicksTheLayoutAndItIsRebuiltOnReturn() {
        // Upright, with the default skin.
        ActivityController<ActivityCalculator> controller = start(false);
        assertTrue(activity.findViewById(R.id.display) instanceof CalcDisplayTextViewDefault);
        assertTrue(activity.findViewById(R.id.tiled_default_1) != null);
        // The 7 entered here must survive every skin rebuild that follows.
        press(R.id.digit7);
        for (String skin : new String[] { "girl", "doodle", "old", "modern" }) {
            AppPrefs.setSkin(app, skin);
            // The return to the front rebuilds the layout with the newly stored skin.
            controller.pause().stop().restart().start().resume();
            assertTrue(skin, activity.findViewById(R.id.display) instanceof CalcDisplayTextView);
            assertTrue(skin, activity.findViewById(R.id.tiled_default_1) == null);
            assertEquals("7", press());
            // Each skin is recognised by a view or background that only it has.
            assertEquals(skin.equals("girl"), activity.findViewById(R.id.girl_tile_pattern) != null);
            assertEquals(skin.equals("doodle"), activity.findViewById(R.id.headerCurvedLayout1) != null);
            assertEquals(skin.equals("old"), activity.findViewById(R.id.display).getBackground() != null);
        }
        // Checked after the last skin in the loop, "modern".
        assertEquals(0xFFC0CFE1, ((HistoryView) activity.findViewById(R.id.historyDisplay)).getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theResizingTextTakesItsUpperBoundInSp() {
        // Built in code with no attributes, not from a layout.
        AutoResizeEditText text = new AutoResizeEditText(app, null);
        text.setText("1");
        // It gets an exact 1000 × 1000 size so the text fitting has room to work.
        text.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, 1000, 1000);
        // The value is in sp, which is the unit setTextSize(float) uses.
        text.setTextSize(40);
        // 28 to 40 sp at density 2: the largest size searched is 79 px
        assertEquals(79, text.getTextSize(), 0);
    }

    @Test
    public void aLongPressOnTheNumberCopiesAndPastesIt() {
        start(false);
        // 1234 ÷ 8 = 154.25.
        press(R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.div, R.id.digit8, R.id.equal);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Menu position 0 copies and position 1 pastes.
        chooseFromMenu(0);
        assertEquals("154.25", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Pasting "-2,500.5" drops the grouping comma, and the next line checks that the pasted
        // value then works as an operand: −2500.5 − 1 = −2501.5.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "-2,500.5"));
        chooseFromMenu(1);
        assertEquals("-2500.5", press());
        assertEquals("-2501.5", press(R.id.minus, R.id.digit1, R.id.equal));
    }

    private void chooseFromMenu(int position) {
        // The long click opens an AlertDialog with a list. The looper is idled so the list lays
        // out its rows before getChildAt is called.
        activity.findViewById(R.id.display).performLongClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** The banner holder the ad manager puts above the calculator, after the SDK delivers a banner. */
    private View holderAfterBanner() throws Exception {
        ViewGroup content = activity.findViewById(R.id.contentview);
        // The ad manager's holder is the first of the content view's two children.
        assertEquals(2, content.getChildCount());
        ViewGroup holder = (ViewGroup) content.getChildAt(0);
        // adLoaded is invoked by reflection on the banner inside the holder, standing in for the
        // SDK's callback; the holder's visibility is checked after it.
        Method adLoaded = MoPubView.class.getDeclaredMethod("adLoaded");
        adLoaded.setAccessible(true);
        adLoaded.invoke(holder.getChildAt(0));
        return holder;
    }

    @Test
    public void theAdHolderShowsABannerUnlessTheFullVersionIsBought() throws Exception {
        ActivityController<ActivityCalculator> controller = start(false);
        activity.findViewById(R.id.tutorial).performClick();
        assertEquals(View.VISIBLE, holderAfterBanner().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_about).getVisibility());
        // The first screen is destroyed before a second one is built with the purchase stored.
        controller.pause().stop().destroy();

        AppPrefs.setFullVersionPurchased(app);
        start(false);
        activity.findViewById(R.id.tutorial).performClick();
        // Once the full version is bought, both the holder and the about button are gone.
        assertEquals(View.GONE, holderAfterBanner().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_about).getVisibility());
    }

    @Test
    public void aBannerHandedToANewManagerOffGoogleNeedsNoHolder() {
        start(false);
        AdConfig.network = AdNetwork.AMAZON;
        try {
            // The test passes if constructing the manager with a banner throws nothing.
            new AdvertisingManager((ActivityCalculator) activity, new MoPubView(activity));
        } finally {
            AdConfig.network = AdNetwork.GOOGLE;
        }
    }

    @Test
    public void withoutAMoPubBannerAPauseStillEndsTheAdsAndTheResumeBuildsThemAgain() throws Exception {
        AdConfig.network = AdNetwork.AMAZON;
        try {
            // an AMAZON build never makes a MoPub banner
            Field banner = AdvertisingManager.class.getDeclaredField("mAdView");
            banner.setAccessible(true);
            banner.set(null, null);
            ActivityController<ActivityCalculator> controller = start(false);
            ViewGroup content = activity.findViewById(R.id.contentview);
            View ad = content.getChildAt(0);
            controller.pause().resume();
            // Pausing and resuming puts a new first child into the content view.
            assertNotSame(ad, content.getChildAt(0));
        } finally {
            AdConfig.network = AdNetwork.GOOGLE;
        }
    }
}
