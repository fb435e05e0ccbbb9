/*
 * Robolectric tests of the speech capture screen. UtteranceSource is a static source of what the
 * screen hears; it is cleared before each test and filled by the test. start() builds the screen
 * with the recognise-speech action and a FEATURE extra of 11. Each test then reads the details
 * text and the result the screen sets as it finishes.
 */
package com.huawei.hms.mlplugin.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.hms.mlsdk.asr.UtteranceSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MLAsrCaptureActivityTest {

    @Before
    public void setUp() {
        // Clearing the source stops one test's utterance from leaking into the next.
        UtteranceSource.clear();
    }

    private static MLAsrCaptureActivity start() {
        Intent intent = new Intent("com.huawei.hms.mlsdk.action.RECOGNIZE_SPEECH").putExtra("FEATURE", 11);
        return Robolectric.buildActivity(MLAsrCaptureActivity.class, intent).setup().get();
    }

    @Test
    public void returnsTheRecognisedText() {
        // Queued before start(), because recognition already happens while the screen is being set
        // up.
        UtteranceSource.say("三加五乘二");
        MLAsrCaptureActivity activity = start();

        assertEquals("三加五乘二", ((TextView) activity.findViewById(R.id.details)).getText().toString());
        assertTrue(activity.isFinishing());
        // The recognised text comes back in the "result" extra with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("三加五乘二", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void nothingHeardShowsItsStateThenReturnsTheError() {
        MLAsrCaptureActivity activity = start();

        String shown = ((TextView) activity.findViewById(R.id.details)).getText().toString();
        // The shown text can be any entry of the array, so the assertion's message prints the text
        // that was actually shown.
        assertTrue(shown, Arrays.asList(activity.getResources().getStringArray(R.array.state_nounderstand)).contains(shown));
        assertFalse(activity.isFinishing());

        // The screen only finishes once 1000 ms of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(11204, result.getIntExtra("errorCode", 0));
        assertEquals("no speech heard", result.getStringExtra("errorMessage"));
        assertEquals("", result.getStringExtra("result"));
        assertFalse(result.hasExtra("subErrorCode"));
    }
}
