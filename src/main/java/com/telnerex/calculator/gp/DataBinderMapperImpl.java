/*
 * Data-binding mapper that turns a layout resource ID into the matching binding class for six
 * layouts. A static table maps each layout to a small code; getDataBinder looks the code up,
 * checks that the view's tag names the expected layout and builds the binding. Layouts not in the
 * table give null, which lets the mapper from collectDependencies handle them.
 */
package com.telnerex.calculator.gp;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telnerex.calculator.gp.databinding.CursorBindingAltImpl;
import com.telnerex.calculator.gp.databinding.CursorBindingImpl;
import com.telnerex.calculator.gp.databinding.InsuranceBinding;
import com.telnerex.calculator.gp.databinding.PriceListBindingImpl;
import com.telnerex.calculator.gp.databinding.PricesBindingImpl;
import com.telnerex.calculator.gp.databinding.SalaryBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes are 1, 2, 7, 8, 12 and 13; 13 is only the initial capacity. SparseIntArray.get returns 0
   * for an unknown key, which is why 0 is never used as a code.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(13);

  static {
    layoutCodes.put(R.layout.activity_business_insurance_one, 1);
    layoutCodes.put(R.layout.activity_business_insurance_two, 2);
    layoutCodes.put(R.layout.activity_individual_income_tax_one, 7);
    layoutCodes.put(R.layout.activity_individual_income_tax_two, 8);
    layoutCodes.put(R.layout.activity_tax_exchange_one, 12);
    layoutCodes.put(R.layout.activity_tax_exchange_two, 13);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the library's base-adapter mapper so bindings outside this table can still be resolved.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.activity_individual_income_tax_two gives 8, and the view tagged
    // "layout/activity_individual_income_tax_two_0" gets an InsuranceBinding.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root view fails with a RuntimeException, while a tag
      // naming another layout fails with an IllegalArgumentException in the matching case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_business_insurance_one_0".equals(tag)) {
            return new PriceListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_insurance_one is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_business_insurance_two_0".equals(tag)) {
            return new PricesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_insurance_two is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/activity_individual_income_tax_one_0".equals(tag)) {
            return new SalaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_individual_income_tax_one is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/activity_individual_income_tax_two_0".equals(tag)) {
            return new InsuranceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_individual_income_tax_two is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/activity_tax_exchange_one_0".equals(tag)) {
            return new CursorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tax_exchange_one is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/activity_tax_exchange_two_0".equals(tag)) {
            return new CursorBindingAltImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tax_exchange_two is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns null before the lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Only the first view's tag is checked; for these layouts the method throws on a missing tag
    // and otherwise returns null, since none of them is built from several root views.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
 }
