/*
 * Computes an equal-principal loan schedule for one loan or two combined, then shows the headline
 * figures and a per-period bill list. configure scales the raw inputs into fields. onCreateView
 * inflates a theme-dependent layout, binds the views and calls refreshPlan, which picks the
 * calculation by planType. Both calculations fill the same four TextViews and give a new
 * HouseAdapter to the RecyclerView. The scaled fields are saved with the instance state and
 * restored at the start of onCreateView.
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

/**
 * 还本付息Fragment
 */
public class InterestFragment extends Fragment implements View.OnClickListener {

    private static final double MONTHS_OF_YEAR = 12.0;

    protected View rootView;

    // 每月还款
    protected TextView monthPayText;
    // 支付利息
    protected TextView interestText;
    // 还款总额
    protected TextView totalText;
    // 月差额
    protected TextView monthDifferenceText;

    protected ImageView guideMark; // 查看账单
    protected LinearLayout billTitle;  // 账单标题
    protected RecyclerView billContent;   // 账单内容
    protected FrameLayout billDetail;

    private int planType;
    /**
     * Amounts are in base units and rates are fractions. periodCount is the number of monthly rows
     * and must be at least 1.
     */
    private int periodCount; private double loanAmount; private double annualRate;
    private double secondLoanAmount; private double secondAnnualRate;

    public InterestFragment(){

    }
    /**
     * Principal repaid is equal each month and interest falls with the balance, so payments form
     * an arithmetic series. Example: amount 120000, rate 0.06 and 12 periods give principal 10000,
     * monthly rate 0.005, first payment 10600, last 10050 and total 123900. These show as interest
     * 0.39 and total 12.39 (divided by 10000), with a monthly drop of 50.00.
     */
    private void showEqualPrincipalPlan(double amount,double rate ){
        double monthPrincipal = amount / periodCount;
        double monthInterest = rate / MONTHS_OF_YEAR;
        double currentPayment = amount*monthInterest + monthPrincipal;
        // The last period's payment: the final principal share plus interest on it.
        double interestDifference = monthPrincipal * (1+ monthInterest);
        // Arithmetic series sum: (first + last) / 2 times the number of periods.
        double totalPayment = (currentPayment + interestDifference)/2*periodCount;
        DecimalFormat df = new DecimalFormat("#0.00");

        monthPayText.setText(df.format(currentPayment));
        interestText.setText(df.format((totalPayment - amount)/10000));
        totalText.setText(df.format(totalPayment/10000));
        monthDifferenceText.setText(df.format(monthPrincipal * monthInterest));

        ArrayList<RepaymentRow> rows = new ArrayList<>();
        for (int currentPeriod = 1; currentPeriod <= periodCount; currentPeriod++) {
            RepaymentRow row = new RepaymentRow();
            row.period = String.valueOf(currentPeriod);
            // Principal share plus interest on the balance left after k - 1 shares. In the
            // example, period 2 pays 10000 + 110000 * 0.005 = 10550.
            double perMonthPayment = monthPrincipal + ((amount-(currentPeriod - 1)*monthPrincipal)* monthInterest );
            row.monthPayment = String.valueOf(df.format(perMonthPayment));
            // The balance column is the total still to pay, interest included: 123900 - 10600 =
            // 113300 after period 1 in the example.
            totalPayment -= perMonthPayment;
            row.remainingBalance = String.valueOf(df.format(totalPayment));
            rows.add(row);
        }

        // Zeroed so floating-point residue from the repeated subtraction cannot show. With
        // periodCount 0 the list is empty and get(-1) throws.
        rows.get(rows.size() - 1).remainingBalance = "0.00";
        HouseAdapter adapter = new HouseAdapter(getContext(), rows);
        billContent.setAdapter(adapter);

    }


