/*
 * Keeps a price-list layout in step with an InputState view model through Android data binding:
 * nineteen observable fields of the model fill thirteen text views (the input field among them)
 * and six check boxes, and one click handler is shared by four image views. Every change is
 * recorded as a bit in the single dirty-flag word: observable slot n owns bit n for n from 0 to
 * 18, the view model owns bit 19, the click handler bit 20 and a full refresh bit 21. Setters and
 * the onChangeViewModelField methods only set bits and request a rebind. executeBindings later
 * snapshots and clears the word, re-reads and re-registers only the fields whose masks match, then
 * writes those values to their views. The constructor maps the inflated views, clears their tags
 * and sets the full-refresh bit, so the first pass binds everything.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.viewmodel.InputState;

/**
 * The Class PriceListBindingImpl.
 */
public class PriceListBindingImpl extends SettingsBinding {

    /** The Constant sIncludes. */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    /** The Constant sViewsWithIds. */
    private static final SparseIntArray sViewsWithIds;
    
    /** The m dirty flags. */
    private long mDirtyFlags = -1;
    
    /** The root layout. */
    private final LinearLayout rootLayout;
    
    /** The title text. */
    private final TextView titleText;
    
    /** The subtitle text. */
    private final TextView subtitleText;
    
    /** The price one text. */
    private final TextView priceOneText;
    
    /** The price two text. */
    private final TextView priceTwoText;
    
    /** The price three text. */
    private final TextView priceThreeText;
    
    /** The price four text. */
    private final TextView priceFourText;
    
    /** The price five text. */
    private final TextView priceFiveText;
    
    /** The price six text. */
    private final TextView priceSixText;
    
    /** The price seven text. */
    private final TextView priceSevenText;
    
    /** The price eight text. */
    private final TextView priceEightText;
    
    /** The price nine text. */
    private final TextView priceNineText;
    
    /** The price ten text. */
    private final TextView priceTenText;

    static {
        // No included layouts are used, so mapBindings is given null for them.
        sIncludes = null;
        // Maps layout view ids to their slots in the array that mapBindings fills; the eleven
        // entries cover slots 24 to 34, the top view and the ten price rows.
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

    /**
     * Instantiates a new price list binding impl.
     *
     * @param bindingComponent the binding component
     * @param view the view
     */
    public PriceListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The library walks the view tree into a 35-slot array (indices 0 to 34), and the private
        // constructor then casts each slot it needs to the matching view type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 35, sIncludes, sViewsWithIds));
    }

