/*
 * Binds an InputState view model and a click listener to a layout of buttons, check boxes, an
 * EditText and text views. Each of the model's nineteen ObservableField properties owns one bit in
 * mDirtyFlags. The setters and the change callbacks only set bits and request a rebind.
 * executeBindings later takes and clears the bits, re-reads just the dirty properties,
 * re-registers listeners on them and writes each value to its view. Bit 19 marks a new view model,
 * bit 20 a new listener and bit 21 a full refresh, so the first pass after construction touches
 * every view.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.viewmodel.InputState;

public class PricesBindingImpl extends PriceListBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource ID instead of by binding tag, each paired with its slot in the
     * bindings array: view_top and the ten price rows take slots 24 to 34, above the tagged views
     * in slots 0 to 23.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 24);
        sViewsWithIds.put(R.id.price_one, 25);
        sViewsWithIds.put(R.id.price_two, 26);
        sViewsWithIds.put(R.id.price_three, 27);
        sViewsWithIds.put(R.id.price_four, 28);
        sViewsWithIds.put(R.id.price_five, 29);
        sViewsWithIds.put(R.id.price_six, 30);
        sViewsWithIds.put(R.id.price_seven, 31);
        sViewsWithIds.put(R.id.price_eight, 32);
        sViewsWithIds.put(R.id.price_nine, 33);
        sViewsWithIds.put(R.id.price_ten, 34);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Tagged views that only this class writes; the number in each name is the bindings slot it
     * came from, so mboundView10 is bindings[10] and shows sixthText.
     */
    private final TextView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView13;
    private final TextView mboundView15;
    private final TextView mboundView17;
    private final TextView mboundView2;
    private final TextView mboundView21;
    private final TextView mboundView22;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView6;
    private final TextView mboundView8;
    /**
     * One bit per dirty source, as in the flag mapping at the end of the class, plus bit 21
     * (0x200000), which every check in executeBindings also tests and so means refresh everything.
     * The starting -1 is replaced by resetDirty at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree once and fills a 35-entry array. Tagged views go to the slot
     * their tag names, and the views in sViewsWithIds go to the slots listed there, so the size
     * must exceed the highest slot, 34.
     */
    public PricesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private PricesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of observable-field listener slots, one per localFieldId 0 to 18 used
        // by updateRegistration and onFieldChange. The typed views are taken from their bindings
        // slots and handed to the superclass, whose fields such as addButton and checkOne are used
        // below.
        super(bindingComponent, root, 19
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.EditText) bindings[19]
            , (android.widget.CheckBox) bindings[20]
            , (View) bindings[24]
            );
        // Each bound view's tag is cleared once the view has been found, so the view's tag no
        // longer holds the layout's binding marker.
        this.addButton.setTag(null);
        this.checkFive.setTag(null);
        this.checkFour.setTag(null);
        this.checkOne.setTag(null);
        this.checkSix.setTag(null);
        this.checkThree.setTag(null);
        this.checkTwo.setTag(null);
        this.deleteButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.nextButton.setTag(null);
        this.prevButton.setTag(null);
        this.quantityInput.setTag(null);
        // Records this binding on the root view, so the binding can be looked up from the root
        // later.
        setRootTag(root);
        // Replaces the -1 start value with the full-refresh bit and schedules the first
        // executeBindings, which reads every property and registers all nineteen field listeners.
        resetDirty();
    }

    /**
     * Stores the listener in the inherited field, marks bit 20 (0x100000) under the lock, raises a
     * property-change notification and schedules a rebind. In executeBindings that bit passes only
     * the 0x300000 check, so a new listener reaches the four buttons without re-reading any
     * view-model property.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Marks bit 19 (0x80000), which is part of every property check in executeBindings, since each
     * mask is 0x280000 plus one property bit. Swapping the model therefore re-reads all nineteen
     * fields and moves each listener registration from the old model's fields to the new one's.
     * Passing null sets the texts to null and unchecks the boxes.
     */
    @Override
    public void setViewModel(com.telnerex.calculator.gp.viewmodel.InputState viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Sets only bit 21 (0x200000) and drops any other pending bits. No change is lost by this,
     * because every check in executeBindings also tests bit 21, so the next pass refreshes every
     * property and view.
     */
    public void resetDirty() {
        synchronized (this) {
            mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }
    /**
     * True from construction until the first executeBindings, and again after any setter or field
     * change until the next pass sets mDirtyFlags to 0. Reading under the lock keeps it in step
     * with writers on other threads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by the base class when a registered observable fires. localFieldId is the slot that
     * executeBindings passed to updateRegistration, 0 to 18, and it picks the handler that owns
     * bit 1 << localFieldId; for example, slot 9 is eleventhText and sets 0x200. Any other id
     * falls through and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast matches what executeBindings registered in that slot: slots 4, 5, 7,
                // 14, 15 and 16 hold Boolean fields and the rest hold String fields.
                return onChangeViewModelTenthText((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelEighthText((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelFifthText((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelSecondText((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelSecondFlag((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelThirdFlag((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelThirdText((android.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelFifthFlag((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelThirteenthText((android.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelEleventhText((android.databinding.ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelNinthText((android.databinding.ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelSixthText((android.databinding.ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelFourthText((android.databinding.ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeViewModelFirstText((android.databinding.ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeViewModelFirstFlag((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelFourthFlag((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelSixthFlag((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelTwelfthText((android.databinding.ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeViewModelSeventhText((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts, the id an ObservableField reports when its value is set. Any other id
     * leaves the flags alone and returns false, so no rebind follows. Setting bit 0 (0x1) makes
     * the next pass re-read tenthText and rewrite mboundView17.
     */
    private boolean onChangeViewModelTenthText(android.databinding.ObservableField<String> ViewModelTenthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2) re-reads eighthText for mboundView13.
     */
    private boolean onChangeViewModelEighthText(android.databinding.ObservableField<String> ViewModelEighthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4) re-reads fifthText for mboundView8.
     */
    private boolean onChangeViewModelFifthText(android.databinding.ObservableField<String> ViewModelFifthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8) re-reads secondText for mboundView3.
     */
    private boolean onChangeViewModelSecondText(android.databinding.ObservableField<String> ViewModelSecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) re-reads secondFlag, which sets checkTwo.
     */
    private boolean onChangeViewModelSecondFlag(android.databinding.ObservableField<Boolean> ViewModelSecondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20) re-reads thirdFlag, which sets checkThree.
     */
    private boolean onChangeViewModelThirdFlag(android.databinding.ObservableField<Boolean> ViewModelThirdFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40) re-reads thirdText for mboundView4.
     */
    private boolean onChangeViewModelThirdText(android.databinding.ObservableField<String> ViewModelThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80) re-reads fifthFlag, which sets checkFive.
     */
    private boolean onChangeViewModelFifthFlag(android.databinding.ObservableField<Boolean> ViewModelFifthFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100) re-reads thirteenthText for mboundView22.
     */
    private boolean onChangeViewModelThirteenthText(android.databinding.ObservableField<String> ViewModelThirteenthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 (0x200) re-reads eleventhText, which is written into quantityInput.
     */
    private boolean onChangeViewModelEleventhText(android.databinding.ObservableField<String> ViewModelEleventhText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400) re-reads ninthText for mboundView15.
     */
    private boolean onChangeViewModelNinthText(android.databinding.ObservableField<String> ViewModelNinthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 (0x800) re-reads sixthText for mboundView10.
     */
    private boolean onChangeViewModelSixthText(android.databinding.ObservableField<String> ViewModelSixthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 (0x1000) re-reads fourthText for mboundView6.
     */
    private boolean onChangeViewModelFourthText(android.databinding.ObservableField<String> ViewModelFourthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 (0x2000) re-reads firstText for mboundView2.
     */
    private boolean onChangeViewModelFirstText(android.databinding.ObservableField<String> ViewModelFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 (0x4000) re-reads firstFlag, which sets checkOne.
     */
    private boolean onChangeViewModelFirstFlag(android.databinding.ObservableField<Boolean> ViewModelFirstFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 (0x8000) re-reads fourthFlag, which sets checkFour.
     */
    private boolean onChangeViewModelFourthFlag(android.databinding.ObservableField<Boolean> ViewModelFourthFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 (0x10000) re-reads sixthFlag, which sets checkSix.
     */
    private boolean onChangeViewModelSixthFlag(android.databinding.ObservableField<Boolean> ViewModelSixthFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 (0x20000) re-reads twelfthText for mboundView21.
     */
    private boolean onChangeViewModelTwelfthText(android.databinding.ObservableField<String> ViewModelTwelfthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 (0x40000), the highest property bit, re-reads seventhText for mboundView11.
     */
    private boolean onChangeViewModelSeventhText(android.databinding.ObservableField<String> ViewModelSeventhText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs when the rebind the base class scheduled comes due. It takes the dirty bits, re-reads
     * only the dirty properties into locals and then writes only the views whose bits are set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen in one locked step. A change that lands while the
        // views are being written sets bits in the fresh mDirtyFlags and is handled by the next
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a property that is not re-read or has no value: null text and false for
        // check boxes. Each local is written to a view only under the same mask that computes it,
        // so an untouched default never overwrites a view.
        java.lang.String viewModelTenthTextGet = null;
        java.lang.String viewModelEighthTextGet = null;
        java.lang.String viewModelFifthTextGet = null;
        java.lang.String viewModelSecondTextGet = null;
        boolean viewModelSecondFlagGet = false;
        boolean viewModelThirdFlagGet = false;
        java.lang.String viewModelThirdTextGet = null;
        boolean viewModelFifthFlagGet = false;
        java.lang.String viewModelThirteenthTextGet = null;
        java.lang.String viewModelEleventhTextGet = null;
        java.lang.String viewModelNinthTextGet = null;
        java.lang.String viewModelSixthTextGet = null;
        java.lang.String viewModelFourthTextGet = null;
        java.lang.String viewModelFirstTextGet = null;
        boolean viewModelFirstFlagGet = false;
        boolean viewModelFourthFlagGet = false;
        boolean viewModelSixthFlagGet = false;
        java.lang.String viewModelTwelfthTextGet = null;
        java.lang.String viewModelSeventhTextGet = null;
        // Copied once so the whole pass works on one model and one listener even if a setter runs
        // meanwhile.
        InputState viewModel = this.viewModel;
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0x2fffff covers bits 0 to 19 and bit 21 but not bit 20, so a pass caused only by a new
        // click listener skips every view-model read.
        if ((dirtyFlags & 0x2fffffL) != 0) {
            // Each mask is the property's own bit plus 0x80000 (new model) and 0x200000 (full
            // refresh): for tenthText, 0x280001 = 0x200000 | 0x80000 | 0x1.
            if ((dirtyFlags & 0x280001L) != 0) {
                android.databinding.ObservableField<String> viewModelTenthText = null;
                // read viewModel.tenthText
                if (viewModel != null) {
                    viewModelTenthText = viewModel.tenthText;
                }
                // updateRegistration points slot 0's listener at the current field object, or
                // drops it when the model or field is null, so later sets of tenthText arrive at
                // onFieldChange with localFieldId 0. It runs even for a null field, so no listener
                // is left on a replaced model's field.
                updateRegistration(0, viewModelTenthText);
                if (viewModelTenthText != null) {
                    viewModelTenthTextGet = viewModelTenthText.get();
                }
            }
            if ((dirtyFlags & 0x280002L) != 0) {
                android.databinding.ObservableField<String> viewModelEighthText = null;
                // read viewModel.eighthText
                if (viewModel != null) {
                    viewModelEighthText = viewModel.eighthText;
                }
                updateRegistration(1, viewModelEighthText);
                if (viewModelEighthText != null) {
                    viewModelEighthTextGet = viewModelEighthText.get();
                }
            }
            if ((dirtyFlags & 0x280004L) != 0) {
                android.databinding.ObservableField<String> viewModelFifthText = null;
                // read viewModel.fifthText
                if (viewModel != null) {
                    viewModelFifthText = viewModel.fifthText;
                }
                updateRegistration(2, viewModelFifthText);
                if (viewModelFifthText != null) {
                    viewModelFifthTextGet = viewModelFifthText.get();
                }
            }
            if ((dirtyFlags & 0x280008L) != 0) {
                android.databinding.ObservableField<String> viewModelSecondText = null;
                // read viewModel.secondText
                if (viewModel != null) {
                    viewModelSecondText = viewModel.secondText;
                }
                updateRegistration(3, viewModelSecondText);
                if (viewModelSecondText != null) {
                    viewModelSecondTextGet = viewModelSecondText.get();
                }
            }
            // Boolean properties follow the same pattern; slot 4 is secondFlag, and its value
            // later drives checkTwo.
            if ((dirtyFlags & 0x280010L) != 0) {
                android.databinding.ObservableField<Boolean> viewModelSecondFlag = null;
                // read viewModel.secondFlag
                if (viewModel != null) {
                    viewModelSecondFlag = viewModel.secondFlag;
                }
                updateRegistration(4, viewModelSecondFlag);
                // a missing value counts as unchecked
                viewModelSecondFlagGet = ViewDataBinding.safeUnbox(viewModelSecondFlag != null ? viewModelSecondFlag.get() : null);
            }
            if ((dirtyFlags & 0x280020L) != 0) {
                android.databinding.ObservableField<Boolean> viewModelThirdFlag = null;
                // read viewModel.thirdFlag
                if (viewModel != null) {
                    viewModelThirdFlag = viewModel.thirdFlag;
                }
                updateRegistration(5, viewModelThirdFlag);
                viewModelThirdFlagGet = ViewDataBinding.safeUnbox(viewModelThirdFlag != null ? viewModelThirdFlag.get() : null);
            }
            if ((dirtyFlags & 0x280040L) != 0) {
                android.databinding.ObservableField<String> viewModelThirdText = null;
                // read viewModel.thirdText
                if (viewModel != null) {
                    viewModelThirdText = viewModel.thirdText;
                }
                updateRegistration(6, viewModelThirdText);
                if (viewModelThirdText != null) {
                    viewModelThirdTextGet = viewModelThirdText.get();
                }
            }
            if ((dirtyFlags & 0x280080L) != 0) {
                android.databinding.ObservableField<Boolean> viewModelFifthFlag = null;
                // read viewModel.fifthFlag
                if (viewModel != null) {
                    viewModelFifthFlag = viewModel.fifthFlag;
                }
                updateRegistration(7, viewModelFifthFlag);
                viewModelFifthFlagGet = ViewDataBinding.safeUnbox(viewModelFifthFlag != null ? viewModelFifthFlag.get() : null);
            }
            if ((dirtyFlags & 0x280100L) != 0) {
                android.databinding.ObservableField<String> viewModelThirteenthText = null;
                // read viewModel.thirteenthText
                if (viewModel != null) {
                    viewModelThirteenthText = viewModel.thirteenthText;
                }
                updateRegistration(8, viewModelThirteenthText);
                if (viewModelThirteenthText != null) {
                    viewModelThirteenthTextGet = viewModelThirteenthText.get();
                }
            }
            if ((dirtyFlags & 0x280200L) != 0) {
                android.databinding.ObservableField<String> viewModelEleventhText = null;
                // read viewModel.eleventhText
                if (viewModel != null) {
                    viewModelEleventhText = viewModel.eleventhText;
                }
                updateRegistration(9, viewModelEleventhText);
                if (viewModelEleventhText != null) {
                    viewModelEleventhTextGet = viewModelEleventhText.get();
                }
            }
            if ((dirtyFlags & 0x280400L) != 0) {
                android.databinding.ObservableField<String> viewModelNinthText = null;
                // read viewModel.ninthText
                if (viewModel != null) {
                    viewModelNinthText = viewModel.ninthText;
                }
                updateRegistration(10, viewModelNinthText);
                if (viewModelNinthText != null) {
                    viewModelNinthTextGet = viewModelNinthText.get();
                }
            }
            if ((dirtyFlags & 0x280800L) != 0) {
                android.databinding.ObservableField<String> viewModelSixthText = null;
                // read viewModel.sixthText
                if (viewModel != null) {
                    viewModelSixthText = viewModel.sixthText;
                }
                updateRegistration(11, viewModelSixthText);
                if (viewModelSixthText != null) {
                    viewModelSixthTextGet = viewModelSixthText.get();
                }
            }
            if ((dirtyFlags & 0x281000L) != 0) {
                android.databinding.ObservableField<String> viewModelFourthText = null;
                // read viewModel.fourthText
                if (viewModel != null) {
                    viewModelFourthText = viewModel.fourthText;
                }
                updateRegistration(12, viewModelFourthText);
                if (viewModelFourthText != null) {
                    viewModelFourthTextGet = viewModelFourthText.get();
                }
            }
            if ((dirtyFlags & 0x282000L) != 0) {
                android.databinding.ObservableField<String> viewModelFirstText = null;
                // read viewModel.firstText
                if (viewModel != null) {
                    viewModelFirstText = viewModel.firstText;
                }
                updateRegistration(13, viewModelFirstText);
                if (viewModelFirstText != null) {
                    viewModelFirstTextGet = viewModelFirstText.get();
                }
            }
            if ((dirtyFlags & 0x284000L) != 0) {
                android.databinding.ObservableField<Boolean> viewModelFirstFlag = null;
                // read viewModel.firstFlag
                if (viewModel != null) {
                    viewModelFirstFlag = viewModel.firstFlag;
                }
                updateRegistration(14, viewModelFirstFlag);
                viewModelFirstFlagGet = ViewDataBinding.safeUnbox(viewModelFirstFlag != null ? viewModelFirstFlag.get() : null);
            }
            if ((dirtyFlags & 0x288000L) != 0) {
                android.databinding.ObservableField<Boolean> viewModelFourthFlag = null;
                // read viewModel.fourthFlag
                if (viewModel != null) {
                    viewModelFourthFlag = viewModel.fourthFlag;
                }
                updateRegistration(15, viewModelFourthFlag);
                viewModelFourthFlagGet = ViewDataBinding.safeUnbox(viewModelFourthFlag != null ? viewModelFourthFlag.get() : null);
            }
            // 0x290000 = 0x200000 | 0x80000 | 0x10000, where bit 16 is sixthFlag.
            if ((dirtyFlags & 0x290000L) != 0) {
                android.databinding.ObservableField<Boolean> viewModelSixthFlag = null;
                // read viewModel.sixthFlag
                if (viewModel != null) {
                    viewModelSixthFlag = viewModel.sixthFlag;
                }
                updateRegistration(16, viewModelSixthFlag);
                viewModelSixthFlagGet = ViewDataBinding.safeUnbox(viewModelSixthFlag != null ? viewModelSixthFlag.get() : null);
            }
            if ((dirtyFlags & 0x2a0000L) != 0) {
                android.databinding.ObservableField<String> viewModelTwelfthText = null;
                // read viewModel.twelfthText
                if (viewModel != null) {
                    viewModelTwelfthText = viewModel.twelfthText;
                }
                updateRegistration(17, viewModelTwelfthText);
                if (viewModelTwelfthText != null) {
                    viewModelTwelfthTextGet = viewModelTwelfthText.get();
                }
            }
            // 0x2c0000 = 0x200000 | 0x80000 | 0x40000, where bit 18 is seventhText.
            if ((dirtyFlags & 0x2c0000L) != 0) {
                android.databinding.ObservableField<String> viewModelSeventhText = null;
                // read viewModel.seventhText
                if (viewModel != null) {
                    viewModelSeventhText = viewModel.seventhText;
                }
                updateRegistration(18, viewModelSeventhText);
                if (viewModelSeventhText != null) {
                    viewModelSeventhTextGet = viewModelSeventhText.get();
                }
            }
        }
        // Runs on bit 20 (new listener) or bit 21 (full refresh). All four buttons get the same
        // listener object, and a null listener is passed to them as it is.
        if ((dirtyFlags & 0x300000L) != 0) {
            this.addButton.setOnClickListener(clickListener);
            this.deleteButton.setOnClickListener(clickListener);
            this.nextButton.setOnClickListener(clickListener);
            this.prevButton.setOnClickListener(clickListener);
        }
        // Each view write reuses the exact mask that computed its value, so a view is written only
        // when its local was refreshed in this pass. TextViewBindingAdapter.setText skips the
        // write when the content is unchanged.
        if ((dirtyFlags & 0x280800L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelSixthTextGet);
        }
        if ((dirtyFlags & 0x2c0000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelSeventhTextGet);
        }
        if ((dirtyFlags & 0x280002L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelEighthTextGet);
        }
        if ((dirtyFlags & 0x280400L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, viewModelNinthTextGet);
        }
        if ((dirtyFlags & 0x280001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, viewModelTenthTextGet);
        }
        if ((dirtyFlags & 0x282000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelFirstTextGet);
        }
        if ((dirtyFlags & 0x2a0000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, viewModelTwelfthTextGet);
        }
        if ((dirtyFlags & 0x280100L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, viewModelThirteenthTextGet);
        }
        if ((dirtyFlags & 0x280008L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSecondTextGet);
        }
        if ((dirtyFlags & 0x280040L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelThirdTextGet);
        }
        if ((dirtyFlags & 0x281000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelFourthTextGet);
        }
        if ((dirtyFlags & 0x280004L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelFifthTextGet);
        }
        // CompoundButtonBindingAdapter.setChecked changes the state only when it differs from the
        // current one, so a pass that finds the same value fires no checked-change callback.
        if ((dirtyFlags & 0x284000L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkOne, viewModelFirstFlagGet);
        }
        if ((dirtyFlags & 0x280010L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkTwo, viewModelSecondFlagGet);
        }
        if ((dirtyFlags & 0x280020L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkThree, viewModelThirdFlagGet);
        }
        if ((dirtyFlags & 0x288000L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkFour, viewModelFourthFlagGet);
        }
        if ((dirtyFlags & 0x280080L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkFive, viewModelFifthFlagGet);
        }
        // eleventhText goes into the EditText, and the adapter leaves unchanged text untouched, so
        // the cursor stays put. This binding only writes the field into the view; nothing here
        // copies typed text back to the model.
        if ((dirtyFlags & 0x280200L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.quantityInput, viewModelEleventhTextGet);
        }
        // sixthFlag drives checkSix. The writes do not depend on one another, because each view
        // reads only its own local.
        if ((dirtyFlags & 0x290000L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkSix, viewModelSixthFlagGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.tenthText
        flag 1 (0x2L): viewModel.eighthText
        flag 2 (0x4L): viewModel.fifthText
        flag 3 (0x8L): viewModel.secondText
        flag 4 (0x10L): viewModel.secondFlag
        flag 5 (0x20L): viewModel.thirdFlag
        flag 6 (0x40L): viewModel.thirdText
        flag 7 (0x80L): viewModel.fifthFlag
        flag 8 (0x100L): viewModel.thirteenthText
        flag 9 (0x200L): viewModel.eleventhText
        flag 10 (0x400L): viewModel.ninthText
        flag 11 (0x800L): viewModel.sixthText
        flag 12 (0x1000L): viewModel.fourthText
        flag 13 (0x2000L): viewModel.firstText
        flag 14 (0x4000L): viewModel.firstFlag
        flag 15 (0x8000L): viewModel.fourthFlag
        flag 16 (0x10000L): viewModel.sixthFlag
        flag 17 (0x20000L): viewModel.twelfthText
        flag 18 (0x40000L): viewModel.seventhText
        flag 19 (0x80000L): viewModel
        flag 20 (0x100000L): clickListener
    flag mapping end*/
}
