/*
 * Holds typed references to the widgets of a loan input layout, plus a bindable StringHolder view
 * model and a click listener. A concrete binding passes in the views it finds in the inflated
 * tree. The constructor keeps them as public final fields so callers use the widgets directly. The
 * view model and listener sit in protected fields filled only by the two abstract setters, whose
 * implementations decide when the views refresh.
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
import android.widget.TextView;
import com.telnerex.calculator.gp.viewmodel.StringHolder;

public abstract class LoanBaseBinding extends ViewDataBinding {
  public final RadioButton radioButtonFirst;

  public final ImageView imageViewFirst;

  public final EditText editTextFirst;

  public final EditText editTextSecond;

  public final RadioButton radioButtonSecond;

  public final LinearLayout layoutFirst;

  public final LinearLayout layoutSecond;

  public final LinearLayout layoutThird;

  public final LinearLayout layoutFourth;

  public final RadioButton radioButtonThird;

  public final ImageView imageViewSecond;

  public final EditText editTextThird;

  public final EditText editTextFourth;

  public final RadioGroup radioGroup;

  public final Button submitButton;

  public final ImageView imageViewThird;

  public final View viewFirst;

  public final View viewSecond;

  public final TextView textView;

  /**
   * Null until setViewModel runs; readers must handle the unset case.
   */
  protected StringHolder mViewModel;

  /**
   * Shared click handler, stored only through setListener.
   */
  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount is the number of observables the ViewDataBinding base will track for this
   * binding, and it must cover every local field id the subclass registers.
   */
  protected LoanBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButtonFirst, ImageView imageViewFirst, EditText editTextFirst,
      EditText editTextSecond, RadioButton radioButtonSecond, LinearLayout layoutFirst,
      LinearLayout layoutSecond, LinearLayout layoutThird, LinearLayout layoutFourth,
      RadioButton radioButtonThird, ImageView imageViewSecond, EditText editTextThird,
      EditText editTextFourth, RadioGroup radioGroup, LinearLayout guideLine,
      LinearLayout guideViewBottom, LinearLayout guideViewCenter, LinearLayout guideViewOne,
      Button submitButton, ImageView imageViewThird, View viewFirst, View viewSecond,
      TextView textView, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButtonFirst = radioButtonFirst;
    this.imageViewFirst = imageViewFirst;
    this.editTextFirst = editTextFirst;
    this.editTextSecond = editTextSecond;
    this.radioButtonSecond = radioButtonSecond;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.radioButtonThird = radioButtonThird;
    this.imageViewSecond = imageViewSecond;
    this.editTextThird = editTextThird;
    this.editTextFourth = editTextFourth;
    this.radioGroup = radioGroup;
    this.submitButton = submitButton;
    this.imageViewThird = imageViewThird;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
    this.textView = textView;
  }

  /**
   * Implementations store the model and mark it dirty so its values are re-read on the next
   * rebind.
   */
  public abstract void setViewModel(StringHolder viewModel);

  /**
   * Implementations store the listener and mark it dirty so it is attached on the next rebind.
   */
  public abstract void setListener(View.OnClickListener listener);
}
