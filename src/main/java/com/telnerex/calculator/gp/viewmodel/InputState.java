/*
 * Holds a form's input state as nineteen observable fields, thirteen strings and six booleans, for
 * data binding: setting any field notifies views bound to it. The constructor fills every field at
 * once from its arguments.
 */
package com.telnerex.calculator.gp.viewmodel;

import android.databinding.ObservableField;

public class InputState {
    public final ObservableField<String> firstText = new ObservableField<>();

    public final ObservableField<String> secondText = new ObservableField<>();

    public final ObservableField<String> thirdText = new ObservableField<>();

    public final ObservableField<String> fourthText = new ObservableField<>();

    public final ObservableField<Boolean> firstFlag = new ObservableField<>();

    public final ObservableField<String> fifthText = new ObservableField<>();

    public final ObservableField<Boolean> secondFlag = new ObservableField<>();

    public final ObservableField<String> sixthText = new ObservableField<>();

    public final ObservableField<String> seventhText = new ObservableField<>();

    public final ObservableField<String> eighthText = new ObservableField<>();

    public final ObservableField<Boolean> thirdFlag = new ObservableField<>();

    public final ObservableField<String> ninthText = new ObservableField<>();

    public final ObservableField<Boolean> fourthFlag = new ObservableField<>();

    public final ObservableField<String> tenthText = new ObservableField<>();

    public final ObservableField<Boolean> fifthFlag = new ObservableField<>();

    public final ObservableField<String> eleventhText = new ObservableField<>();

    public final ObservableField<Boolean> sixthFlag = new ObservableField<>();

    public final ObservableField<String> twelfthText = new ObservableField<>();

    public final ObservableField<String> thirteenthText = new ObservableField<>();


    /**
     * Arguments are assigned by position, with flags interleaved among the texts. fourthText is
     * followed by firstFlag, fifthText by secondFlag and eighthText by thirdFlag, then come
     * ninthText, fourthFlag, tenthText, fifthFlag, eleventhText, sixthFlag, twelfthText and
     * thirteenthText. Flags arrive as primitive booleans, so each flag field starts non-null,
     * while text fields hold whatever strings were passed, null included.
     */
    public InputState(String firstText, String secondText, String thirdText, String fourthText,boolean firstFlag,
                      String fifthText,boolean secondFlag,String sixthText,String seventhText,String eighthText,boolean thirdFlag,
                      String ninthText,boolean fourthFlag,String tenthText,boolean fifthFlag,String eleventhText,boolean sixthFlag,String twelfthText,String thirteenthText ) {

        this.firstText.set(firstText);
        this.secondText.set(secondText);
        this.thirdText.set(thirdText);
        this.fourthText.set(fourthText);

         this.firstFlag.set(firstFlag);
        this.fifthText.set(fifthText);
         this.secondFlag.set(secondFlag);
        this.sixthText.set(sixthText);
        this.seventhText.set(seventhText);
        this.eighthText.set(eighthText);

        this.thirdFlag.set(thirdFlag);
        this.ninthText.set(ninthText);
        this.fourthFlag.set(fourthFlag);
        this.tenthText.set(tenthText);
        this.fifthFlag.set(fifthFlag);
        this.eleventhText.set(eleventhText);
        this.sixthFlag.set(sixthFlag);
        this.twelfthText.set(twelfthText);

        this.thirteenthText.set(thirteenthText);
 }


}