    /**
     * Runs the same calculation for two loans over one periodCount and sums every figure and row.
     * Example: 120000 at 0.06 plus 60000 at 0.03 over 12 periods pays 10600 + 5150 = 15750 in
     * period 1.
     */
    private void showCombinedPlan(double firstAmount,double firstRate,double secondAmount, double secondRate){
        // 1.等额本金
        double firstMonthPrincipal = firstAmount / periodCount;
        final double firstMonthInterest = firstRate / MONTHS_OF_YEAR;
        final double firstCurrentPayment = firstAmount*firstMonthInterest +  firstMonthPrincipal;
        final double firstInterestDifference = firstMonthPrincipal * firstMonthInterest;
        double firstTotalPayment = (firstCurrentPayment + firstMonthPrincipal * (1+ firstMonthInterest))/2*periodCount;

        // 2.等额本金
        double secondMonthPrincipal = secondAmount/periodCount;
        final double secondMonthInterest = secondRate/MONTHS_OF_YEAR;
        double secondTotalPayment = (secondMonthPrincipal* (1+ secondMonthInterest) +(secondAmount * secondMonthInterest + secondMonthPrincipal))/2*periodCount;

        DecimalFormat df = new DecimalFormat("#0.00");
        double totalPayment =firstTotalPayment+secondTotalPayment;
        monthPayText.setText(df.format(firstCurrentPayment + (secondMonthPrincipal + secondAmount * secondMonthInterest)));
        // 支付利息
        interestText.setText(df.format(( (firstTotalPayment-firstAmount) + (secondTotalPayment-secondAmount))/10000));
        // 还款总额
        totalText.setText(df.format(totalPayment/10000));
        // 月差额
        monthDifferenceText.setText(df.format(firstInterestDifference + secondMonthPrincipal * secondMonthInterest));

        ArrayList<RepaymentRow> rows = new ArrayList<>();
        for (int currentPeriod = 1; currentPeriod <= periodCount; currentPeriod++) {
            RepaymentRow row = new RepaymentRow();
            row.period = String.valueOf(currentPeriod);          // 期数
            double perMonthPayment = (firstMonthPrincipal+(firstAmount-firstMonthPrincipal*(currentPeriod - 1))*firstMonthInterest)+
                    secondMonthPrincipal+(secondAmount -secondMonthPrincipal*(currentPeriod - 1))*secondMonthInterest;
            row.monthPayment = String.valueOf(df.format(perMonthPayment));          // 每月还款额
            totalPayment -= perMonthPayment;
            row.remainingBalance = String.valueOf(df.format(totalPayment));     // 余额
            rows.add(row);
        }

        rows.get(rows.size() - 1).remainingBalance = "0.00";

        HouseAdapter adapter = new HouseAdapter(getContext(), rows);
        billContent.setAdapter(adapter);

    }

    /**
     * Must run after the views are bound, since the calculations write to them. A planType other
     * than 0, 1 or 2 computes nothing, though the click listener is still set.
     */
    private void refreshPlan() {
        switch (planType){
            case 0:
                showEqualPrincipalPlan(loanAmount,annualRate);
                break;
            case 1:
                showEqualPrincipalPlan(secondLoanAmount,secondAnnualRate);
                break;
            case 2:
                showCombinedPlan(loanAmount,annualRate,secondLoanAmount,secondAnnualRate);
                break;
        }
        billDetail.setOnClickListener(this);
    }

    /**
     * Call before the view is created; returns this for chaining. Amounts are multiplied by 10000
     * and rates divided by 100, so 120 and 4.9 become 1200000 and 0.049.
     */
    public InterestFragment configure(int planType,int periodCount, double loanAmount, double annualRate,
                                  double secondLoanAmount, double secondAnnualRate) {
        this.planType = planType;
        this.periodCount = periodCount;
        this.loanAmount = loanAmount*10000;
        this.annualRate = annualRate/100;
        this.secondLoanAmount = secondLoanAmount*10000;
        this.secondAnnualRate = secondAnnualRate/100;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A fragment the system recreates gets this state back, not a configure call.
        outState.putDoubleArray("plan", new double[]{planType, periodCount, loanAmount, annualRate, secondLoanAmount, secondAnnualRate});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bill_detail:
                if(billTitle.getVisibility()==View.VISIBLE){
                    billTitle.setVisibility(View.INVISIBLE);
                    billContent.setVisibility(View.INVISIBLE);
                    guideMark.setRotation(-90);
                }else{
                    billTitle.setVisibility(View.VISIBLE);
                    billContent.setVisibility(View.VISIBLE);
                    guideMark.setRotation(90);
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] plan = savedInstanceState.getDoubleArray("plan");
            planType = (int) plan[0]; periodCount = (int) plan[1]; loanAmount = plan[2]; annualRate = plan[3];
            secondLoanAmount = plan[4]; secondAnnualRate = plan[5];
        }
        if(new SettingsPrefs(getActivity()).getThemePos() == 0){
            rootView = inflater.inflate(R.layout.fragment_interest_one, container, false);
        }else{
            rootView = inflater.inflate(R.layout.fragment_interest_two, container, false);
        }
        monthPayText = rootView.findViewById(R.id.month_pay);
        interestText = rootView.findViewById(R.id.interest_pay);
        totalText = rootView.findViewById(R.id.total_rental);
        monthDifferenceText = rootView.findViewById(R.id.month_difference);
        guideMark= rootView.findViewById(R.id.guide_mark);
        billDetail= rootView.findViewById(R.id.bill_detail);
        billTitle= rootView.findViewById(R.id.bill_title);
        billContent= rootView.findViewById(R.id.bill_content);
        billContent.setLayoutManager(new LinearLayoutManager(getContext()));

        monthPayText.setSelected(true);
        interestText.setSelected(true);
        totalText.setSelected(true);
// init
        refreshPlan();
        return rootView;
    }

}
