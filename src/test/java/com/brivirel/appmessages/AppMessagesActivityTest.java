/*
 * Robolectric tests of AppMessagesActivity, which shows a campaign message as a dialog or a
 * full-screen image and reports the user's answer. Each test catches reports through
 * ResultCallback's target handler, which copies every message into results; result() drains the
 * main looper and expects exactly one. Text messages are checked through the latest AlertDialog,
 * and image messages through the activity's views, found by resource name. Every answered case
 * must also leave the activity finishing.
 */
package com.brivirel.appmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppMessagesActivityTest {

    /**
     * Holds copies of the reported messages, because the looper recycles each original after
     * handleMessage returns.
     */
    private final List<Message> results = new ArrayList<>();

    @Before
    public void listen() {
        // Re-pointed before each test at this instance's list, so a handler from an earlier test
        // collects nothing more.
        ResultCallback.setTarget(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(Message.obtain(msg));
            }
        });
    }

    private static CampainHolder holder() {
        CampainHolder holder = new CampainHolder();
        holder.id = "spring";
        return holder;
    }

    /**
     * Builds the launch intent with the full-screen flag and both campaign parcels under the extra
     * keys the activity reads, then drives it through create, start and resume.
     */
    private static Activity start(CampainMessage message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppMessagesActivity.class)
                .putExtra("is_full_screen", true).putExtra("CampainHolder", holder())
                .putExtra("CampainMessage", message);
        return Robolectric.buildActivity(AppMessagesActivity.class, intent).setup().get();
    }

    /**
     * Passing an empty positive text lets a test check that the Yes button is hidden.
     */
    private static CampainMessage text(String positive) {
        CampainMessage message = new CampainMessage();
        message.title = "News";
        message.text = "A new version is out";
        message.positiveButtonText = positive;
        message.negativeButtonText = "Later";
        message.url = "http://127.0.0.1/new";
        return message;
    }

    /**
     * Writes a real 60x100 PNG into the cache folder, so the activity can decode it from
     * portraitImage.path.
     */
    private static CampainMessage image(String url) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CampainMessage message = new CampainMessage();
        message.isImage = true;
        message.isPortrait = true;
        message.portraitImage = new CampainImage();
        message.portraitImage.path = file.getPath();
        message.url = url;
        return message;
    }

    private Message result() {
        // Reports are posted to the main looper, so it must idle before counting; zero reports or
        // more than one fail the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static void assertOpened(Activity activity, String url) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void textMessageAnsweredYesOpensTheLinkAndReturnsTheCampaign() {
        Activity activity = start(text("Update"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("News", shadowOf(dialog).getTitle().toString());
        assertEquals("A new version is out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Message result = result();
        assertEquals(Activity.RESULT_OK, result.arg1);
        assertEquals(3, result.what);
        // Reading the parcels back needs a class loader that knows the campaign classes.
        result.getData().setClassLoader(CampainHolder.class.getClassLoader());
        assertEquals("spring", ((CampainHolder) result.getData().getParcelable("CampainHolder")).id);
        assertEquals("News", ((CampainMessage) result.getData().getParcelable("CampainMessage")).title);
        assertOpened(activity, "http://127.0.0.1/new");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textMessageAnsweredNoCancelsAndWithoutPositiveTextHasNoYes() {
        Activity activity = start(text(""));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // With an empty positive text, the button still exists but is GONE.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Message result = result();
        assertEquals(Activity.RESULT_CANCELED, result.arg1);
        // A cancel carries no campaign data and opens no link.
        assertTrue(result.getData().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageMessageClosedCancels() throws Exception {
        Activity activity = start(image(""));
        ImageView image = activity.findViewById(activity.getResources()
                .getIdentifier("appmessages_image", "id", activity.getPackageName()));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        // The decoded bitmap keeps its 60 pixel width, and the view's layout height is 100, the
        // image's height.
        assertEquals(100, image.getLayoutParams().height);
        // Unlike an answered dialog, the image screen stays open until the user acts.
        assertFalse(activity.isFinishing());

        activity.findViewById(activity.getResources()
                .getIdentifier("appmessages_close", "id", activity.getPackageName())).performClick();
        assertEquals(Activity.RESULT_CANCELED, result().arg1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageMessageTappedOpensTheLink() throws Exception {
        Activity activity = start(image("http://127.0.0.1/sale"));
        View image = activity.findViewById(activity.getResources()
                .getIdentifier("appmessages_image", "id", activity.getPackageName()));
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A press alone reports nothing; the tap counts only when the finger lifts.
        assertTrue(results.isEmpty());
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));

        assertEquals(Activity.RESULT_OK, result().arg1);
        assertOpened(activity, "http://127.0.0.1/sale");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingExtrasOrImageCloseAtOnce() throws Exception {
        // Without any extras the activity finishes during setup.
        Activity bare = Robolectric.buildActivity(AppMessagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppMessagesActivity.class)).setup().get();
        assertTrue(bare.isFinishing());
        CampainMessage missing = image("");
        // A path that names no file leaves nothing to show, which also closes the screen at once.
        missing.portraitImage.path += ".gone";
        assertTrue(start(missing).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // Neither early close sends a report.
        assertTrue(results.isEmpty());
    }
}
