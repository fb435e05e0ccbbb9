/*
 * Drives the business insurance screen from values stored in CarSpendPrefs, the way the earlier
 * car-cost screen leaves them. Each test writes the prefs and the theme, builds the activity with
 * a car price, and idles the main looper. It then changes choosers, check boxes and the passenger
 * input, and reads the total and every TextView's text. theme_pos 0 gives the bindingOne layout
 * and 1 gives bindingTwo. Some amounts are derived from the car price and the stored values, and
 * changes are written back to the prefs.
 */
package com.telnerex.calculator.gp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.prefs.CarSpendPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessInsuranceActivityTest {

    /**
     * Key/value pairs laid flat: even indexes are pref keys and each following entry is that key's
     * value.
     */
    private static final String[] AMOUNTS = {"result_2", "710.0", "result_3", "2000.00", "result_4", "800.00",
            "result_5", "0.0019", "result_6", "300.00", "result_7", "0.00", "result_8", "142.00", "result_9", "50",
            "result_10", "400.0"};

    /** Writes the car_must_spend inputs (all six boxes checked, the first choices) and starts the screen. */
    private static BusinessInsuranceActivity start(int themePos, String result1, String carPrice) {
        Context context = RuntimeEnvironment.getApplication();
        // theme_pos selects the layout, and commit writes it synchronously, before the activity
        // reads it.
        context.getSharedPreferences("Preferences", Context.MODE_MULTI_PROCESS).edit().putInt("theme_pos", themePos).commit();
        CarSpendPrefs prefs = CarSpendPrefs.getInstance(context);
        prefs.putString("result_1", result1);
        for (int i = 0; i < AMOUNTS.length; i += 2) {
            prefs.putString(AMOUNTS[i], AMOUNTS[i + 1]);
        }
        prefs.putString("result_2_info", context.getString(R.string.dialog_w_1));
        prefs.putString("result_5_info", context.getString(R.string.dialog_p_1));
        prefs.putString("result_10_info", context.getString(R.string.dialog_n_1));
        // Boxes 3, 4, 6, 7, 8 and 9 are checked, while 2, 5 and 10 keep their stored default.
        for (int n : new int[]{3, 4, 6, 7, 8, 9}) {
            prefs.putBoolean("result_" + n + "_check", true);
        }
        Intent intent = new Intent(context, BusinessInsuranceActivity.class).putExtra("carPrice", carPrice);
        BusinessInsuranceActivity activity = Robolectric.buildActivity(BusinessInsuranceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void choose(View chooser, int item) {
        chooser.performClick();
        // The click opens an AlertDialog, and clickOnItem picks the list entry at that index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(TextView input, String text) {
        // setText fires the input's text watchers, and the idle lets any posted recalculation run.
        input.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String total(BusinessInsuranceActivity activity) {
        return ((TextView) activity.findViewById(R.id.insurance_total)).getText().toString();
    }

    /**
     * Collects the text of every TextView, visible or not, depth-first, and does not descend into
     * TextViews.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> texts(BusinessInsuranceActivity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    @Test
    public void layoutOneTotalsTheCarPriceOptionsAndFollowsAChooserTheChecksAndThePassengers() {
        BusinessInsuranceActivity activity = start(0, "5000.00", "200000");
        // Glass 200000 x 0.0019 = 380; no-deductible 20 % of (2000 + 710) = 542.
        assertTrue(texts(activity).containsAll(Arrays.asList("380.00", "542.00", "50")));
        // 5324.00 = 710 + 2000 + 800 + 380 + 300 + 542 + 142 + 50 + 400, so result_1 is not in the
        // total.
        assertEquals("5324.00", total(activity));

        choose(activity.bindingOne.imageThree, 1);
        assertTrue(texts(activity).containsAll(Arrays.asList("1026.0", activity.getString(R.string.dialog_w_2), "605.20", "205.20")));
        assertEquals("5766.40", total(activity));

        click(activity.bindingOne.checkTwo);
        // Unchecking checkTwo removes 800.
        assertEquals("4966.40", total(activity));
        // Without vehicle damage the no-deductible part is 20 % of 1026 only.
        click(activity.bindingOne.checkOne);
        // 4966.40 − 2000 − (605.20 − 205.20) = 2566.40, and the unchecked state is saved as false.
        assertEquals("2566.40", total(activity));
        assertEquals(false, CarSpendPrefs.getInstance(activity).getBoolean("result_3_check", true));

        type(activity.bindingOne.inputField, "100");
        // Going from 50 to 100 passengers adds 50, and the value is saved formatted as "100.00".
        assertEquals("2616.40", total(activity));
        assertEquals("100.00", CarSpendPrefs.getInstance(activity).getString("result_9", ""));
        // Deleting the leading 1 leaves "00" with the cursor before it.
        activity.bindingOne.inputField.setSelection(1);
        activity.bindingOne.inputField.getText().delete(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // "00" is normalized to "0", taking the 100 back out of the total.
        assertEquals("0", activity.bindingOne.inputField.getText().toString());
        assertEquals("2516.40", total(activity));
        // imageOne acts as the back button.
        click(activity.bindingOne.imageOne);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void layoutTwoPricesGlassAndScratchesByTheCarPrice() {
        BusinessInsuranceActivity activity = start(1, "5000.00", "600000");
        // The second layout leaves bindingOne null.
        assertEquals(null, activity.bindingOne);
        // The saved first scratch cover (400.0, picked below 300000) is priced at this car price.
        assertTrue(texts(activity).contains("850.0"));
        choose(activity.bindingTwo.prevButton, 1);
        // Imported glass: 600000 x 0.0031.
        assertTrue(texts(activity).containsAll(Arrays.asList("1860.00", activity.getString(R.string.dialog_p_2))));
        choose(activity.bindingTwo.deleteButton, 0);
        // From 500000 on, the first scratch cover costs 850.
        assertTrue(texts(activity).contains("850.0"));
        assertEquals("7254.00", total(activity));
        assertEquals("850.0", CarSpendPrefs.getInstance(activity).getString("result_10", ""));
    }

    @Test
    public void withoutAStoredResultAmountsStayBlankAndWithZeroTheyStayZero() {
        // An empty result_1 leaves the total blank and hides the chosen amounts, though the chosen
        // label still shows.
        BusinessInsuranceActivity blank = start(1, "", "200000");
        choose(blank.bindingTwo.nextButton, 6);
        click(blank.bindingTwo.checkOne);
        assertEquals("", total(blank));
        List<String> texts = texts(blank);
        assertTrue(texts.contains(blank.getString(R.string.dialog_w_7)));
        assertTrue(!texts.contains("2242.0") && !texts.contains("710.0"));

        // With "0.00" the total shows zero rather than blank, and the chosen amounts are still
        // hidden.
        BusinessInsuranceActivity zero = start(0, "0.00", "200000");
        choose(zero.bindingOne.imageTwo, 3);
        click(zero.bindingOne.checkThree);
        type(zero.bindingOne.inputField, "70");
        assertEquals("0.00", total(zero));
        assertTrue(texts(zero).contains(zero.getString(R.string.dialog_n_4)));
        assertTrue(!texts(zero).contains("1140.0") && !texts(zero).contains("400.0"));
    }
}
