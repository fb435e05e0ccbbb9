/*
 * Base type for the control bar's data binding: it holds the back, menu and share buttons as
 * public final views and declares setters for a click listener and a ScreenState model.
 * ControlBarBindingImpl implements both setters by storing the value in the protected fields here,
 * and it reads those fields back whenever it rebinds.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnerex.calculator.gp.viewmodel.ScreenState;

public abstract class ControlBarBinding extends ViewDataBinding {

    protected View.OnClickListener mClickListener;

    protected ScreenState mModel;

    public final ImageView backButton;
    public final ImageView menuButton;
    public final ImageView shareButton;

    protected ControlBarBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView backButton, LinearLayout priceFive, LinearLayout priceFour, LinearLayout priceOne,
                                LinearLayout priceThree, LinearLayout priceTwo, ImageView menuButton, ImageView shareButton,
                                View viewTop) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.shareButton = shareButton;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setModel(ScreenState model);
}