    /**
     * On change view model field 13.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField13(ObservableField<String> variable, int fieldId) {
        // ObservableField reports property id 0 on set, so any new value of firstText sets bit 13
        // (8192 = 0x2000); the next pass matches it with mask 0x282000 and rewrites only
        // priceFourText.
        if (fieldId == 0) {
            // The lock guards the flag word because executeBindings swaps it out under the same
            // lock; an unguarded OR could be lost between its read and its clear.
            synchronized (this) {
                this.mDirtyFlags |= 8192;
            }
            // A true result makes the base class schedule a rebind.
            return true;

        }
        // Other property ids leave the flags alone and ask for no rebind.
        return false;
    }

    /**
     * On change view model field 17.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField17(ObservableField<String> variable, int fieldId) {
        // Slot 17 is twelfthText; bit 17 (131072 = 0x20000) matches mask 0x2a0000 and refreshes
        // priceFiveText only.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 131072;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 8.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField8(ObservableField<String> variable, int fieldId) {
        // Slot 8 is thirteenthText; bit 8 (256 = 0x100) matches mask 0x280100 and refreshes
        // priceSixText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 3.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField3(ObservableField<String> variable, int fieldId) {
        // Slot 3 is secondText; bit 3 (8) matches mask 0x280008 and refreshes priceSevenText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 6.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField6(ObservableField<String> variable, int fieldId) {
        // Slot 6 is thirdText; bit 6 (64 = 0x40) matches mask 0x280040 and refreshes
        // priceEightText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 12.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField12(ObservableField<String> variable, int fieldId) {
        // Slot 12 is fourthText; bit 12 (4096 = 0x1000) matches mask 0x281000 and refreshes
        // priceNineText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 14.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField14(ObservableField<Boolean> variable, int fieldId) {
        // Slot 14 is the Boolean firstFlag; bit 14 (16384 = 0x4000) matches mask 0x284000 and
        // re-checks checkOne.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16384;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 2.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField2(ObservableField<String> variable, int fieldId) {
        // Slot 2 is fifthText; bit 2 (4) matches mask 0x280004 and refreshes priceTenText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 4.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField4(ObservableField<Boolean> variable, int fieldId) {
        // Slot 4 is the Boolean secondFlag; bit 4 (16 = 0x10) matches mask 0x280010 and re-checks
        // checkTwo.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 11.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField11(ObservableField<String> variable, int fieldId) {
        // Slot 11 is sixthText; bit 11 (2048 = 0x800) matches mask 0x280800 and refreshes
        // titleText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 18.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField18(ObservableField<String> variable, int fieldId) {
        // Slot 18 is seventhText; bit 18 (262144 = 0x40000) matches mask 0x2c0000 and refreshes
        // subtitleText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 262144;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 1.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField1(ObservableField<String> variable, int fieldId) {
        // Slot 1 is eighthText; bit 1 (2) matches mask 0x280002 and refreshes priceOneText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 5.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField5(ObservableField<Boolean> variable, int fieldId) {
        // Slot 5 is the Boolean thirdFlag; bit 5 (32 = 0x20) matches mask 0x280020 and re-checks
        // checkThree.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 10.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField10(ObservableField<String> variable, int fieldId) {
        // Slot 10 is ninthText; bit 10 (1024 = 0x400) matches mask 0x280400 and refreshes
        // priceTwoText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 15.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField15(ObservableField<Boolean> variable, int fieldId) {
        // Slot 15 is the Boolean fourthFlag; bit 15 (32768 = 0x8000) matches mask 0x288000 and
        // re-checks checkFour.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32768;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 0.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField0(ObservableField<String> variable, int fieldId) {
        // Slot 0 is tenthText; bit 0 (1) matches mask 0x280001 and refreshes priceThreeText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 7.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField7(ObservableField<Boolean> variable, int fieldId) {
        // Slot 7 is the Boolean fifthFlag; bit 7 (128 = 0x80) matches mask 0x280080 and re-checks
        // checkFive.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 9.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField9(ObservableField<String> variable, int fieldId) {
        // Slot 9 is eleventhText; bit 9 (512 = 0x200) matches mask 0x280200 and rewrites the input
        // field's text.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;

        }
        return false;
    }

    /**
     * On change view model field 16.
     *
     * @param variable the variable
     * @param fieldId the field id
     * @return true, if successful
     */
    private boolean onChangeViewModelField16(ObservableField<Boolean> variable, int fieldId) {
        // Slot 16 is the Boolean sixthFlag; bit 16 (65536 = 0x10000) matches mask 0x290000 and
        // re-checks checkSix.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 65536;
            }
            return true;

        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.telnerex.calculator.gp.databinding.SettingsBinding#setClickHandler(android.view.View.OnClickListener)
     */
    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        // The handler is stored before the flag is set, so whichever pass sees the bit also sees
        // this handler.
        this.clickHandler = clickHandler;
        // Bit 20 (0x100000) lies outside 0x2fffff, so a handler change alone skips every
        // view-model read and only matches 0x300000, which reassigns the four image listeners.
        synchronized (this) {
            this.mDirtyFlags |= 1048576;
        }
        // Notifies observers of this binding object with property id 2.
        notifyPropertyChanged(2);
        // Schedules executeBindings instead of running it at once; several setter calls made
        // before it runs are served by one pass.
        super.requestRebind();
    }

    /* (non-Javadoc)
     * @see com.telnerex.calculator.gp.databinding.SettingsBinding#setViewModel(com.telnerex.calculator.gp.viewmodel.InputState)
     */
    @Override
    public void setViewModel(InputState ViewModel) {
        // Stored before the flag is set, so the next pass reads this model.
        this.viewModel = ViewModel;
        // Bit 19 (0x80000) is in every view-model mask, for example 0x280001, so a new model makes
        // all nineteen fields be looked up again and their listeners moved from the old model's
        // fields to the new ones.
        synchronized (this) {
            this.mDirtyFlags |= 524288;
        }
        // Notifies observers of this binding object with property id 3.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Marks every binding as dirty and schedules a rebind.
     */
    public void setDirtyFlags() {
        synchronized (this) {
            // Assigns instead of ORing: bit 21 (0x200000) alone is enough, because every mask in
            // executeBindings includes it, so all views and listeners are refreshed; bits already
            // pending are dropped as redundant.
            this.mDirtyFlags = 2097152L;
        }
        requestRebind();
    }

    /* (non-Javadoc)
     * @see android.databinding.ViewDataBinding#executeBindings()
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under one lock means a change that arrives while views are
        // being written sets fresh bits and starts another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Local copies give the whole pass one model and one handler, even if a setter runs
        // meanwhile.
        InputState viewModel = this.viewModel;
        View.OnClickListener clickHandler = this.clickHandler;
        // Values stay null or false unless their field is read below, and each is written only
        // under the same mask that read it, so these defaults never reach a view that was not
        // refreshed.
        String priceThreeValue = null;
        String priceOneValue = null;
        String priceTenValue = null;
        String priceSevenValue = null;
        boolean checkTwoValue = false;
        boolean checkThreeValue = false;
        String priceEightValue = null;
        boolean checkFiveValue = false;
        String priceSixValue = null;
        String inputValue = null;
        String priceTwoValue = null;
        String titleValue = null;
        String priceNineValue = null;
        String priceFourValue = null;
        boolean checkOneValue = false;
        boolean checkFourValue = false;
        boolean checkSixValue = false;
        String priceFiveValue = null;
        String subtitleValue = null;

        // 0x2fffff covers bits 0 to 19 plus 21, so a pass with only the handler bit skips this
        // whole section. Example: after setViewModel the word is 0x80000, which matches here and
        // in every inner mask.
        if ((dirtyFlags & 0x2fffffL) != 0) {
            if ((dirtyFlags & 0x280001L) != 0) {
                ObservableField<String> viewModelPriceThree;
                // With no model the field stays null, which removes slot 0's listener and leaves
                // the value null, so the view is cleared.
                if (viewModel != null) {
                    viewModelPriceThree = viewModel.tenthText;
                } else {
                    viewModelPriceThree = null;
                }
                // updateRegistration points slot 0's listener at this field, or drops it for null;
                // later set calls on the field then reach onFieldChange with local id 0.
                updateRegistration(0, viewModelPriceThree);
                if (viewModelPriceThree != null) {
                    priceThreeValue = viewModelPriceThree.get();
                }
            }
            // Slot 1: eighthText feeds priceOneText, matched by bit 1, 19 or 21.
            if ((dirtyFlags & 0x280002L) != 0) {
                ObservableField<String> viewModelPriceOne;
                if (viewModel != null) {
                    viewModelPriceOne = viewModel.eighthText;
                } else {
                    viewModelPriceOne = null;
                }
                updateRegistration(1, viewModelPriceOne);
                if (viewModelPriceOne != null) {
                    priceOneValue = viewModelPriceOne.get();
                }
            }
            // Slot 2: fifthText feeds priceTenText.
            if ((dirtyFlags & 0x280004L) != 0) {
                ObservableField<String> viewModelPriceTen;
                if (viewModel != null) {
                    viewModelPriceTen = viewModel.fifthText;
                } else {
                    viewModelPriceTen = null;
                }
                updateRegistration(2, viewModelPriceTen);
                if (viewModelPriceTen != null) {
                    priceTenValue = viewModelPriceTen.get();
                }
            }
            // Slot 3: secondText feeds priceSevenText.
            if ((dirtyFlags & 0x280008L) != 0) {
                ObservableField<String> viewModelPriceSeven;
                if (viewModel != null) {
                    viewModelPriceSeven = viewModel.secondText;
                } else {
                    viewModelPriceSeven = null;
                }
                updateRegistration(3, viewModelPriceSeven);
                if (viewModelPriceSeven != null) {
                    priceSevenValue = viewModelPriceSeven.get();
                }
            }
            // Slot 4: secondFlag drives checkTwo.
            if ((dirtyFlags & 0x280010L) != 0) {
                ObservableField<Boolean> viewModelCheckTwo;
                if (viewModel != null) {
                    viewModelCheckTwo = viewModel.secondFlag;
                } else {
                    viewModelCheckTwo = null;
                }
                updateRegistration(4, viewModelCheckTwo);
                // safeUnbox turns a missing field or a null Boolean into false, so the check box
                // ends up unchecked.
                checkTwoValue = ViewDataBinding.safeUnbox(viewModelCheckTwo != null ? viewModelCheckTwo.get() : null);
            }
            if ((dirtyFlags & 0x280020L) != 0) {
                ObservableField<Boolean> viewModelCheckThree;
                if (viewModel != null) {
                    viewModelCheckThree = viewModel.thirdFlag;
                } else {
                    viewModelCheckThree = null;
                }
                updateRegistration(5, viewModelCheckThree);
                checkThreeValue = ViewDataBinding.safeUnbox(viewModelCheckThree != null ? viewModelCheckThree.get() : null);
            }
            // Slot 6: thirdText feeds priceEightText.
            if ((dirtyFlags & 0x280040L) != 0) {
                ObservableField<String> viewModelPriceEight;
                if (viewModel != null) {
                    viewModelPriceEight = viewModel.thirdText;
                } else {
                    viewModelPriceEight = null;
                }
                updateRegistration(6, viewModelPriceEight);
                if (viewModelPriceEight != null) {
                    priceEightValue = viewModelPriceEight.get();
                }
            }
            // Slot 7: fifthFlag drives checkFive.
            if ((dirtyFlags & 0x280080L) != 0) {
                ObservableField<Boolean> viewModelCheckFive;
                if (viewModel != null) {
                    viewModelCheckFive = viewModel.fifthFlag;
                } else {
                    viewModelCheckFive = null;
                }
                updateRegistration(7, viewModelCheckFive);
                checkFiveValue = ViewDataBinding.safeUnbox(viewModelCheckFive != null ? viewModelCheckFive.get() : null);
            }
            // Slot 8: thirteenthText feeds priceSixText.
            if ((dirtyFlags & 0x280100L) != 0) {
                ObservableField<String> viewModelPriceSix;
                if (viewModel != null) {
                    viewModelPriceSix = viewModel.thirteenthText;
                } else {
                    viewModelPriceSix = null;
                }
                updateRegistration(8, viewModelPriceSix);
                if (viewModelPriceSix != null) {
                    priceSixValue = viewModelPriceSix.get();
                }
            }
            // Slot 9: eleventhText feeds the input field.
            if ((dirtyFlags & 0x280200L) != 0) {
                ObservableField<String> viewModelInput;
                if (viewModel != null) {
                    viewModelInput = viewModel.eleventhText;
                } else {
                    viewModelInput = null;
                }
                updateRegistration(9, viewModelInput);
                if (viewModelInput != null) {
                    inputValue = viewModelInput.get();
                }
            }
            // Slot 10: ninthText feeds priceTwoText.
            if ((dirtyFlags & 0x280400L) != 0) {
                ObservableField<String> viewModelPriceTwo;
                if (viewModel != null) {
                    viewModelPriceTwo = viewModel.ninthText;
                } else {
                    viewModelPriceTwo = null;
                }
                updateRegistration(10, viewModelPriceTwo);
                if (viewModelPriceTwo != null) {
                    priceTwoValue = viewModelPriceTwo.get();
                }
            }
            // Slot 11: sixthText feeds titleText.
            if ((dirtyFlags & 0x280800L) != 0) {
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.sixthText;
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(11, viewModelTitle);
                if (viewModelTitle != null) {
                    titleValue = viewModelTitle.get();
                }
            }
            // Slot 12: fourthText feeds priceNineText.
            if ((dirtyFlags & 0x281000L) != 0) {
                ObservableField<String> viewModelPriceNine;
                if (viewModel != null) {
                    viewModelPriceNine = viewModel.fourthText;
                } else {
                    viewModelPriceNine = null;
                }
                updateRegistration(12, viewModelPriceNine);
                if (viewModelPriceNine != null) {
                    priceNineValue = viewModelPriceNine.get();
                }
            }
            // Slot 13: firstText feeds priceFourText.
            if ((dirtyFlags & 0x282000L) != 0) {
                ObservableField<String> viewModelPriceFour;
                if (viewModel != null) {
                    viewModelPriceFour = viewModel.firstText;
                } else {
                    viewModelPriceFour = null;
                }
                updateRegistration(13, viewModelPriceFour);
                if (viewModelPriceFour != null) {
                    priceFourValue = viewModelPriceFour.get();
                }
            }
            // Slot 14: firstFlag drives checkOne.
            if ((dirtyFlags & 0x284000L) != 0) {
                ObservableField<Boolean> viewModelCheckOne;
                if (viewModel != null) {
                    viewModelCheckOne = viewModel.firstFlag;
                } else {
                    viewModelCheckOne = null;
                }
                updateRegistration(14, viewModelCheckOne);
                checkOneValue = ViewDataBinding.safeUnbox(viewModelCheckOne != null ? viewModelCheckOne.get() : null);
            }
            // Slot 15: fourthFlag drives checkFour.
            if ((dirtyFlags & 0x288000L) != 0) {
                ObservableField<Boolean> viewModelCheckFour;
                if (viewModel != null) {
                    viewModelCheckFour = viewModel.fourthFlag;
                } else {
                    viewModelCheckFour = null;
                }
                updateRegistration(15, viewModelCheckFour);
                checkFourValue = ViewDataBinding.safeUnbox(viewModelCheckFour != null ? viewModelCheckFour.get() : null);
            }
            // Slot 16: sixthFlag drives checkSix.
            if ((dirtyFlags & 0x290000L) != 0) {
                ObservableField<Boolean> viewModelCheckSix;
                if (viewModel != null) {
                    viewModelCheckSix = viewModel.sixthFlag;
                } else {
                    viewModelCheckSix = null;
                }
                updateRegistration(16, viewModelCheckSix);
                checkSixValue = ViewDataBinding.safeUnbox(viewModelCheckSix != null ? viewModelCheckSix.get() : null);
            }
            // Slot 17: twelfthText feeds priceFiveText.
            if ((dirtyFlags & 0x2a0000L) != 0) {
                ObservableField<String> viewModelPriceFive;
                if (viewModel != null) {
                    viewModelPriceFive = viewModel.twelfthText;
                } else {
                    viewModelPriceFive = null;
                }
                updateRegistration(17, viewModelPriceFive);
                if (viewModelPriceFive != null) {
                    priceFiveValue = viewModelPriceFive.get();
                }
            }
            // Slot 18: seventhText feeds subtitleText.
            if ((dirtyFlags & 0x2c0000L) != 0) {
                ObservableField<String> viewModelSubtitle;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.seventhText;
                } else {
                    viewModelSubtitle = null;
                }
                updateRegistration(18, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    subtitleValue = viewModelSubtitle.get();
                }
            }
        }
        // Mask 0x300000 is the handler bit 20 or the full-refresh bit 21; a new view model alone
        // leaves the listeners as they are.
        if ((dirtyFlags & 0x300000L) != 0) {
            // All four image views get the same listener, and a null handler removes their click
            // listeners.
            this.imageOne.setOnClickListener(clickHandler);
            this.imageTwo.setOnClickListener(clickHandler);
            this.imageThree.setOnClickListener(clickHandler);
            this.imageFour.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x280800L) != 0) {
            // Each write reuses the mask of the matching read above, so a view is written only
            // when its value was read in this pass.
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0x2c0000L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
        }
        if ((dirtyFlags & 0x280002L) != 0) {
            TextViewBindingAdapter.setText(this.priceOneText, priceOneValue);
        }
        if ((dirtyFlags & 0x280400L) != 0) {
            TextViewBindingAdapter.setText(this.priceTwoText, priceTwoValue);
        }
        if ((dirtyFlags & 0x280001L) != 0) {
            TextViewBindingAdapter.setText(this.priceThreeText, priceThreeValue);
        }
        if ((dirtyFlags & 0x282000L) != 0) {
            TextViewBindingAdapter.setText(this.priceFourText, priceFourValue);
        }
        if ((dirtyFlags & 0x2a0000L) != 0) {
            TextViewBindingAdapter.setText(this.priceFiveText, priceFiveValue);
        }
        if ((dirtyFlags & 0x280100L) != 0) {
            TextViewBindingAdapter.setText(this.priceSixText, priceSixValue);
        }
        if ((dirtyFlags & 0x280008L) != 0) {
            TextViewBindingAdapter.setText(this.priceSevenText, priceSevenValue);
        }
        if ((dirtyFlags & 0x280040L) != 0) {
            TextViewBindingAdapter.setText(this.priceEightText, priceEightValue);
        }
        if ((dirtyFlags & 0x281000L) != 0) {
            TextViewBindingAdapter.setText(this.priceNineText, priceNineValue);
        }
        if ((dirtyFlags & 0x280004L) != 0) {
            TextViewBindingAdapter.setText(this.priceTenText, priceTenValue);
        }
        if ((dirtyFlags & 0x284000L) != 0) {
            // Check boxes take the unboxed flags, so a null flag shows as unchecked.
            CompoundButtonBindingAdapter.setChecked(this.checkOne, checkOneValue);
        }
        if ((dirtyFlags & 0x280010L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkTwo, checkTwoValue);
        }
        if ((dirtyFlags & 0x280020L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkThree, checkThreeValue);
        }
        if ((dirtyFlags & 0x288000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkFour, checkFourValue);
        }
        if ((dirtyFlags & 0x280080L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkFive, checkFiveValue);
        }
        if ((dirtyFlags & 0x280200L) != 0) {
            // The input field is only written from eleventhText here; no listener is attached that
            // would send typed text back to the model.
            TextViewBindingAdapter.setText(this.inputField, inputValue);
        }
        if ((dirtyFlags & 0x290000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkSix, checkSixValue);
        }
    }

    /* (non-Javadoc)
     * @see android.databinding.ViewDataBinding#hasPendingBindings()
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the full-refresh bit set by the constructor, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /* (non-Javadoc)
     * @see android.databinding.ViewDataBinding#onFieldChange(int, java.lang.Object, int)
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each cast matches the type
        // registered there: slots 4, 5, 7, 14, 15 and 16 hold Boolean fields, the others String
        // fields.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField0((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelField1((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelField2((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelField3((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelField4((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelField5((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelField6((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelField7((ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelField8((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelField9((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelField10((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelField11((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelField12((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeViewModelField13((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeViewModelField14((ObservableField<Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelField15((ObservableField<Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelField16((ObservableField<Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelField17((ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeViewModelField18((ObservableField<String>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is scheduled.
        return false;
    }

    /**
     * Instantiates a new price list binding impl.
     *
     * @param bindingComponent the binding component
     * @param view the view
     * @param bindings the bindings
     */
    private PriceListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 19 is the number of observable slots used by updateRegistration and onFieldChange (0 to
        // 18); each view argument is taken from a fixed slot of the mapped array.
        super(bindingComponent, view, 19,
                (ImageView) bindings[1], (LinearLayout) bindings[32], (LinearLayout) bindings[29], (LinearLayout) bindings[28],
                (LinearLayout) bindings[33], (LinearLayout) bindings[25], (LinearLayout) bindings[31], (LinearLayout) bindings[30],
                (LinearLayout) bindings[34], (LinearLayout) bindings[27], (LinearLayout) bindings[26], (ImageView) bindings[23],
                (ImageView) bindings[5], (CheckBox) bindings[7], (CheckBox) bindings[9], (ImageView) bindings[12],
                (CheckBox) bindings[14], (CheckBox) bindings[16], (CheckBox) bindings[18], (EditText) bindings[19],
                (CheckBox) bindings[20], (View) bindings[24]);
        // Each bound view has its tag reset to null once it has been taken from the mapped array.
        this.imageOne.setTag(null);
        // Slot 0 is the top LinearLayout of the layout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView)bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (TextView)bindings[11];
        this.subtitleText.setTag(null);
        this.priceOneText = (TextView)bindings[13];
        this.priceOneText.setTag(null);
        this.priceTwoText = (TextView)bindings[15];
        this.priceTwoText.setTag(null);
        this.priceThreeText = (TextView)bindings[17];
        this.priceThreeText.setTag(null);
        this.priceFourText = (TextView)bindings[2];
        this.priceFourText.setTag(null);
        this.priceFiveText = (TextView)bindings[21];
        this.priceFiveText.setTag(null);
        this.priceSixText = (TextView)bindings[22];
        this.priceSixText.setTag(null);
        this.priceSevenText = (TextView)bindings[3];
        this.priceSevenText.setTag(null);
        this.priceEightText = (TextView)bindings[4];
        this.priceEightText.setTag(null);
        this.priceNineText = (TextView)bindings[6];
        this.priceNineText.setTag(null);
        this.priceTenText = (TextView)bindings[8];
        this.priceTenText.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.checkOne.setTag(null);
        this.checkTwo.setTag(null);
        this.imageFour.setTag(null);
        this.checkThree.setTag(null);
        this.checkFour.setTag(null);
        this.checkFive.setTag(null);
        this.inputField.setTag(null);
        this.checkSix.setTag(null);
        // Links the root view to this binding object so the binding can later be found from the
        // view.
        setRootTag(view);
        // Sets the full-refresh bit and requests a rebind, so the first pass reads every field and
        // attaches every listener.
        setDirtyFlags();
    }

}
