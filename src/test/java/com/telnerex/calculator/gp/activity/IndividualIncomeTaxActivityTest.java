/*
 * Robolectric tests of the individual income tax screen and IncomeTaxCalculator. Each test stores
 * a theme position that picks one of two layouts, types a salary and an insurance amount, clicks
 * calculate and reads back the tax and the net pay. Salary less insurance less a 3500 allowance is
 * taxed by bracket: the bracket's rate times the taxable amount, less that bracket's quick
 * deduction. Net pay is salary less insurance less tax. Rejected input must show its toast and
 * blank both result fields, and an input watcher rewrites dots and overlong text as it is typed.
 */
package com.telnerex.calculator.gp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.utils.IncomeTaxCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndividualIncomeTaxActivityTest {

    /**
     * The stored theme position decides which layout the activity inflates. Position 0 fills
     * bindingOne and leaves bindingTwo null, and position 1 does the opposite.
     */
    private static IndividualIncomeTaxActivity start(int themePos) {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes the value synchronously, so it is stored before setup() creates the
        // activity that reads it.
        context.getSharedPreferences("Preferences", Context.MODE_MULTI_PROCESS).edit().putInt("theme_pos", themePos).commit();
        Intent intent = new Intent(context, IndividualIncomeTaxActivity.class);
        // setup() drives the activity through create, start and resume, so the bindings and views
        // exist when this returns.
        return Robolectric.buildActivity(IndividualIncomeTaxActivity.class, intent).setup().get();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void layoutOneShowsTaxAndNetPayThenResetsAndCloses() {
        IndividualIncomeTaxActivity activity = start(0);
        assertEquals(null, activity.bindingTwo);
        activity.bindingOne.valueField.setText("10000");
        activity.bindingOne.inputField.setText("1000");
        activity.bindingOne.firstButton.performClick();
        // 10000 - 1000 - 3500 = 5500 taxable: 20 % less 555.
        assertEquals("545.00", activity.bindingOne.resultText.getText().toString());
        // Net pay is 10000 - 1000 - 545 = 8455.
        assertEquals("8455.00", activity.bindingOne.titleText.getText().toString());
        assertEquals(string(R.string.individual_check_seven), ShadowToast.getTextOfLatestToast());

        // The second button empties both input fields; the icon then finishes the screen.
        activity.bindingOne.secondButton.performClick();
        assertEquals("", activity.bindingOne.valueField.getText().toString());
        assertEquals("", activity.bindingOne.inputField.getText().toString());
        activity.bindingOne.iconImage.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void layoutTwoShowsTaxAndNetPayAndBackCloses() {
        IndividualIncomeTaxActivity activity = start(1);
        assertEquals(null, activity.bindingOne);
        activity.bindingTwo.secondInput.setText("50000");
        activity.bindingTwo.inputField.setText("0");
        activity.bindingTwo.firstButton.performClick();
        // 46500 taxable: 30 % less 2755.
        assertEquals("11195.00", activity.bindingTwo.resultText.getText().toString());
        // Net pay is 50000 - 0 - 11195 = 38805, with no insurance deducted.
        assertEquals("38805.00", activity.bindingTwo.titleText.getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bracketsApplyTheirRateAndQuickDeduction() {
        Context context = RuntimeEnvironment.getApplication();
        // {taxable amount, tax}: the first bracket, then each later bracket's lower edge (and one just below one).
        double[][] cases = {{1000, 30}, {1500, 45}, {4499, 344.9}, {4500, 345}, {9000, 1245},
                {35000, 7745}, {55000, 13745}, {80000, 22495}};
        for (double[] c : cases) {
            // Adding the 3500 allowance back and passing "0" insurance makes the taxable amount
            // exactly c[0]. For example, 4499 gives 10 % less 105 = 344.9 and 4500 gives 20 % less
            // 555 = 345, so neighbouring brackets meet without a jump.
            assertTrue(IncomeTaxCalculator.checkSalaryInput(context, String.valueOf(c[0] + 3500), "0"));
            // calculateTax takes only the context, so it works on the values the check just before
            // it accepted.
            String[] result = IncomeTaxCalculator.calculateTax(context);
            // result[0] is the tax and result[1] is the net pay. Both sides go through
            // formatMoney, so only the amounts are compared, not the formatting.
            assertEquals("amount " + c[0], IncomeTaxCalculator.formatMoney(c[1]), result[0]);
            assertEquals("amount " + c[0], IncomeTaxCalculator.formatMoney(c[0] + 3500 - c[1]), result[1]);
        }
    }

    @Test
    public void invalidInputIsAnsweredWithItsToastAndClearsTheResults() {
        IndividualIncomeTaxActivity activity = start(0);
        EditText salary = activity.bindingOne.valueField;
        EditText insurance = activity.bindingOne.inputField;
        salary.setText("9000");
        insurance.setText("500");
        // A valid calculation comes first, so the results are filled and each failing case below
        // shows that a rejection clears them.
        activity.bindingOne.firstButton.performClick();
        assertFalse(activity.bindingOne.resultText.getText().toString().isEmpty());

        // Each row holds a salary, an insurance amount and the toast expected for them.
        String[][] cases = {{"4000", "500", string(R.string.individual_check_three)},
                {"", "500", string(R.string.individual_check_six)},
                {"9000", "", string(R.string.individual_check_five)},
                {"0.", "500", string(R.string.individual_check_three)}};
        for (String[] c : cases) {
            salary.setText(c[0]);
            insurance.setText(c[1]);
            activity.bindingOne.firstButton.performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertEquals("", activity.bindingOne.resultText.getText().toString());
            assertEquals("", activity.bindingOne.titleText.getText().toString());
        }
        // Text with a letter is passed straight to the checker, which returns false and shows
        // individual_check_four.
        assertFalse(IncomeTaxCalculator.checkSalaryInput(activity, "12a", "0"));
        assertEquals(string(R.string.individual_check_four), ShadowToast.getTextOfLatestToast());

        // The input watcher: a leading "." gets a 0, a second "." is cut off, more than 18 characters are cut.
        salary.setText(".5");
        assertEquals("0.5", salary.getText().toString());
        salary.setText("1.2.3");
        // All of "1.2.3" arrives at once; the watcher keeps the text up to the second dot and
        // toasts individual_check.
        assertEquals("1.", salary.getText().toString());
        assertEquals(string(R.string.individual_check), ShadowToast.getTextOfLatestToast());
        salary.setText("1234567890123456789");
        assertEquals("123456789012345678", salary.getText().toString());
        assertEquals(string(R.string.individual_check_one) + 18 + string(R.string.individual_check_two),
                ShadowToast.getTextOfLatestToast());
    }
}
