/*
 * Declares the abstract binding type for the salary layout, exposing eight views as public final
 * fields, including the root ScrollView and both input fields. The ListItem view model and click
 * listener are protected state, written by a concrete binding such as SalaryBinding through the
 * two abstract setters. The constructor forwards localFieldCount to ViewDataBinding before storing
 * the views.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.telnerex.calculator.gp.viewmodel.ListItem;

public abstract class SalaryBaseBinding extends ViewDataBinding {

    public final TextView titleText;
    public final Button firstButton;
    public final Button secondButton;
    public final ImageView iconImage;
    public final EditText inputField;
    /**
     * Held here, so SalaryBinding reaches the root scroll view through this field;
     * InsuranceBinding keeps its own instead.
     */
    public final ScrollView scrollView;
    public final EditText valueField;
    public final TextView resultText;

    /**
     * Read by the subclass's executeBindings for getTitle() and getContent().
     */
    protected ListItem viewModel;

    protected View.OnClickListener clickListener;

    protected SalaryBaseBinding(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout buttonLayout
            , LinearLayout linearLayout
            , RelativeLayout linearLayout2
            , LinearLayout linearLayout3
            , TextView titleText
            , Button firstButton
            , Button secondButton
            , ImageView iconImage
            , EditText inputField
            , ScrollView scrollView
            , EditText valueField
            , TextView resultText
            , View viewTop
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.iconImage = iconImage;
        this.inputField = inputField;
        this.scrollView = scrollView;
        this.valueField = valueField;
        this.resultText = resultText;
    }

    public abstract void setClickListener(View.OnClickListener listener);

    public abstract void setViewModel(ListItem viewModel);
}
