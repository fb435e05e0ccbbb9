/*
 * Opens the house-loan result screen with a theme, a loan type and string extras. It checks the
 * two tabs, equal installment and equal principal, and each tab's summary and bill list. page
 * selects a tab through the TabLayout and returns the fragment's view from MyPagerAdapter.
 * assertRow binds one bill row straight from the adapter, without scrolling, and checks its
 * period, payment and remaining total. Type 0 reads the business extras, 1 the fund extras and 2
 * both; amounts are in units of 10000 and mortgage is the number of months.
 */
package com.telnerex.calculator.gp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.adapter.HouseAdapter;
import com.telnerex.calculator.gp.fragment.MyPagerAdapter;
import com.telnerex.calculator.gp.fragment.PrincipalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HouseLoanResultActivityTest {

    private static HouseLoanResultActivity start(int themePos, int type, String... extras) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putInt("theme_pos", themePos).commit();
        Intent intent = new Intent(app, HouseLoanResultActivity.class).putExtra("type", type);
        // Extras come as name/value pairs and are all put as strings.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        HouseLoanResultActivity activity = Robolectric.buildActivity(HouseLoanResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Selects the tab and returns that page's view. */
    private static View page(HouseLoanResultActivity activity, int index, String title) {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(title, tabs.getTabAt(index).getText().toString());
        tabs.getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index, pager.getCurrentItem());
        // Returns the fragment's view, expecting getItem to give back the fragment that is already
        // attached.
        return ((MyPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Checks the summary (monthly payment, interest, total) of a page. */
    private static void assertSummary(View page, String month, String interest, String total) {
        assertEquals(month, text(page, R.id.month_pay));
        assertEquals(interest, text(page, R.id.interest_pay));
        assertEquals(total, text(page, R.id.total_rental));
    }

    /** Binds the bill row at the position and checks its period, payment and remaining balance. */
    private static void assertRow(View page, int position, String payment, String remaining) {
        RecyclerView list = page.findViewById(R.id.bill_content);
        HouseAdapter adapter = (HouseAdapter) list.getAdapter();
        // Builds a holder with view type 0 and binds it directly, so rows far off screen can be
        // checked.
        HouseAdapter.HouseViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        // The period column is position + 1.
        assertEquals(String.valueOf(position + 1), holder.countText.getText().toString());
        assertEquals(payment, holder.provideText.getText().toString());
        assertEquals(remaining, holder.surplusText.getText().toString());
    }

    @Test
    public void commercialLoanShowsBothPlansTogglesTheBillAndGoesBack() {
        HouseLoanResultActivity activity = start(0, 0, "businessLoan", "100", "businessTax", "4.9", "mortgage", "360");

        View installment = page(activity, 0, "等额本息");
        // A loan of 100 × 10000 at 4.9 %/12 over 360 months gives the annuity 5307.27. Interest is
        // 91.06 × 10000, and the total is 100 + 91.06.
        assertSummary(installment, "5307.27", "91.06", "191.06");
        assertEquals(360, ((RecyclerView) installment.findViewById(R.id.bill_content)).getAdapter().getItemCount());
        // The remaining column is the unpaid sum of payments, about 359 × 5307.27, not the unpaid
        // principal, and it reaches 0.00 at row 359.
        assertRow(installment, 0, "5307.27", "1905308.93");
        assertRow(installment, 359, "5307.27", "0.00");

        View billTitle = installment.findViewById(R.id.bill_title);
        View list = installment.findViewById(R.id.bill_content);
        View mark = installment.findViewById(R.id.guide_mark);
        // The first click hides the bill and turns the mark to −90°, and a second click shows it
        // again at 90°.
        installment.findViewById(R.id.bill_detail).performClick();
        assertEquals(View.INVISIBLE, billTitle.getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(-90f, mark.getRotation(), 0f);
        installment.findViewById(R.id.bill_detail).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(90f, mark.getRotation(), 0f);

        View principal = page(activity, 1, "等额本金");
        // First month: 1000000/360 + 1000000 × 0.049/12 = 2777.78 + 4083.33 = 6861.11.
        assertSummary(principal, "6861.11", "73.70", "173.70");
        // Each month drops by 2777.78 × 0.049/12 = 11.34, so the last payment is 2777.78 + 11.34 =
        // 2789.12.
        assertEquals("11.34", text(principal, R.id.month_difference));
        assertRow(principal, 0, "6861.11", "1730180.56");
        assertRow(principal, 359, "2789.12", "0.00");
        principal.findViewById(R.id.bill_detail).performClick();
        assertEquals(View.INVISIBLE, principal.findViewById(R.id.bill_content).getVisibility());

        assertFalse(activity.isFinishing());
        // The view with id individual_tax finishes the screen.
        activity.findViewById(R.id.individual_tax).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void combinedLoanSumsBothLoansInTheSecondLayout() {
        HouseLoanResultActivity activity = start(1, 2, "businessLoan", "100", "businessTax", "4.9",
                "fundLoan", "50", "fundTax", "3.25", "mortgage", "240");

        View installment = page(activity, 0, "等额本息");
        assertSummary(installment, "9380.42", "75.13", "225.13");
        assertRow(installment, 0, "9380.42", "2241920.21");
        assertRow(installment, 239, "9380.42", "0.00");

        View principal = page(activity, 1, "等额本金");
        // 1000000/240 + 4083.33 = 8250.00, plus 500000/240 + 500000 × 0.0325/12 = 3437.50, gives
        // 11687.50. The monthly drop is 17.01 + 5.64 = 22.66.
        assertSummary(principal, "11687.50", "65.52", "215.52");
        assertEquals("22.66", text(principal, R.id.month_difference));
        assertRow(principal, 0, "11687.50", "2143531.25");
        assertRow(principal, 239, "6272.66", "0.00");

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsBothPlans() {
        HouseLoanResultActivity first = start(0, 0, "businessLoan", "100", "businessTax", "4.9", "mortgage", "360");
        // A second screen built from the first one's intent is recreated, and both fragments must
        // come back with their data.
        ActivityController<HouseLoanResultActivity> controller = Robolectric.buildActivity(HouseLoanResultActivity.class, first.getIntent()).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            // PrincipalFragment holds the 5307.27 page, the equal-installment tab, and the other
            // fragment the 6861.11 page.
            assertEquals(page instanceof PrincipalFragment ? "5307.27" : "6861.11", text(page.getView(), R.id.month_pay));
        }
    }

    @Test
    public void fundLoanReadsTheFundExtras() {
        HouseLoanResultActivity activity = start(0, 1, "fundLoan", "50", "fundTax", "3.25", "mortgage", "120");
        // 500000/120 + 500000 × 0.0325/12 = 4166.67 + 1354.17 = 5520.83.
        assertEquals("4885.95", text(page(activity, 0, "等额本息"), R.id.month_pay));
        assertEquals("5520.83", text(page(activity, 1, "等额本金"), R.id.month_pay));
    }
}
