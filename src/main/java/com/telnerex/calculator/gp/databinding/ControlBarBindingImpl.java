/*
 * Binds the control bar layout to a ScreenState, so that seven observable text fields of the model
 * fill seven price TextViews and one click listener goes to the back, menu and share buttons.
 * Changes come in through setModel, setClickListener, markDirty or onFieldChange, and each of
 * these only sets bits in mDirtyFlags and, except onFieldChange, requests a rebind.
 * executeBindings later takes the bits and updates only the views whose bits are set. Bits 0 to 6
 * stand for the seven fields, 0x80 for a new model, 0x100 for a new listener and 0x200 for a full
 * rebind.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.DataBindingComponent;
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

public class ControlBarBindingImpl extends ControlBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id through this table and placed in slots 11
     * to 16 of the 17-slot array built by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ScrollView scrollView;
    private final TextView priceOneText, priceTwoText, priceThreeText, priceFourText, priceFiveText, priceSixText, priceSevenText;
    /**
     * Starts with every bit set, but the constructor's markDirty call replaces it with 0x200
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    static {
        ControlBarBindingImpl.sViewsWithIds.put(R.id.view_top, 11);
        ControlBarBindingImpl.sViewsWithIds.put(R.id.price_one, 12);
        ControlBarBindingImpl.sViewsWithIds.put(R.id.price_two, 13);
        ControlBarBindingImpl.sViewsWithIds.put(R.id.price_three, 14);
        ControlBarBindingImpl.sViewsWithIds.put(R.id.price_four, 15);
        ControlBarBindingImpl.sViewsWithIds.put(R.id.price_five, 16);
    }

    public ControlBarBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, ControlBarBindingImpl.sIncludes, ControlBarBindingImpl.sViewsWithIds));
    }

    /**
     * Handles secondText in registration slot 4: only property id 0 sets bit 0x10, which refreshes
     * priceTwoText alone, and any other id returns false with the flags unchanged.
     */
    private boolean onFlag4Changed(ObservableField<String> model, int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles thirdText in slot 1, setting bit 2 for priceThreeText.
     */
    private boolean onFlag2Changed(ObservableField<String> model, int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles fourthText in slot 0, setting bit 1 for priceFourText.
     */
    private boolean onFlag1Changed(ObservableField<String> model, int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles fifthText in slot 5, setting bit 0x20 for priceFiveText.
     */
    private boolean onFlag32Changed(ObservableField<String> model, int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles sixthText in slot 2, setting bit 4 for priceSixText.
     */
    private boolean onFlag3Changed(ObservableField<String> model, int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles seventhText in slot 6, setting bit 0x40 for priceSevenText.
     */
    private boolean onFlag64Changed(ObservableField<String> model, int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles firstText in slot 3, setting bit 8 for priceOneText.
     */
    private boolean onFlag8Changed(ObservableField<String> model, int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 appears only in the 0x300 mask of executeBindings, so a new listener re-attaches
     * the three button listeners without touching any text.
     */
    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding under property id 2 before the rebind is scheduled.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 128 is part of all seven text masks, so a new model makes executeBindings re-read every
     * field and move each registration to the new model's fields.
     */
    @Override
    public void setModel(ScreenState model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 128L;
        }
        // Notifies observers under property id 3.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, so other pending bits are dropped; nothing is lost because 0x200 is
     * in every mask of executeBindings, and the next pass rebinds all texts and the listeners.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 512L;
        }
        this.requestRebind();
    }

    /**
     * The flags are copied and cleared under the lock, so a change that arrives during this pass
     * sets a fresh bit for the next pass instead of being lost. All strings are gathered first and
     * the views are written after.
     */
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ScreenState mModel = this.mModel;
        View.OnClickListener mClickListener = this.mClickListener;
        String gGet2 = null;
        String gGet3 = null;
        String gGet4 = null;
        String gGet5 = null;
        String gGet6 = null;
        String gGet7 = null;
        String gGet8 = null;
        // 767 is 0x2FF, which covers any field bit, the model bit or the full-rebind bit; a change
        // to the listener alone (0x100) skips every model read.
        if ((767L & mDirtyFlags) != 0L) {
            // Each mask joins one field bit with 0x80 and 0x200. For example, after only
            // fourthText changes, the flags are 0x1 and 0x281 & 0x1 is non-zero, so only this
            // block and the priceFourText write run.
            if ((0x281L & mDirtyFlags) != 0L) {
                ObservableField<String> model = null;
                if (mModel != null) {
                    model = mModel.fourthText;
                }
                // Registering before reading moves slot 0 onto the current field, or clears it
                // when the model is null; in that case the string stays null and the text is set
                // from null.
                this.updateRegistration(0, model);
                if (model != null) {
                    gGet8 = model.get();
                }
            }
            if ((0x282L & mDirtyFlags) != 0L) {
                ObservableField<String> model2 = null;
                if (mModel != null) {
                    model2 = mModel.thirdText;
                }
                this.updateRegistration(1, model2);
                if (model2 != null) {
                    gGet7 = model2.get();
                }
            }
            if ((0x284L & mDirtyFlags) != 0L) {
                ObservableField<String> model3 = null;
                if (mModel != null) {
                    model3 = mModel.sixthText;
                }
                this.updateRegistration(2, model3);
                if (model3 != null) {
                    gGet6 = model3.get();
                }
            }
            if ((0x288L & mDirtyFlags) != 0L) {
                ObservableField<String> model4 = null;
                if (mModel != null) {
                    model4 = mModel.firstText;
                }
                this.updateRegistration(3, model4);
                if (model4 != null) {
                    gGet5 = model4.get();
                }
            }
            if ((0x290L & mDirtyFlags) != 0L) {
                ObservableField<String> model5 = null;
                if (mModel != null) {
                    model5 = mModel.secondText;
                }
                this.updateRegistration(4, model5);
                if (model5 != null) {
                    gGet4 = model5.get();
                }
            }
            if ((0x2a0L & mDirtyFlags) != 0L) {
                ObservableField<String> model6 = null;
                if (mModel != null) {
                    model6 = mModel.fifthText;
                }
                this.updateRegistration(5, model6);
                if (model6 != null) {
                    gGet3 = model6.get();
                }
            }
            if ((0x2c0L & mDirtyFlags) != 0L) {
                ObservableField<String> model7 = null;
                if (mModel != null) {
                    model7 = mModel.seventhText;
                }
                this.updateRegistration(6, model7);
                if (model7 != null) {
                    gGet2 = model7.get();
                }
            }
        }
        // 0x300 covers a new listener or a full rebind; the same listener instance goes to all
        // three buttons, so a handler that needs to know which one was pressed has to check the
        // clicked view.
        if ((0x300L & mDirtyFlags) != 0L) {
            this.backButton.setOnClickListener(mClickListener);
            this.menuButton.setOnClickListener(mClickListener);
            this.shareButton.setOnClickListener(mClickListener);
        }
        // Each text is written only under the mask that produced its string, so an unchanged field
        // keeps its current text instead of being blanked by the null default.
        if ((0x288L & mDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(priceOneText, gGet5);
        }
        if ((0x290L & mDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(priceTwoText, gGet4);
        }
        if ((0x282L & mDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(priceThreeText, gGet7);
        }
        if ((0x281L & mDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(priceFourText, gGet8);
        }
        if ((0x2a0L & mDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(priceFiveText, gGet3);
        }
        if ((0x284L & mDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(priceSixText, gGet6);
        }
        if ((0x2c0L & mDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(priceSevenText, gGet2);
        }
    }

    /**
     * Returns true from construction until the first executeBindings, because markDirty leaves
     * 0x200 pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Slot ids 0 to 6 match the updateRegistration calls in executeBindings and the count 7 given
     * to the superclass; the casts hold because executeBindings registers only
     * ObservableField<String> values or null.
     */
    @Override
    protected boolean onFieldChange(int id, Object model, int n) {
        switch (id) {
            case 0:
                return onFlag1Changed((ObservableField<String>) model, n);
            case 1:
                return onFlag2Changed((ObservableField<String>) model, n);
            case 2:
                return onFlag3Changed((ObservableField<String>) model, n);
            case 3:
                return onFlag8Changed((ObservableField<String>) model, n);
            case 4:
                return onFlag4Changed((ObservableField<String>) model, n);
            case 5:
                return onFlag32Changed((ObservableField<String>) model, n);
            case 6:
                return onFlag64Changed((ObservableField<String>) model, n);
            default:
                return false;
        }
    }

    /**
     * Arguments are positional: super takes priceFive, priceFour, priceOne, priceThree and
     * priceTwo from slots 16, 15, 12, 14 and 13, and a swapped slot of the same type would still
     * compile. Slots 1, 7 and 10 hold the buttons, slots 2 to 6, 8 and 9 the seven price texts,
     * and slot 0 the root ScrollView.
     */
    private ControlBarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 7, (ImageView) objects[1], (LinearLayout) objects[16], (LinearLayout) objects[15], (LinearLayout) objects[12], (LinearLayout) objects[14], (LinearLayout) objects[13], (ImageView) objects[7], (ImageView) objects[10], (View) objects[11]);
        // The tags are cleared once mapBindings has used them to locate the views.
        this.backButton.setTag(null);
        this.scrollView = (ScrollView) objects[0];
        this.scrollView.setTag(null);
        this.priceOneText = (TextView) objects[2];
        this.priceOneText.setTag(null);
        this.priceTwoText = (TextView) objects[3];
        this.priceTwoText.setTag(null);
        this.priceThreeText = (TextView) objects[4];
        this.priceThreeText.setTag(null);
        this.priceFourText = (TextView) objects[5];
        this.priceFourText.setTag(null);
        this.priceFiveText = (TextView) objects[6];
        this.priceFiveText.setTag(null);
        this.priceSixText = (TextView) objects[8];
        this.priceSixText.setTag(null);
        this.priceSevenText = (TextView) objects[9];
        this.priceSevenText.setTag(null);
        this.menuButton.setTag(null);
        this.shareButton.setTag(null);
        setRootTag(view);
        // Schedules the first full binding of every text and listener.
        this.markDirty();
    }
}
