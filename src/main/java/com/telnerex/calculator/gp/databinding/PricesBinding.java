/*
 * Keeps final references to the views of one layout so callers reach them directly, next to
 * protected slots for a ResultState view model and a click listener. A concrete subclass passes
 * the views into the constructor. The constructor first hands the binding component, root and
 * local field count to ViewDataBinding and then stores the views. The subclass also implements
 * both abstract setters, which decide how the model and the listener reach the views.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.telnerex.calculator.gp.viewmodel.ResultState;

public abstract class PricesBinding extends ViewDataBinding {
    /**
     * Read by the subclass when it binds; nothing in this class assigns it, so it stays null until
     * a subclass stores a model here.
     */
    protected ResultState mViewModel;
    /**
     * Like the view model slot, this stays null until a subclass stores a listener, and it is
     * never set by this class itself.
     */
    protected View.OnClickListener mClickListener;
    /**
     * Each view field is final and assigned once in the constructor, so a caller may hold on to it
     * for the life of the binding.
     */
    public final TextView textOne;
    public final EditText editOne;
    public final Button buttonOne;
    public final TextView textTwo;
    public final LinearLayout layoutOne;
    public final RadioButton radioOne;
    public final RadioGroup groupOne;
    public final RadioGroup groupTwo;
    public final RadioGroup groupThree;
    public final LinearLayout layoutTwo;
    public final ImageView imageOne;
    public final LinearLayout layoutThree;
    public final RadioButton radioTwo;
    public final EditText editTwo;
    public final EditText editThree;
    public final EditText editFour;
    public final Button buttonTwo;
    public final TextView textThree;
    public final ConstraintLayout constraintLayout;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final ImageView imageTwo;
    public final TextView textNine;

    /**
     * The views arrive by position, and many neighbours share a type (TextView, EditText,
     * RadioButton, LinearLayout), so a subclass that swaps two arguments still compiles but wires
     * the wrong view to a field.
     */
    protected PricesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textOne
        , EditText editOne
        , RadioButton radioThree
        , RadioButton radioFour
        , RadioButton radioFive
        , RadioButton radioSix
        , Button buttonOne
        , TextView textTwo
        , LinearLayout layoutOne
        , RadioButton radioOne
        , TextView textTen
        , TextView textEleven
        , TextView textTwelve
        , RadioGroup groupOne
        , RadioGroup groupTwo
        , RadioGroup groupThree
        , Guideline guideline
        , LinearLayout layoutFour
        , LinearLayout layoutTwo
        , LinearLayout layoutFive
        , LinearLayout layoutSix
        , ImageView imageOne
        , LinearLayout layoutThree
        , View viewOne
        , RadioButton radioTwo
        , EditText editTwo
        , EditText editThree
        , EditText editFour
        , RadioButton radioSeven
        , RadioButton radioEight
        , RadioButton radioNine
        , RadioButton radioTen
        , Button buttonTwo
        , TextView textThree
        , ConstraintLayout constraintLayout
        , TextView textFour
        , TextView textFive
        , TextView textSix
        , TextView textSeven
        , TextView textEight
        , ImageView imageTwo
        , TextView textNine
        , View viewTwo
    ) {
        // ViewDataBinding is set up first with the root and the local field count; that count
        // sizes the slots the subclass later fills with observable-field listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.textOne = textOne;
        this.editOne = editOne;
        this.buttonOne = buttonOne;
        this.textTwo = textTwo;
        this.layoutOne = layoutOne;
        this.radioOne = radioOne;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.groupThree = groupThree;
        this.layoutTwo = layoutTwo;
        this.imageOne = imageOne;
        this.layoutThree = layoutThree;
        this.radioTwo = radioTwo;
        this.editTwo = editTwo;
        this.editThree = editThree;
        this.editFour = editFour;
        this.buttonTwo = buttonTwo;
        this.textThree = textThree;
        this.constraintLayout = constraintLayout;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.imageTwo = imageTwo;
        this.textNine = textNine;
    }

    /**
     * Abstract so the subclass decides which views receive the listener and when the change
     * reaches them.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Abstract so the subclass decides how a new ResultState is observed and when its values are
     * written to the views.
     */
    public abstract void setViewModel(ResultState viewModel);

}
