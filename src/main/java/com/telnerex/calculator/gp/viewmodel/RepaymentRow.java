package com.telnerex.calculator.gp.viewmodel;

/**
 * Data model used for interest plan rows in the calculator results.
 */
public class RepaymentRow {
    public String period;
    public String monthPayment;
    public String remainingBalance;
}
