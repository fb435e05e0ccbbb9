/*
 * Holds ten observable string fields for data binding, all set by the constructor. Setting any of
 * them through ObservableField.set notifies the views bound to it.
 */
package com.telnerex.calculator.gp.viewmodel;

import android.databinding.ObservableField;

public class ResultState {
    public final ObservableField<String> firstText = new ObservableField<>();

    public final ObservableField<String> secondText = new ObservableField<>();

    public final ObservableField<String> thirdText = new ObservableField<>();

    public final ObservableField<String> fourthText = new ObservableField<>();

    public final ObservableField<String> fifthText = new ObservableField<>();

    public final ObservableField<String> sixthText = new ObservableField<>();

    public final ObservableField<String> seventhText = new ObservableField<>();

    public final ObservableField<String> eighthText = new ObservableField<>();

    public final ObservableField<String> ninthText = new ObservableField<>();

    public final ObservableField<String> tenthText = new ObservableField<>();


    /**
     * Assigns the ten arguments in order to firstText through tenthText. A null argument is stored
     * as is, and get() then returns null for that field.
     */
    public ResultState( String firstText, String secondText, String thirdText, String fourthText, String fifthText,
                      String sixthText,String seventhText,String eighthText,String ninthText,String tenthText) {

        this.firstText.set(firstText);
        this.secondText.set(secondText);
        this.thirdText.set(thirdText);
        this.fourthText.set(fourthText);
        this.fifthText.set(fifthText);

        this.sixthText.set(sixthText);
        this.seventhText.set(seventhText);
        this.eighthText.set(eighthText);

        this.ninthText.set(ninthText);
        this.tenthText.set(tenthText);
   }
}
