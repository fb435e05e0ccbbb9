/*
 * Holds seven observable string fields for data binding, set together by the constructor.
 */
package com.telnerex.calculator.gp.viewmodel;

import android.databinding.ObservableField;

public class ScreenState {
    public final ObservableField<String> firstText = new ObservableField<>();

    public final ObservableField<String> secondText = new ObservableField<>();

    public final ObservableField<String> thirdText = new ObservableField<>();

    public final ObservableField<String> fourthText = new ObservableField<>();

    public final ObservableField<String> fifthText = new ObservableField<>();

    public final ObservableField<String> sixthText = new ObservableField<>();

    public final ObservableField<String> seventhText = new ObservableField<>();

    /**
     * Arguments map in order to firstText through seventhText. Null arguments are stored as is, so
     * get() returns null for them.
     */
    public ScreenState( String firstText, String secondText, String thirdText, String fourthText,String fifthText, String sixthText,String seventhText ) {

        this.firstText.set(firstText);
        this.secondText.set(secondText);
        this.thirdText.set(thirdText);
        this.fourthText.set(fourthText);

        this.fifthText.set(fifthText);
        this.sixthText.set(sixthText);
        this.seventhText.set(seventhText);
 }


}
