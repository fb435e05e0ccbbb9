package com.telnerex.calculator.gp.viewmodel;

/**
 * The three currencies of the exchange screen and the values bound to its three rows. rate2 and
 * rate3 are the units of currency 2 and 3 per unit of currency 1. Each setter tells the bindings of
 * its own property id (4..6 the inputs, 8..13 code1, name1, code2, name2, code3, name3), also when
 * the value is unchanged, because the typed text lives only in the views.
 */
public class ExchangeModel extends android.databinding.BaseObservable {
    /**
     * These are plain fields: assigning them notifies no binding, and only the setters below raise
     * change events.
     */
    public double rate2, rate3;
    private String code1, name1, code2, name2, code3, name3;
    private String inputOne, inputTwo, inputThree;

    /**
     * rate2 and rate3 are not set here, so they start at 0.0 until the caller assigns them.
     */
    public ExchangeModel(String code1, String name1, String code2, String name2, String code3, String name3,
                         String inputOne, String inputTwo, String inputThree) {
        this.code1 = code1;
        this.name1 = name1;
        this.code2 = code2;
        this.name2 = name2;
        this.code3 = code3;
        this.name3 = name3;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
    }

    public String getInputOne() {
        return inputOne;
    }

    public void setInputOne(String inputOne) {
        this.inputOne = inputOne;
        // The ids are written as numbers, not BR constants. They must match the ids the
        // data-binding compiler generates for these properties, or the views stop updating.
        notifyPropertyChanged(4);
    }

    public String getInputTwo() {
        return inputTwo;
    }

    public void setInputTwo(String inputTwo) {
        this.inputTwo = inputTwo;
        notifyPropertyChanged(5);
    }

    public String getInputThree() {
        return inputThree;
    }

    public void setInputThree(String inputThree) {
        this.inputThree = inputThree;
        notifyPropertyChanged(6);
    }

    public String getCode1() {
        return code1;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
        // Id 7 lies between the inputs and the codes, and no setter here raises it.
        notifyPropertyChanged(8);
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
        notifyPropertyChanged(9);
    }

    public String getCode2() {
        return code2;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
        notifyPropertyChanged(10);
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
        notifyPropertyChanged(11);
    }

    public String getCode3() {
        return code3;
    }

    public void setCode3(String code3) {
        this.code3 = code3;
        notifyPropertyChanged(12);
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
        notifyPropertyChanged(13);
    }
}
