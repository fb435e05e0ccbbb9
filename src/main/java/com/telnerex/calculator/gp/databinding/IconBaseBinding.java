/*
 * Declares the abstract binding type for a screen with three clickable icons, exposing them as
 * public final fields. It also holds the ScreenState view model and click listener as protected
 * state, which a concrete binding such as PriceBinding writes through the two abstract setters.
 * The constructor forwards localFieldCount to ViewDataBinding before storing the icons.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.telnerex.calculator.gp.viewmodel.ScreenState;

public abstract class IconBaseBinding extends ViewDataBinding {

    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;

    protected ScreenState viewModel;
    protected View.OnClickListener clickListener;

    protected IconBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView iconOne
            , LinearLayout priceFiveLayout
            , LinearLayout priceFourLayout
            , LinearLayout priceOneLayout
            , LinearLayout priceThreeLayout
            , LinearLayout priceTwoLayout
            , ImageView iconTwo
            , ImageView iconThree
            , View viewTop
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
    }

    /**
     * In PriceBinding this stores the listener and schedules a rebind that puts it on all three
     * icons.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(ScreenState viewModel);
}
