/*
 * Declares typed handles to the views of a loan screen for the data-binding runtime. The
 * constructor receives the views found in the inflated layout and passes the root and the count of
 * observed fields up to ViewDataBinding. It keeps a subset of those views in public final fields,
 * so callers reach them without findViewById. Model and listener arrive later through the two
 * abstract setters, which a subclass implements. Every exposed field is assigned exactly once, in
 * the constructor, so the set of reachable views is fixed from construction onward.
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

public abstract class LoanBinding extends ViewDataBinding {
    /**
     * Protected slots for the ResultState and the click listener. Nothing in this class reads or
     * writes them, so a subclass owns how they are filled and used.
     */
    protected ResultState mViewModel;
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Exposed view handles, each final and set only in the constructor. Some take a parameter with
     * a different name: taxField comes from editThreeParam, firstField from editOneParam, and
     * ratioUnitLabel from textTenParam.
     */
    public final TextView inputEdit;
    public final EditText loanField;
    public final Button submitButton;
    public final TextView durationLabel;
    public final LinearLayout typeLayout;
    public final RadioButton fullPayOption;
    public final RadioGroup durationGroup;
    public final RadioGroup ratioGroup;
    public final RadioGroup typeGroup;
    public final LinearLayout centerGuideLayout;
    public final ImageView iconImage;
    public final LinearLayout operatorPanel;
    public final RadioButton loanPayOption;
    public final EditText taxField;
    public final EditText editTwo;
    public final EditText firstField;
    public final Button calcButton;
    public final TextView ratioUnitLabel;
    public final ConstraintLayout resultLayout;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final TextView resultText;
    public final TextView textEleven;
    public final ImageView iconTwo;
    public final TextView textTwelve;

    /**
     * Arguments are matched purely by position, so any reordering here must be repeated at every
     * super call or views land in the wrong fields. localFieldCount tells ViewDataBinding how many
     * observable fields the subclass will register.
     */
    protected LoanBinding(Object bindingComponent, View root, int localFieldCount
            , TextView inputEditParam
            , EditText loanFieldParam
            , RadioButton radioButtonParam
            , RadioButton fourthButtonParam
            , RadioButton thirdButtonParam
            , RadioButton secondButtonParam
            , Button submitButtonParam
            , TextView durationLabelParam
            , LinearLayout typeLayoutParam
            , RadioButton fullPayOptionParam
            , TextView firstGuideLabelParam
            , TextView secondGuideLabelParam
            , TextView thirdGuideLabelParam
            , RadioGroup durationGroupParam
            , RadioGroup ratioGroupParam
            , RadioGroup typeGroupParam
            , Guideline guideLineParam
            , LinearLayout guideLayoutParam
            , LinearLayout centerGuideLayoutParam
            , LinearLayout guideLayoutTwoParam
            , LinearLayout guideLayoutThreeParam
            , ImageView iconImageParam
            , LinearLayout operatorPanelParam
            , View loanOneViewParam
            , RadioButton loanPayOptionParam
            , EditText editThreeParam
            , EditText editTwoParam
            , EditText editOneParam
            , RadioButton fifthButtonParam
            , RadioButton sixthButtonParam
            , RadioButton seventhButtonParam
            , RadioButton eighthButtonParam
            , Button calcButtonParam
            , TextView textTenParam
            , ConstraintLayout resultLayoutParam
            , TextView textSevenParam
            , TextView textEightParam
            , TextView textNineParam
            , TextView resultTextParam
            , TextView textEleventParam
            , ImageView iconTwoParam
            , TextView textTwelveParam
            , View spaceOneParam
    ) {
        // The base class must be initialised first, because it stores the root view and sizes its
        // table of field observers from localFieldCount before any field here is set.
        super(bindingComponent, root, localFieldCount);
        this.inputEdit = inputEditParam;
        this.loanField = loanFieldParam;
        this.submitButton = submitButtonParam;
        this.durationLabel = durationLabelParam;
        this.typeLayout = typeLayoutParam;
        this.fullPayOption = fullPayOptionParam;
        this.durationGroup = durationGroupParam;
        this.ratioGroup = ratioGroupParam;
        this.typeGroup = typeGroupParam;
        this.centerGuideLayout = centerGuideLayoutParam;
        this.iconImage = iconImageParam;
        this.operatorPanel = operatorPanelParam;
        this.loanPayOption = loanPayOptionParam;
        this.taxField = editThreeParam;
        this.editTwo = editTwoParam;
        this.firstField = editOneParam;
        this.calcButton = calcButtonParam;
        this.ratioUnitLabel = textTenParam;
        this.resultLayout = resultLayoutParam;
        this.textSeven = textSevenParam;
        this.textEight = textEightParam;
        this.textNine = textNineParam;
        this.resultText = resultTextParam;
        this.textEleven = textEleventParam;
        this.iconTwo = iconTwoParam;
        this.textTwelve = textTwelveParam;
    }

    /**
     * Hands the binding its ResultState; the subclass decides which of the model's values reach
     * which views.
     */
    public abstract void setViewModel(ResultState viewModel);

    /**
     * Hands the binding the listener that the subclass attaches to its clickable views.
     */
    public abstract void setClickListener(android.view.View.OnClickListener clickListener);
}
