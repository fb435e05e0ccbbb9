/*
 * Base type for a summary panel binding over an ExchangeModel. It exposes three value texts, a
 * delete button, three icons, three button layouts and twenty key texts as public final views, and
 * it declares setters for a click listener and the model. The constructor only assigns the views
 * it is given; a concrete subclass locates them, passes them in and implements both setters.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.calculator.gp.viewmodel.ExchangeModel;

abstract public class SummaryPanelBinding extends ViewDataBinding {

    /**
     * Protected so that a concrete subclass can store and read it; nothing in this class reads it.
     */
    protected View.OnClickListener clickListener;

    /**
     * Uses the same ExchangeModel type as DetailPanelBinding, and it stays null unless a subclass
     * assigns it.
     */
    protected ExchangeModel model;

    /**
     * The views are public and final, so callers can reach them directly after construction but
     * cannot replace them.
     */
    public final TextView topValueText;
    public final TextView middleValueText;
    public final TextView bottomValueText;
    public final ImageView deleteButton;
    public final ImageView iconOne;
    public final ImageView iconThree;
    public final ImageView iconTwo;
    public final RelativeLayout buttonLayoutThree;
    public final RelativeLayout buttonLayoutTwo;
    public final RelativeLayout buttonLayoutOne;
    /**
     * The twenty key texts are assigned in numeric order, keyText1 to keyText20, matching the
     * parameter list.
     */
    public final TextView keyText1;
    public final TextView keyText2;
    public final TextView keyText3;
    public final TextView keyText4;
    public final TextView keyText5;
    public final TextView keyText6;
    public final TextView keyText7;
    public final TextView keyText8;
    public final TextView keyText9;
    public final TextView keyText10;
    public final TextView keyText11;
    public final TextView keyText12;
    public final TextView keyText13;
    public final TextView keyText14;
    public final TextView keyText15;
    public final TextView keyText16;
    public final TextView keyText17;
    public final TextView keyText18;
    public final TextView keyText19;
    public final TextView keyText20;

    /**
     * The parameter order differs from the field order; for example, buttonLayoutOne comes before
     * buttonLayoutThree.
     * Subclass calls must follow this parameter list, because views of the same type can be
     * swapped without a compile error.
     */
    protected SummaryPanelBinding(Object component, View root, int localFieldCount,
                                  ImageView iconOne, ImageView iconTwo, ImageView iconThree,
                                  TextView topValueText, TextView middleValueText, TextView bottomValueText,
                                  ImageView deleteButton, RelativeLayout buttonLayoutOne,
                                  RelativeLayout buttonLayoutTwo, RelativeLayout buttonLayoutThree,
                                  TextView keyText1, TextView keyText2, TextView keyText3, TextView keyText4,
                                  TextView keyText5, TextView keyText6, TextView keyText7, TextView keyText8,
                                  TextView keyText9, TextView keyText10, TextView keyText11, TextView keyText12,
                                  TextView keyText13, TextView keyText14, TextView keyText15,
                                  TextView keyText16, TextView keyText17, TextView keyText18,
                                  TextView keyText19, TextView keyText20) {
        // localFieldCount goes straight to ViewDataBinding as the number of observable slots a
        // subclass may register.
        super(component, root, localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.topValueText = topValueText;
        this.middleValueText = middleValueText;
        this.bottomValueText = bottomValueText;
        this.deleteButton = deleteButton;
        this.buttonLayoutOne = buttonLayoutOne;
        this.buttonLayoutTwo = buttonLayoutTwo;
        this.buttonLayoutThree = buttonLayoutThree;
        this.keyText1 = keyText1;
        this.keyText2 = keyText2;
        this.keyText3 = keyText3;
        this.keyText4 = keyText4;
        this.keyText5 = keyText5;
        this.keyText6 = keyText6;
        this.keyText7 = keyText7;
        this.keyText8 = keyText8;
        this.keyText9 = keyText9;
        this.keyText10 = keyText10;
        this.keyText11 = keyText11;
        this.keyText12 = keyText12;
        this.keyText13 = keyText13;
        this.keyText14 = keyText14;
        this.keyText15 = keyText15;
        this.keyText16 = keyText16;
        this.keyText17 = keyText17;
        this.keyText18 = keyText18;
        this.keyText19 = keyText19;
        this.keyText20 = keyText20;
    }

    /**
     * Abstract, so each concrete binding decides how a new listener reaches its views; nothing in
     * this class stores it.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Abstract, so each concrete binding decides how a new model is stored and when its views are
     * refreshed from it.
     */
    public abstract void setModel(ExchangeModel model);

}
