/*
 * Computes income tax from a salary and a deduction in two steps that share the static field
 * amount. checkSalaryInput parses and validates the input, stores the taxable amount and shows a
 * toast on any problem. Only when it returns true should calculateTax be called to turn that
 * amount into tax and net pay.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnerex.calculator.gp.R;

import java.text.DecimalFormat;

/**
 * @Description: 个税计算
 */
public class IncomeTaxCalculator {

    /**
     * Salary minus welfare minus 3500; set by checkSalaryInput even when the result is not
     * positive.
     */
    public static double amount;

    /**
     * 保留两位小数
     */
    public static String formatMoney(double total) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(total);
    }

    public static String[] calculateTax(Context context) {
        double tax = 0;
        // Progressive rate with a fixed deduction per bracket: amount 5000 falls below 9000, so
        // tax = 5000 × 0.2 − 555 = 445.
        if (amount < 1500) {
            tax = amount * 0.03;
        } else if (amount < 4500) {
            tax = amount * 0.1 - 105;
        } else if (amount < 9000) {
            tax = amount * 0.2 - 555;
        } else if (amount < 35000) {
            tax = amount * 0.25 - 1005;
        } else if (amount < 55000) {
            tax = amount * 0.3 - 2755;
        } else if (amount < 80000) {
            tax = amount * 0.35 - 5505;
        } else {
            tax = amount * 0.45 - 13505;
        }
        // Adding 3500 back undoes the subtraction in checkSalaryInput, so the second value is
        // salary − welfare − tax; for amount 5000 it is 5000 + 3500 − 445 = 8055.
        String[] result = new String[]{formatMoney(tax), formatMoney(amount + 3500 - tax)};
        Toast.makeText(context, context.getString(R.string.individual_check_seven), Toast.LENGTH_SHORT).show();
        return result;
    }

    public static boolean checkSalaryInput(Context context, String salary, String welfare) {
        boolean flag = false;
        if (!TextUtils.isEmpty(salary)) {
            if (!TextUtils.isEmpty(welfare)) {
                try {
                    amount = Double.valueOf(salary) - Double.valueOf(welfare) - 3500;
                    if (amount > 0) {
                        flag = true;
                    } else {
                        Toast.makeText(context, context.getString(R.string.individual_check_three), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.individual_check_four), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context, context.getString(R.string.individual_check_five), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.individual_check_six), Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

}
