package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.calculator.gp.viewmodel.ExchangeModel;

/**
 * Base binding for the summary panel. Every view passed in is stored, and subclasses supply the
 * setters for the listener and the model.
 */
abstract public class SummaryPanelBinding extends ViewDataBinding {

    protected View.OnClickListener clickListener;

    protected ExchangeModel model;

    public final TextView captionOne;
    public final TextView captionTwo;
    public final TextView captionThree;
    public final ImageView iconFour;
    public final ImageView iconOne;
    public final ImageView iconThree;
    public final ImageView iconTwo;
    public final RelativeLayout rowThree;
    public final RelativeLayout rowTwo;
    public final RelativeLayout rowOne;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final TextView textTen;
    public final TextView textEleven;
    public final TextView textTwelve;
    public final TextView textThirteen;
    public final TextView textFourteen;
    public final TextView textFifteen;
    public final TextView textSixteen;
    public final TextView textSeventeen;
    public final TextView textEighteen;
    public final TextView textNineteen;
    public final TextView textTwenty;

    /**
     * The parameter order differs from the field order; for example, rowOne comes before rowThree.
     * Subclass calls must follow this parameter list, because views of the same type can be
     * swapped without a compile error.
     */
    protected SummaryPanelBinding(Object component, View root, int localFieldCount,
                                  ImageView iconOne, ImageView iconTwo, ImageView iconThree,
                                  TextView captionOne, TextView captionTwo, TextView captionThree,
                                  ImageView iconFour, RelativeLayout rowOne,
                                  RelativeLayout rowTwo, RelativeLayout rowThree,
                                  TextView textOne, TextView textTwo, TextView textThree, TextView textFour,
                                  TextView textFive, TextView textSix, TextView textSeven, TextView textEight,
                                  TextView textNine, TextView textTen, TextView textEleven, TextView textTwelve,
                                  TextView textThirteen, TextView textFourteen, TextView textFifteen,
                                  TextView textSixteen, TextView textSeventeen, TextView textEighteen,
                                  TextView textNineteen, TextView textTwenty) {
        super(component, root, localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.iconFour = iconFour;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.textSixteen = textSixteen;
        this.textSeventeen = textSeventeen;
        this.textEighteen = textEighteen;
        this.textNineteen = textNineteen;
        this.textTwenty = textTwenty;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setModel(ExchangeModel model);

}
