/*
 * Base type for the cursor pad binding. It keeps the title texts, icon, three row layouts,
 * fourteen labels and six row texts as public final views, plus a protected listener and an
 * ExchangeModel that CursorPadBinding reads in executeBindings.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.calculator.gp.viewmodel.ExchangeModel;

abstract public class DetailPanelBinding extends ViewDataBinding {

    /**
     * CursorPadBinding hands this listener to the icon, rows, titles and labels when bit 2 or the
     * full-rebind bit is pending; it is read only at rebind time, so assigning it does nothing
     * until a rebind runs.
     */
    protected View.OnClickListener clickListener;

    /**
     * Source of the nine strings that CursorPadBinding reads; while it is null, those views are
     * set from null text.
     */
    protected ExchangeModel model;

    /**
     * Row titles: CursorPadBinding fills these three from getFirstRowTitle, getSecondRowTitle and
     * getThirdRowTitle.
     */
    public final TextView contentText;
    public final TextView labelText;
    public final TextView footerText;
    public final ImageView iconImage;
    public final RelativeLayout firstRow;
    public final RelativeLayout secondRow;
    public final RelativeLayout thirdRow;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    public final TextView labelTen;
    public final TextView labelEleven;
    public final TextView labelTwelve;
    public final TextView labelThirteen;
    public final TextView labelFourteen;
    /**
     * Row value texts come in pairs: spinTw and spinThr for the first row, ptThr and spinF for the
     * second, and ptF and spinS for the third.
     */
    public final TextView spinTw;
    public final TextView spinThr;
    public final TextView ptThr;
    public final TextView spinF;
    public final TextView ptF;
    public final TextView spinS;

    /**
     * Parameters are positional and many share a type, so a subclass must pass them in exactly
     * this order. localFieldCount goes straight to ViewDataBinding and sets how many observable
     * slots the binding can register.
     */
    protected DetailPanelBinding(Object bindingComponent, View root, int localFieldCount,
                                 ImageView cursorOne, ImageView cursorTwo, ImageView cursorThree, TextView contentText,
                                 TextView labelText, TextView footerText, ImageView iconImage, RelativeLayout firstRow,
                                 RelativeLayout secondRow, RelativeLayout thirdRow, TextView labelOne, TextView labelTwo,
                                 TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix,
                                 TextView labelSeven, TextView labelEight, TextView labelNine, TextView labelTen,
                                 TextView labelEleven, TextView labelTwelve, TextView labelThirteen, TextView labelFourteen,
                                 TextView spinTw, TextView spinThr, TextView ptThr,
                                 TextView spinF, TextView ptF, TextView spinS) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
        this.labelText = labelText;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.spinTw = spinTw;
        this.spinThr = spinThr;
        this.ptThr = ptThr;
        this.spinF = spinF;
        this.ptF = ptF;
        this.spinS = spinS;
    }
}
