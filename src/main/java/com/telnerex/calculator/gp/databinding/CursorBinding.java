/*
 * Holds final references to thirty views of one bound layout, plus two protected variables: a
 * model and a click listener. The constructor takes the views from a subclass and passes the root
 * and a count of observable fields on to ViewDataBinding. The two abstract setters are where a
 * subclass stores the variables and marks them for the next binding pass. CursorBindingAltImpl
 * later reads them back to write text and listeners into these views.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Abstract because it only keeps the references; finding the views and turning model values into
 * view content are left to the subclass.
 */
public abstract class CursorBinding extends ViewDataBinding {
  // views
  public final android.widget.ImageView iconOne;
  public final android.widget.ImageView iconTwo;
  public final android.widget.ImageView iconThree;
  public final android.widget.TextView topValueText;
  public final android.widget.TextView middleValueText;
  public final android.widget.TextView bottomValueText;
  public final android.widget.ImageView deleteButton;
  public final android.widget.RelativeLayout buttonLayoutOne;
  public final android.widget.RelativeLayout buttonLayoutTwo;
  public final android.widget.RelativeLayout buttonLayoutThree;
  public final android.widget.TextView keyText1;
  public final android.widget.TextView keyText2;
  public final android.widget.TextView keyText3;
  public final android.widget.TextView keyText4;
  public final android.widget.TextView keyText5;
  public final android.widget.TextView keyText6;
  public final android.widget.TextView keyText7;
  public final android.widget.TextView keyText8;
  public final android.widget.TextView keyText9;
  public final android.widget.TextView keyText10;
  public final android.widget.TextView keyText11;
  public final android.widget.TextView keyText12;
  public final android.widget.TextView keyText13;
  public final android.widget.TextView keyText14;
  public final android.widget.TextView keyText15;
  public final android.widget.TextView keyText16;
  public final android.widget.TextView keyText17;
  public final android.widget.TextView keyText18;
  public final android.widget.TextView keyText19;
  public final android.widget.TextView keyText20;
  // variables
  protected com.telnerex.calculator.gp.viewmodel.ExchangeModel model;
  /**
   * Like model above, in the shown code this is written only by a subclass setter, and it is null
   * until that setter runs.
   */
  protected android.view.View.OnClickListener clickListener;

  /**
   * localFieldCount goes to ViewDataBinding as the number of observable objects the subclass may
   * register. The views are stored in parameter order, and neighbouring parameters share a type,
   * so a caller that swaps two of them still compiles but binds the wrong view.
   */
  protected CursorBinding(Object bindingComponent, View root, int localFieldCount
    , android.widget.ImageView iconOne
    , android.widget.ImageView iconTwo
    , android.widget.ImageView iconThree
    , android.widget.TextView topValueText
    , android.widget.TextView middleValueText
    , android.widget.TextView bottomValueText
    , android.widget.ImageView deleteButton
    , android.widget.RelativeLayout buttonLayoutOne
    , android.widget.RelativeLayout buttonLayoutTwo
    , android.widget.RelativeLayout buttonLayoutThree
    , android.widget.TextView keyText1
    , android.widget.TextView keyText2
    , android.widget.TextView keyText3
    , android.widget.TextView keyText4
    , android.widget.TextView keyText5
    , android.widget.TextView keyText6
    , android.widget.TextView keyText7
    , android.widget.TextView keyText8
    , android.widget.TextView keyText9
    , android.widget.TextView keyText10
    , android.widget.TextView keyText11
    , android.widget.TextView keyText12
    , android.widget.TextView keyText13
    , android.widget.TextView keyText14
    , android.widget.TextView keyText15
    , android.widget.TextView keyText16
    , android.widget.TextView keyText17
    , android.widget.TextView keyText18
    , android.widget.TextView keyText19
    , android.widget.TextView keyText20
  ) {
    super(bindingComponent, root, localFieldCount);
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.topValueText = topValueText;
    this.middleValueText = middleValueText;
    this.bottomValueText = bottomValueText;
    this.deleteButton = deleteButton;
    this.buttonLayoutOne = buttonLayoutOne;
    this.buttonLayoutTwo = buttonLayoutTwo;
    this.buttonLayoutThree = buttonLayoutThree;
    this.keyText1 = keyText1;
    this.keyText2 = keyText2;
    this.keyText3 = keyText3;
    this.keyText4 = keyText4;
    this.keyText5 = keyText5;
    this.keyText6 = keyText6;
    this.keyText7 = keyText7;
    this.keyText8 = keyText8;
    this.keyText9 = keyText9;
    this.keyText10 = keyText10;
    this.keyText11 = keyText11;
    this.keyText12 = keyText12;
    this.keyText13 = keyText13;
    this.keyText14 = keyText14;
    this.keyText15 = keyText15;
    this.keyText16 = keyText16;
    this.keyText17 = keyText17;
    this.keyText18 = keyText18;
    this.keyText19 = keyText19;
    this.keyText20 = keyText20;
  }
  /**
   * In CursorBindingAltImpl this stores the model, observes it as local field 0 and marks every
   * model-backed view dirty.
   */
  public abstract void setModel(com.telnerex.calculator.gp.viewmodel.ExchangeModel model);
  /**
   * In CursorBindingAltImpl this stores the listener and sets only the listener bit, so no model
   * getter runs on the next pass.
   */
  public abstract void setClickListener(android.view.View.OnClickListener clickListener);
}
