/*
 * Declares the abstract binding type for the insurance layout, exposing seven views as public
 * final fields. It holds the ListItem view model and click listener as protected state. A concrete
 * binding such as InsuranceBinding implements the two setters, which write those fields and
 * schedule a rebind. The constructor forwards localFieldCount, the number of observable slots, to
 * ViewDataBinding.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telnerex.calculator.gp.viewmodel.ListItem;

public abstract class InsuranceBaseBinding extends ViewDataBinding {

    public final TextView titleText;
    public final Button firstButton;
    public final Button secondButton;
    public final ImageView iconImage;
    public final EditText inputField;
    public final EditText secondInput;
    public final TextView resultText;

    /**
     * Protected so the subclass's setViewModel and executeBindings can write and read it directly.
     */
    protected ListItem viewModel;
    protected View.OnClickListener clickListener;

    /**
     * Arguments come in the order the subclass reads them out of its view array.
     */
    protected InsuranceBaseBinding(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout guideTwo
            , LinearLayout guideViewBottom
            , RelativeLayout guideViewCenter
            , LinearLayout guideViewTop
            , TextView titleText
            , Button firstButton
            , Button secondButton
            , ImageView iconImage
            , EditText inputField
            , EditText secondInput
            , TextView resultText
            , View viewTop
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.iconImage = iconImage;
        this.inputField = inputField;
        this.secondInput = secondInput;
        this.resultText = resultText;
    }

    public abstract void setClickListener(View.OnClickListener listener);

    public abstract void setViewModel(ListItem viewModel);
}
