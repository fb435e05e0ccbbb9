/*
 * Holds typed references to the widgets of one inflated layout, plus two bindable variables: a
 * StringHolder view model and a click listener. A concrete subclass finds the views in the
 * inflated tree and passes them to the constructor, which keeps them as public final fields so
 * callers can reach the widgets directly instead of looking them up by id. The view model and
 * listener live in protected fields that only the two abstract setters fill. Implementations of
 * those setters also decide when the views are refreshed from them.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import com.telnerex.calculator.gp.viewmodel.StringHolder;

public abstract class BusinessFundBaseBinding extends ViewDataBinding {
  public final RadioButton businessRadio;

  public final ImageView backImage;

  public final EditText businessLoanEdit;

  public final EditText businessTaxEdit;

  public final RadioButton combinationRadio;

  public final LinearLayout contentFourLayout;

  public final LinearLayout contentOneLayout;

  public final LinearLayout contentThreeLayout;

  public final LinearLayout contentTwoLayout;

  public final RadioButton fundRadio;

  public final ImageView shareImage;

  public final EditText fundLoanEdit;

  public final EditText fundTaxEdit;

  public final RadioGroup groupType;

  public final Button submitButton;

  public final ImageView imageOne;

  public final View loanOneView;

  public final View loanTwoView;

  public final ScrollView scrollRoot;

  public final TextView titleText;

  /**
   * Current view model; null until setViewModel runs, and a null model leaves the bound text null
   * on the next rebind.
   */
  protected StringHolder mViewModel;

  /**
   * One listener shared by several clickable views; whatever is stored here, null included, is
   * handed to setOnClickListener on the next rebind.
   */
  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount tells the ViewDataBinding base how many observables this binding may track at
   * once; the concrete subclass passes 1 because it observes a single text field.
   */
  protected BusinessFundBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton businessRadio, ImageView backImage, EditText businessLoanEdit,
      EditText businessTaxEdit, RadioButton combinationRadio,
      LinearLayout contentFour, LinearLayout contentOne, LinearLayout contentThree,
      LinearLayout contentTwo, RadioButton fundRadio, ImageView shareImage,
      EditText fundLoanEdit, EditText fundTaxEdit, RadioGroup groupType,
      LinearLayout guideViewBottom, LinearLayout guideViewBottomOne, LinearLayout guideViewCenter,
      LinearLayout guideViewTop, Button submitButton, ImageView imageOne,
      View loanOneView, View loanTwoView, ScrollView scrollRoot, TextView titleText,
      View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.businessRadio = businessRadio;
    this.backImage = backImage;
    this.businessLoanEdit = businessLoanEdit;
    this.businessTaxEdit = businessTaxEdit;
    this.combinationRadio = combinationRadio;
    this.contentFourLayout = contentFour;
    this.contentOneLayout = contentOne;
    this.contentThreeLayout = contentThree;
    this.contentTwoLayout = contentTwo;
    this.fundRadio = fundRadio;
    this.shareImage = shareImage;
    this.fundLoanEdit = fundLoanEdit;
    this.fundTaxEdit = fundTaxEdit;
    this.groupType = groupType;
    this.submitButton = submitButton;
    this.imageOne = imageOne;
    this.loanOneView = loanOneView;
    this.loanTwoView = loanTwoView;
    this.scrollRoot = scrollRoot;
    this.titleText = titleText;
  }

  /**
   * Implementations store the model and mark it dirty, so the next rebind re-reads its text and
   * re-registers for changes to it.
   */
  public abstract void setViewModel(StringHolder viewModel);

  /**
   * Implementations store the listener and mark it dirty, so the next rebind attaches it to the
   * clickable views.
   */
  public abstract void setListener(View.OnClickListener listener);
}
