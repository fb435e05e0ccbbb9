/*
 * Wraps one observable string so a single value can be data bound.
 */
package com.telnerex.calculator.gp.viewmodel;

import android.databinding.ObservableField;

public class StringHolder {
    public final ObservableField<String> value = new ObservableField<>();

}
