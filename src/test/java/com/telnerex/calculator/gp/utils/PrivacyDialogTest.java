/*
 * Robolectric tests of the agreement dialog that ActivityCalculator shows on first launch. Its two
 * links open WebViewActivity with their URLs. Agree and visitor each record the choice in
 * SettingsPrefs, finish the screen and restart it without the dialog, while quit finishes the
 * screen and leaves the dialog due at the next launch.
 */
package com.telnerex.calculator.gp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brivirel.calculator.activity.ActivityCalculator;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.WebViewActivity;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;
import com.telnerex.calculator.gp.view.AgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityCalculator activity;

    @Before
    public void forgetAnEarlierTestsPreferences() {
        // The field is static and outlives a test, so it is cleared to keep this test from reusing
        // what an earlier one left there.
        PrivacyDialogHelper.settings = null;
    }

    /** Launches the main screen as the launcher does and gives the dialog showing over it, if any. */
    private Dialog launch() {
        // The package's launch intent starts the screen the same way the launcher does.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(ActivityCalculator.class, launcher).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AgreementDialog that is still showing counts; anything else gives null.
        return dialog instanceof AgreementDialog && dialog.isShowing() ? dialog : null;
    }

    /**
     * After a choice the screen finishes and starts ActivityCalculator again, and launching that
     * must not bring the dialog back.
     */
    private void assertRestarted() {
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityCalculator.class.getName(), next.getComponent().getClassName());
        assertNull(launch());
    }

    @Test
    public void firstLaunchShowsTheDialogWithItsLinksAndAgreeRestartsInFullMode() {
        Dialog dialog = launch();
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The content holds two clickable spans, in text order: the privacy policy first, then the
        // service agreement.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // These are the KEY_URL extras expected from the first and second link.
        String[] urls = { "https://www.calc-service.example/appchanneldata/privacy?source=default&aidx=20_",
                "https://www.calc-docs.example/legal/userAgreement.html" };
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("KEY_URL"));
        }

        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(new SettingsPrefs(app).isShowAgreement());
        assertFalse(new SettingsPrefs(app).isVisitorMode());
        assertRestarted();
    }

    @Test
    public void visitorRestartsInVisitorMode() {
        // The cancel button selects visitor mode; the agreement is still marked as answered.
        launch().findViewById(R.id.dialog_cancel).performClick();
        assertFalse(new SettingsPrefs(app).isShowAgreement());
        assertTrue(new SettingsPrefs(app).isVisitorMode());
        assertRestarted();
    }

    @Test
    public void quitClosesTheScreenAndTheDialogComesBackNextLaunch() {
        // The quit button finishes the screen without starting another and changes neither flag,
        // so the next launch shows the dialog again.
        launch().findViewById(R.id.dialog_quite).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(new SettingsPrefs(app).isShowAgreement());
        assertFalse(new SettingsPrefs(app).isVisitorMode());
        assertTrue(launch() != null);
    }
}
