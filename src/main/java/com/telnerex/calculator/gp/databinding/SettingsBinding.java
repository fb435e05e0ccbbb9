/*
 * Abstract data-binding base for a settings layout. It holds direct references to four image
 * views, six check boxes and one text field. A view model and a click handler are kept in
 * protected fields for a concrete subclass to use. The constructor hands the binding component,
 * root view and local field count to ViewDataBinding, then stores the views. The two abstract
 * setters leave it to the layout-specific subclass to decide how the model and handler reach the
 * views.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnerex.calculator.gp.viewmodel.InputState;

public abstract class SettingsBinding extends ViewDataBinding {
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final CheckBox checkOne;
    public final CheckBox checkTwo;
    public final ImageView imageFour;
    public final CheckBox checkThree;
    public final CheckBox checkFour;
    public final CheckBox checkFive;
    public final EditText inputField;
    public final CheckBox checkSix;
    /**
     * Protected, so the concrete subclass's binding code can read the model that setViewModel
     * stores.
     */
    protected InputState viewModel;
    protected View.OnClickListener clickHandler;

    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageOne,
                              LinearLayout layoutOne, LinearLayout layoutTwo, LinearLayout layoutThree,
                              LinearLayout layoutFour, LinearLayout layoutFive, LinearLayout layoutSix, LinearLayout layoutSeven,
                              LinearLayout layoutEight, LinearLayout layoutNine, LinearLayout layoutTen, ImageView imageTwo, ImageView imageThree,
                              CheckBox checkOne, CheckBox checkTwo, ImageView imageFour, CheckBox checkThree, CheckBox checkFour,
                              CheckBox checkFive, EditText inputField, CheckBox checkSix, View dzfSetLayout) {
        // Gives ViewDataBinding the root view and the number of observable local fields it must
        // track for changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.imageFour = imageFour;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.checkFive = checkFive;
        this.inputField = inputField;
        this.checkSix = checkSix;
    }

    /**
     * Abstract: the subclass for this layout supplies how the given state drives its views.
     */
    public abstract void setViewModel(InputState viewModel);


    /**
     * The handler is kept for the subclass to attach to the clickable views of the layout.
     */
    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
