/*
 * Robolectric tests of the three-row currency converter and its picker, TaxChoose, run against a
 * StandInServer whose address is saved in the "app_tax" preferences as "rate_server". The activity
 * fetches rates off the main thread and stores them in those preferences, as "rate2"/"rate3"
 * values and "title" codes. The tests therefore poll the preferences or the toast count while
 * idling the main looper. Keypad clicks type into the selected row, and the other two rows are
 * converted through rates from CNY. Picking a currency goes through a result with code 65 and a
 * new fetch, which either updates the row or rolls it back with a toast.
 */
package com.telnerex.calculator.gp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;
import com.telnerex.standin.ExchangeRates;
import com.telnerex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TaxExchangeActivityTest {

    // The stand-in's rates from CNY: 1/7.1 USD, 0.92/7.1 EUR, 150/7.1 JPY, to six digits.
    private static final double USD = 0.140845, EUR = 0.129577, JPY = 21.1268;

    private StandInServer server;
    private SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server, and ExchangeRates.register installs the rate answers on
        // it.
        server = StandInServer.start(0);
        ExchangeRates.register(server);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_tax", Context.MODE_PRIVATE);
        // The address is saved before any activity starts, so the first fetch already goes to this
        // server.
        prefs.edit().putString("rate_server", server.url("")).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static TaxExchangeActivity start(int themePos) {
        Context context = RuntimeEnvironment.getApplication();
        // Position 0 shows oneBinding and position 1 shows twoBinding, which is why the tests read
        // the binding that matches their start().
        context.getSharedPreferences("Preferences", Context.MODE_MULTI_PROCESS).edit().putInt("theme_pos", themePos).commit();
        return Robolectric.buildActivity(TaxExchangeActivity.class, new Intent(context, TaxExchangeActivity.class)).setup().get();
    }

    /**
     * The loop runs up to 500 rounds of 20 ms, about ten seconds. Each round idles the main looper
     * so the fetch's posted results get delivered, and the final assert turns a timeout into a
     * test failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void press(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            // Idling after each click lets that key's posted UI updates finish before the next key
            // is pressed.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Starts the picker the way a click on a currency does, and returns its request intent. */
    private static Intent pick(TaxExchangeActivity activity, int nameId) {
        press(activity, nameId);
        // This call consumes the recorded request. The same intent then builds TaxChoose and is
        // handed back through receiveResult, which matches the result to the request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TaxChoose.class.getName(), request.getComponent().getClassName());
        return request;
    }

    @Test
    public void typingInAnyRowConvertsTheOtherTwoWithTheServersRates() throws Exception {
        TaxExchangeActivity activity = start(0);
        waitFor(() -> prefs.contains("rate2"));
        assertEquals(String.valueOf(USD), prefs.getString("rate2", null));
        assertEquals(String.valueOf(EUR), prefs.getString("rate3", null));
        assertEquals("CNY", text(activity, R.id.code_1));
        assertEquals("美元", activity.oneBinding.keyText18.getText().toString());

        // Row one takes input before any row is clicked; "1" then "00" gives 100 CNY, and each
        // other row is its rate times 100.
        press(activity, R.id.num_1, R.id.num_00);
        assertEquals("100", text(activity, R.id.edit_1));
        assertEquals(String.valueOf(USD * 100), text(activity, R.id.edit_2));
        assertEquals(String.valueOf(EUR * 100), text(activity, R.id.edit_3));

        // Clicking the second row makes it the input. Then 2.5 USD converts to 1 / USD * 2.5 CNY
        // and EUR / USD * 2.5 EUR.
        press(activity, R.id.edit_2, R.id.num_2, R.id.num_dot, R.id.num_5);
        assertEquals("2.5", text(activity, R.id.edit_2));
        assertEquals(String.valueOf(1.0 / USD * 2.5), text(activity, R.id.edit_1));
        assertEquals(String.valueOf(EUR / USD * 2.5), text(activity, R.id.edit_3));
        // The top row's hint shows 100 units of the input row's currency converted into the top
        // row's currency.
        assertEquals(String.valueOf(100 / USD), activity.oneBinding.topValueText.getHint().toString());

        // The second dot is rejected with a toast and the row keeps "0.".
        press(activity, R.id.edit_3, R.id.num_0, R.id.num_dot, R.id.num_dot);
        assertEquals("0.", text(activity, R.id.edit_3));
        assertEquals(string(R.string.individual_check), ShadowToast.getTextOfLatestToast());
        // Delete removes the dot and 4 is appended to the remaining "0", so no leading zero is
        // stripped; row two becomes USD / EUR * 4.
        press(activity, R.id.num_del, R.id.num_4);
        assertEquals("04", text(activity, R.id.edit_3));
        assertEquals(String.valueOf(USD / EUR * 4), text(activity, R.id.edit_2));
        // Once the input row is empty, every row is blanked.
        press(activity, R.id.num_del, R.id.num_del);
        assertEquals("", text(activity, R.id.edit_1) + text(activity, R.id.edit_2) + text(activity, R.id.edit_3));

        press(activity, R.id.num_7, R.id.num_c);
        assertEquals("", text(activity, R.id.edit_1) + text(activity, R.id.edit_2) + text(activity, R.id.edit_3));
        // The individual_tax button closes this screen.
        press(activity, R.id.individual_tax);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedCurrencyIsFetchedAndTheTypedRowIsConvertedAgain() throws Exception {
        TaxExchangeActivity activity = start(1);
        waitFor(() -> prefs.contains("rate2"));
        // Row two is the input with 10 before the third row's currency is changed.
        press(activity, R.id.edit_2, R.id.num_1, R.id.num_0);
        Intent request = pick(activity, R.id.name_3);

        TaxChoose choose = Robolectric.buildActivity(TaxChoose.class, request).setup().get();
        ListView list = choose.listView;
        waitFor(() -> list.getCount() > 0);
        int jpy = 0;
        // The scan assumes the list contains a JPY entry and would run past the end if it did not.
        while (!list.getItemAtPosition(jpy).toString().startsWith("JPY")) {
            jpy++;
        }
        shadowOf(list).performItemClick(jpy);
        assertTrue(choose.isFinishing());
        assertEquals(65, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("JPY", result.getStringExtra("code"));
        assertEquals("日元", result.getStringExtra("name"));

        // Delivering the pick starts a fetch for JPY, and "title5" holds the third row's code once
        // that fetch is applied.
        shadowOf(activity).receiveResult(request, 65, result);
        waitFor(() -> "JPY".equals(prefs.getString("title5", null)));
        assertEquals(String.valueOf(JPY), prefs.getString("rate3", null));
        assertEquals("JPY", text(activity, R.id.code_3));
        assertEquals("日元", activity.twoBinding.keyText20.getText().toString());
        // The middle row stays the input: the others are recomputed from its 10.
        assertEquals("10", text(activity, R.id.edit_2));
        assertEquals(String.valueOf(1.0 / USD * 10), text(activity, R.id.edit_1));
        // Row three is recomputed from row two's 10 as JPY / USD * 10.
        assertEquals(String.valueOf(JPY / USD * 10), text(activity, R.id.edit_3));
    }

    @Test
    public void codeTheServerDoesNotKnowShowsItsToastAndRollsBack() throws Exception {
        TaxExchangeActivity activity = start(0);
        waitFor(() -> prefs.contains("rate2"));
        Intent request = pick(activity, R.id.name_1);
        // The server has no rate for XYZ, so the fetch fails with the tax_server toast and the
        // first row keeps its code, name, title and rates.
        shadowOf(activity).receiveResult(request, 65, new Intent().putExtra("code", "XYZ").putExtra("name", "未知"));
        waitFor(() -> string(R.string.tax_server).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CNY", text(activity, R.id.code_1));
        assertEquals("人民币", activity.oneBinding.keyText16.getText().toString());
        // The default is also "CNY", so this passes whether "title1" was left unset or written
        // back as CNY.
        assertEquals("CNY", prefs.getString("title1", "CNY"));
        assertEquals(USD, activity.rateModel.rate2, 0);
    }

    @Test
    public void withoutTheServerTheSavedRatesStayAndPicksRollBack() throws Exception {
        // Starting and stopping a server yields an address with nothing listening on it, so every
        // fetch in this test fails.
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        prefs.edit().putString("rate_server", gone.url("")).commit();
        TaxExchangeActivity activity = start(1);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(string(R.string.net_check), ShadowToast.getTextOfLatestToast());
        // With no fetched rate, the middle hint comes from the rate the activity already holds.
        assertEquals(String.valueOf(0.1557 * 100), activity.twoBinding.middleValueText.getHint().toString());

        Intent request = pick(activity, R.id.name_2);
        // The failed fetch for the picked code counts as a second network toast, and the row stays
        // USD.
        shadowOf(activity).receiveResult(request, 65, new Intent().putExtra("code", "JPY").putExtra("name", "日元"));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(string(R.string.net_check), ShadowToast.getTextOfLatestToast());
        assertEquals("USD", text(activity, R.id.code_2));

        // The picker's own list fetch fails as well, giving a third toast and an empty list.
        TaxChoose choose = Robolectric.buildActivity(TaxChoose.class, request).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(string(R.string.net_check), ShadowToast.getTextOfLatestToast());
        assertEquals(0, choose.listView.getCount());
    }
}
