/*
 * Robolectric tests of the application object. App.getInstance(), CalcApplication.getInstance()
 * and App.getAppContext() all return the same object. The first start records an open count and a
 * version code in the "comment_event" preferences. While the agreement is still pending, no
 * ForegroundTracker is among the registered activity lifecycle callbacks; the tests read the
 * framework's private callback list by reflection to check this.
 */
package com.telnerex.calculator.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivirel.calculator.AngleMode;
import com.brivirel.calculator.CalcApplication;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;
import com.telnerex.calculator.gp.viewmodel.ForegroundTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static List<?> lifecycleCallbacks(Application app) throws Exception {
        // A private framework field that holds the registered activity lifecycle callbacks.
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        return (List<?>) field.get(app);
    }

    @Test
    public void firstStartCountsTheLaunchAndWaitsForTheAgreement() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, CalcApplication.getInstance());
        assertSame(app, App.getAppContext());

        SharedPreferences events = app.getSharedPreferences("comment_event", Context.MODE_PRIVATE);
        // The first start counts one open and stores version code 1.
        assertEquals(1, events.getInt("openCount", 0));
        assertEquals(1, events.getInt("versionCode", 0));
        assertTrue(new SettingsPrefs(app).isShowAgreement());
        for (Object callback : lifecycleCallbacks(app)) {
            assertFalse(callback instanceof ForegroundTracker);
        }

        new SettingsPrefs(app).setShowAgreement(false);
        // Calling onCreate a second time, after the agreement is accepted, leaves the open count
        // at 1.
        app.onCreate();
        // This only checks that getInstance() runs without throwing.
        ForegroundTracker.getInstance();
        assertEquals(1, events.getInt("openCount", 0));
    }

    @Test
    public void angleModeIsKeptAcrossToggles() {
        CalcApplication app = CalcApplication.getInstance();
        // The angle mode starts in DEGREE, and each toggle switches between DEGREE and RAD.
        assertEquals(AngleMode.DEGREE, app.getAngleMode());
        app.toggleAngleMode();
        assertEquals(AngleMode.RAD, app.getAngleMode());
        app.toggleAngleMode();
        assertEquals(AngleMode.DEGREE, app.getAngleMode());
    }
}
