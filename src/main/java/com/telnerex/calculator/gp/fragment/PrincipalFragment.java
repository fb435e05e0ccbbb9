/*
 * Computes and shows an equal-installment repayment plan for one loan, or for two loans repaid
 * together, with one row per month. configure stores the plan in base currency units and yearly
 * fractions. onSaveInstanceState copies the plan into a Bundle, and onCreateView restores it,
 * inflates a layout chosen by the saved theme and calls updateResult. updateResult picks one or
 * both loans by mode, fills the three summary texts and the RecyclerView, then wires the detail
 * toggle. The plan must be set by configure or restored state before the view is created, since
 * onCreateView computes at once.
 */
package com.telnerex.calculator.gp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.adapter.HouseAdapter;
import com.telnerex.calculator.gp.viewmodel.RepaymentRow;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PrincipalFragment extends Fragment implements View.OnClickListener {

    /**
     * Yearly rate as a fraction, so 4.9 percent is held as 0.049; principal2 and annualRate2 hold
     * the same values for the second loan.
     */
    private double annualRate;
    private double annualRate2;
    protected TextView interestText;
    protected TextView monthPayText;
    /**
     * 0 uses the first loan, 1 the second and 2 both; see updateResult.
     */
    private int mode;
    /**
     * Number of monthly installments, which is also the number of rows in the bill list.
     */
    private int periodCount;
    private double principal;
    private double principal2;
    protected View rootView;
    protected LinearLayout billTitle;
    protected RecyclerView billContent;
    protected FrameLayout billDetail;
    protected ImageView guideMark;
    protected TextView totalText;

    // Amounts are given in units of ten thousand, rates in percent per year.
    public PrincipalFragment configure(int mode, int periodCount, double principal, double annualRate, double principal2, double annualRate2) {
        
        // Example: configure(0, 360, 50, 4.9, 0, 0) stores principal 500000 and annualRate 0.049,
        // so all later arithmetic works in base units and yearly fractions.
        this.mode = mode;
        this.periodCount = periodCount;
        this.principal = (principal * 10000);
        this.annualRate = (annualRate / 100);
        this.principal2 = (principal2 * 10000);
        this.annualRate2 = (annualRate2 / 100);
        // Returning this lets a caller create, configure and attach the fragment in one
        // expression.
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A fragment the system recreates gets this state back, not a configure call.
        outState.putDoubleArray("plan", new double[]{mode, periodCount, principal, annualRate, principal2, annualRate2});
    }

    // Equal monthly installment: P * r * (1 + r)^n / ((1 + r)^n - 1), with r the monthly rate.
    private void showAnnuity(double amount, double rate) {
        double power;
        double divisor;
        // Example: amount 100000 at 0.06 over 12 periods gives monthlyRate 0.005, power about
        // 1.061678, numerator about 530.84, divisor about 0.061678 and payment about 8606.64.
        double monthlyRate = rate / 12.0d;
        power = Math.pow(1.0d + monthlyRate, this.periodCount);
        double numerator = (amount * monthlyRate) * power;
        divisor = (power - 1.0d);
        double payment = numerator / divisor;
        // For that example the total is about 103279.66, so the interest is about 3279.66.
        double total = this.periodCount * payment;
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String decimalResult = decimalFormat.format(payment);

        // The monthly payment is shown in base units, while interest and total below are divided
        // by 10000 to show ten-thousands, so the example shows 0.33 and 10.33.
        monthPayText.setText(decimalResult);
        interestText.setText(decimalFormat.format((total - amount) / 10000.0d));
        totalText.setText(decimalFormat.format(total / 10000.0d));

        ArrayList<RepaymentRow> billList = new ArrayList<>();
        for (int i = 1; i <= this.periodCount; i++) {
            RepaymentRow billViewModel = new RepaymentRow();
            billViewModel.period = String.valueOf(i);
            billViewModel.monthPayment = decimalResult;
            // Each row shows what is left of the total including interest, not of the principal:
            // the total minus i payments, which reaches about 0.00 in the last row.
            billViewModel.remainingBalance = decimalFormat.format(total - i * payment);
            billList.add(billViewModel);
        }
        // A new adapter replaces any earlier one each time results are shown.
        HouseAdapter billAdapter = new HouseAdapter(getContext(), billList);
        billContent.setAdapter(billAdapter);
    }

    // Two loans repaid together over the same number of periods.
    private void showCombined(double firstAmount, double firstRate, double secondAmount, double secondRate) {
        double firstPower;
        double secondPower;
        double firstDivisor;
        double secondDivisor;
        // The first loan's installment follows the same formula as in showAnnuity, using its own
        // monthly rate.
        double firstMonthlyRate = firstRate / 12.0d;
        firstPower = Math.pow(1.0d + firstMonthlyRate, this.periodCount);
        double firstNumerator = (firstAmount * firstMonthlyRate) * firstPower;
        firstDivisor = (firstPower - 1.0d);
        double firstPayment = firstNumerator / firstDivisor;

        double firstTotal = this.periodCount * firstPayment;
        // Then the same for the second loan with its own monthly rate.
        double secondMonthlyRate = secondRate / 12.0d;
        secondPower = Math.pow(1.0d + secondMonthlyRate, this.periodCount);
        double secondNumerator = (secondAmount * secondMonthlyRate) * secondPower;
        secondDivisor = (secondPower - 1.0d);
        double secondPayment = secondNumerator / secondDivisor;
        double secondTotal = this.periodCount * secondPayment;

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // The two installments are summed before formatting, so the shown payment is rounded only
        // once.
        String decimalResult = decimalFormat.format(firstPayment + secondPayment);
        double total = firstTotal + secondTotal;

        monthPayText.setText(decimalResult);
        // Interest is the sum of each loan's total minus that loan's own amount.
        interestText.setText(decimalFormat.format((firstTotal - firstAmount + (secondTotal - secondAmount)) / 10000.0d));
        totalText.setText(decimalFormat.format(total / 10000.0d));

        ArrayList<RepaymentRow> billList = new ArrayList<>();
        for (int i = 1; i <= this.periodCount; i++) {
            RepaymentRow billViewModel = new RepaymentRow();
            billViewModel.period = String.valueOf(i);
            billViewModel.monthPayment = decimalResult;
            // Rows subtract the summed installment, so the balance still ends near zero after
            // periodCount rows.
            billViewModel.remainingBalance = decimalFormat.format(total - i * (firstPayment + secondPayment));
            billList.add(billViewModel);
        }
        HouseAdapter billAdapter = new HouseAdapter(getContext(), billList);
        billContent.setAdapter(billAdapter);
    }

    private void updateResult() {
        // A mode other than 0, 1 or 2 leaves the texts and the list untouched, but the listener
        // below is still set.
        switch (this.mode) {
            case 0:
                showAnnuity(this.principal, this.annualRate);
                break;
            case 1:
                showAnnuity(this.principal2, this.annualRate2);
                break;
            case 2:
                showCombined(this.principal, this.annualRate, this.principal2, this.annualRate2);
                break;
        }
        this.billDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bill_detail) {
            // The title's visibility serves as the toggle state; INVISIBLE keeps the space that
            // the views take in the layout.
            if (billTitle.getVisibility() == View.VISIBLE) {
                billTitle.setVisibility(View.INVISIBLE);
                billContent.setVisibility(View.INVISIBLE);
                // The mark points one way while the list is hidden and turns 180 degrees when the
                // list is shown.
                guideMark.setRotation(-90f);
            } else {
                billTitle.setVisibility(View.VISIBLE);
                billContent.setVisibility(View.VISIBLE);
                guideMark.setRotation(90f);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring runs before updateResult below, so a recreated fragment shows the same plan
        // without configure being called again.
        if (savedInstanceState != null) {
            double[] plan = savedInstanceState.getDoubleArray("plan");
            mode = (int) plan[0]; periodCount = (int) plan[1]; principal = plan[2]; annualRate = plan[3];
            principal2 = plan[4]; annualRate2 = plan[5];
        }
        SettingsPrefs prefs = new SettingsPrefs(getActivity());

        // Theme position 0 picks the first layout and any other value the second; both layouts
        // must contain every id looked up below.
        if (prefs.getThemePos() == 0) {
            rootView = inflater.inflate(R.layout.fragment_principal_one, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_principal_two, container, false);
        }
        monthPayText = rootView.findViewById(R.id.month_pay);
        interestText = rootView.findViewById(R.id.interest_pay);
        totalText = rootView.findViewById(R.id.total_rental);
        guideMark = rootView.findViewById(R.id.guide_mark);
        billDetail = rootView.findViewById(R.id.bill_detail);
        billTitle = rootView.findViewById(R.id.bill_title);
        billContent = rootView.findViewById(R.id.bill_content);
        // A RecyclerView lays out no rows without a layout manager, so this must come before
        // updateResult sets the adapter.
        billContent.setLayoutManager(new LinearLayoutManager(getContext()));
        interestText.setSelected(true);
        totalText.setSelected(true);
        updateResult();
        return rootView;
    }
}
