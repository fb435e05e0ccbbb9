/*
 * Binds the price layout to a ScreenState view model, showing seven ObservableField<String> prices
 * in seven text views and putting one click listener on three icons. Each price field is
 * registered in its own local slot, 0 to 6, and onFieldChange sends a change to an onChange method
 * that sets that slot's bit. setViewModel sets bit 128, setClickListener 256 and invalidateAll
 * 512. executeBindings snapshots the bits, re-reads and re-registers only the prices whose mask
 * matches, then sets the listeners and texts.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.viewmodel.ScreenState;

public class PriceBinding extends IconBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids fill indexes 11 to 16; indexes 0 to 10 are the tagged views cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
    private final TextView priceOneText;
    private final TextView priceTwoText;
    private final TextView priceThreeText;
    private final TextView priceFourText;
    private final TextView priceFiveText;
    private final TextView priceSixText;
    private final TextView priceSevenText;
    // bits of the bindings that still have to be executed
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 11);
        sViewsWithIds.put(R.id.price_one, 12);
        sViewsWithIds.put(R.id.price_two, 13);
        sViewsWithIds.put(R.id.price_three, 14);
        sViewsWithIds.put(R.id.price_four, 15);
        sViewsWithIds.put(R.id.price_five, 16);
    }

    public PriceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the view array size, indexes 0 to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private PriceBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local slots, one for each price field registered in executeBindings.
        super(bindingComponent, root, 7
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[13]
                , (ImageView) bindings[7]
                , (ImageView) bindings[10]
                , (View) bindings[11]
        );
        // All bits set, then replaced by invalidateAll's 512.
        this.mDirtyFlags = -1L;
        this.iconOne.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Price text views sit at indexes 2 to 6, 8 and 9, with the icons between them at 1, 7 and
        // 10.
        this.priceOneText = (TextView) bindings[2];
        this.priceOneText.setTag(null);
        this.priceTwoText = (TextView) bindings[3];
        this.priceTwoText.setTag(null);
        this.priceThreeText = (TextView) bindings[4];
        this.priceThreeText.setTag(null);
        this.priceFourText = (TextView) bindings[5];
        this.priceFourText.setTag(null);
        this.priceFiveText = (TextView) bindings[6];
        this.priceFiveText.setTag(null);
        this.priceSixText = (TextView) bindings[8];
        this.priceSixText.setTag(null);
        this.priceSevenText = (TextView) bindings[9];
        this.priceSevenText.setTag(null);
        this.iconTwo.setTag(null);
        this.iconThree.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each onChange method accepts only field id 0 and sets the single bit of the slot that
     * onFieldChange routes to it; here slot 4 sets bit 16, which only mask 0x290 tests.
     */
    private boolean onChangePriceTwo(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16L;
            return true;
        }
    }

    private boolean onChangePriceThree(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
            return true;
        }
    }

    private boolean onChangePriceFour(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    private boolean onChangePriceFive(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32L;
            return true;
        }
    }

    private boolean onChangePriceSix(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
            return true;
        }
    }

    private boolean onChangePriceSeven(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64L;
            return true;
        }
    }

    private boolean onChangePriceOne(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
            return true;
        }
    }

    /**
     * Bit 256 appears only in mask 0x300, so a new listener reassigns the icons without re-reading
     * any price.
     */
    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 128 is part of all seven price masks but not of 0x300, so a new model re-reads and
     * re-registers every price while the listeners stay as they are.
     */
    @Override
    public void setViewModel(ScreenState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * 512 lies in every mask, including the outer 0x2FF and 0x300, so assigning it is enough to
     * run all bindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so bits set during the pass survive for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ScreenState viewModel = this.viewModel;
        View.OnClickListener clickListener = this.clickListener;

        String priceFour = null;
        String priceThree = null;
        String priceSix = null;
        String priceOne = null;
        String priceTwo = null;
        String priceFive = null;
        String priceSeven = null;

        // 0x2FF is bits 1 to 128 plus 512; a pass with only bit 256 skips every price read.
        if (((dirtyFlags & 0x2FF) != 0)) {
            // Example: priceFour's field is set, which routes through slot 0 to onChangePriceFour
            // and sets bit 1. 1 & 0x281 = 1 while every other price mask gives 0, so only
            // priceFour is re-read and only priceFourText changes.
            if (((dirtyFlags & 0x281) != 0)) {
                // A null view model yields null, so updateRegistration drops the slot and the text
                // becomes null; each block below follows the same pattern.
                ObservableField<String> observable = (viewModel != null) ? viewModel.priceFour : null;
                updateRegistration(0, observable);
                if (observable != null) {
                    priceFour = observable.get();
                }
            }
            if (((dirtyFlags & 0x282) != 0)) {
                ObservableField<String> observable = (viewModel != null) ? viewModel.priceThree : null;
                updateRegistration(1, observable);
                if (observable != null) {
                    priceThree = observable.get();
                }
            }
            if (((dirtyFlags & 0x284) != 0)) {
                ObservableField<String> observable = (viewModel != null) ? viewModel.priceSix : null;
                updateRegistration(2, observable);
                if (observable != null) {
                    priceSix = observable.get();
                }
            }
            if (((dirtyFlags & 0x288) != 0)) {
                ObservableField<String> observable = (viewModel != null) ? viewModel.priceOne : null;
                updateRegistration(3, observable);
                if (observable != null) {
                    priceOne = observable.get();
                }
            }
            if (((dirtyFlags & 0x290) != 0)) {
                ObservableField<String> observable = (viewModel != null) ? viewModel.priceTwo : null;
                updateRegistration(4, observable);
                if (observable != null) {
                    priceTwo = observable.get();
                }
            }
            if (((dirtyFlags & 0x2A0) != 0)) {
                ObservableField<String> observable = (viewModel != null) ? viewModel.priceFive : null;
                updateRegistration(5, observable);
                if (observable != null) {
                    priceFive = observable.get();
                }
            }
            if (((dirtyFlags & 0x2C0) != 0)) {
                ObservableField<String> observable = (viewModel != null) ? viewModel.priceSeven : null;
                updateRegistration(6, observable);
                if (observable != null) {
                    priceSeven = observable.get();
                }
            }
        }

        // 0x300 is bits 256 and 512.
        if ((dirtyFlags & 0x300) != 0) {
            this.iconOne.setOnClickListener(clickListener);
            this.iconTwo.setOnClickListener(clickListener);
            this.iconThree.setOnClickListener(clickListener);
        }

        // Each text update reuses its read mask, so a view changes only when its price was re-read
        // in this pass.
        if ((dirtyFlags & 0x288) != 0) {
            TextViewBindingAdapter.setText(this.priceOneText, priceOne);
        }
        if ((dirtyFlags & 0x290) != 0) {
            TextViewBindingAdapter.setText(this.priceTwoText, priceTwo);
        }
        if ((dirtyFlags & 0x282) != 0) {
            TextViewBindingAdapter.setText(this.priceThreeText, priceThree);
        }
        if ((dirtyFlags & 0x281) != 0) {
            TextViewBindingAdapter.setText(this.priceFourText, priceFour);
        }
        if ((dirtyFlags & 0x2A0) != 0) {
            TextViewBindingAdapter.setText(this.priceFiveText, priceFive);
        }
        if ((dirtyFlags & 0x284) != 0) {
            TextViewBindingAdapter.setText(this.priceSixText, priceSix);
        }
        if ((dirtyFlags & 0x2C0) != 0) {
            TextViewBindingAdapter.setText(this.priceSevenText, priceSeven);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by slot, in registration order; slots outside 0 to 6 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePriceFour((ObservableField<String>) object, fieldId);
            case 1:
                return onChangePriceThree((ObservableField<String>) object, fieldId);
            case 2:
                return onChangePriceSix((ObservableField<String>) object, fieldId);
            case 3:
                return onChangePriceOne((ObservableField<String>) object, fieldId);
            case 4:
                return onChangePriceTwo((ObservableField<String>) object, fieldId);
            case 5:
                return onChangePriceFive((ObservableField<String>) object, fieldId);
            case 6:
                return onChangePriceSeven((ObservableField<String>) object, fieldId);
        }
        return false;
    }
}
