package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.telnerex.calculator.gp.viewmodel.InputState;

/**
 * Base binding for the price list layout. It exposes the image, checkbox and input views that
 * callers reach directly, and it holds the variables that a concrete binding reads in its own
 * rebind pass.
 */
public abstract class PriceListBinding extends ViewDataBinding {

    /** The add button. */
    public final ImageView addButton;
    
    /** The delete button. */
    public final ImageView deleteButton;
    
    /** The next button. */
    public final ImageView nextButton;
    
    /** The check one. */
    public final CheckBox checkOne;
    
    /** The check two. */
    public final CheckBox checkTwo;
    
    /** The prev button. */
    public final ImageView prevButton;
    
    /** The check three. */
    public final CheckBox checkThree;
    
    /** The check four. */
    public final CheckBox checkFour;
    
    /** The check five. */
    public final CheckBox checkFive;
    
    /** The quantity input. */
    public final EditText quantityInput;
    
    /** The check six. */
    public final CheckBox checkSix;
    
    /** The click listener. */
    protected View.OnClickListener clickListener;
    
    /** The view model. */
    protected InputState viewModel;

    /**
     * Instantiates a new price list binding.
     *
     * @param bindingComponent the binding component
     * @param root the root
     * @param localFieldCount the local field count
     * @param imageOne the image one
     * @param priceOne the price one
     * @param priceTwo the price two
     * @param priceThree the price three
     * @param priceFour the price four
     * @param priceFive the price five
     * @param priceSix the price six
     * @param priceSeven the price seven
     * @param priceEight the price eight
     * @param priceNine the price nine
     * @param priceTen the price ten
     * @param imageTwo the image two
     * @param imageThree the image three
     * @param checkOne the check one
     * @param checkTwo the check two
     * @param imageFour the image four
     * @param checkThree the check three
     * @param checkFour the check four
     * @param checkFive the check five
     * @param inputField the input field
     * @param checkSix the check six
     */
    protected PriceListBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imageOne
        , LinearLayout priceOne, LinearLayout priceTwo, LinearLayout priceThree
        , LinearLayout priceFour, LinearLayout priceFive, LinearLayout priceSix
        , LinearLayout priceSeven, LinearLayout priceEight, LinearLayout priceNine
        , LinearLayout priceTen, ImageView imageTwo, ImageView imageThree
        , CheckBox checkOne, CheckBox checkTwo, ImageView imageFour
        , CheckBox checkThree, CheckBox checkFour, CheckBox checkFive
        , EditText inputField, CheckBox checkSix, View viewTop
    ) {
        // The local field count sets how many observable slots the parent can track. It must be at
        // least the highest registration index a subclass passes to updateRegistration plus one.
        super(bindingComponent, root, localFieldCount);
        // These fields are final and set once here. Their values come from the view array the
        // subclass built, so they must not be null where the subclass later calls methods on them.
        this.addButton = imageOne;
        this.deleteButton = imageTwo;
        this.nextButton = imageThree;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.prevButton = imageFour;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.checkFive = checkFive;
        this.quantityInput = inputField;
        this.checkSix = checkSix;
    }

    /**
     * Sets the click listener.
     *
     * @param clickListener the new click listener
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
    
    /**
     * Sets the view model.
     *
     * @param viewModel the new view model
     */
    public abstract void setViewModel(InputState viewModel);

}
