/*
 * Binds a loan calculator layout to a ResultState holding ten observable strings, and to one click
 * listener. The constructor maps the inflated tree into a 44-slot array, passes the typed views
 * up, clears the binding tags on the views it updates and marks everything dirty. Each
 * ObservableField<String> owns one local field id and one dirty bit. A change to that field, a new
 * model or a full refresh sets bits that executeBindings later snapshots, so it re-reads only the
 * affected strings and writes them into their text views. The listener has its own bit and goes to
 * six clickable views, and mDirtyFlags is touched only under the lock on this.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.viewmodel.ResultState;

public class LoanCalcBinding extends LoanBinding {

    /**
     * The layout includes no sub-layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // Slots 17 to 43 are views reached only by id; slots 0 to 16 are the tagged views that the
        // constructor untags after mapping.
        sViewsWithIds.put(R.id.view_top, 17);
        sViewsWithIds.put(R.id.guide_view_top, 18);
        sViewsWithIds.put(R.id.group_type, 19);
        sViewsWithIds.put(R.id.full_pay, 20);
        sViewsWithIds.put(R.id.loan_pay, 21);
        sViewsWithIds.put(R.id.guide_view_one, 22);
        sViewsWithIds.put(R.id.guide_view_center, 23);
        sViewsWithIds.put(R.id.group_ratio, 24);
        sViewsWithIds.put(R.id.ratio_1, 25);
        sViewsWithIds.put(R.id.ratio_2, 26);
        sViewsWithIds.put(R.id.ratio_3, 27);
        sViewsWithIds.put(R.id.ratio_4, 28);
        sViewsWithIds.put(R.id.ratio_unit, 29);
        sViewsWithIds.put(R.id.loan_one, 30);
        sViewsWithIds.put(R.id.group_dur, 31);
        sViewsWithIds.put(R.id.dur_1, 32);
        sViewsWithIds.put(R.id.dur_2, 33);
        sViewsWithIds.put(R.id.dur_3, 34);
        sViewsWithIds.put(R.id.dur_4, 35);
        sViewsWithIds.put(R.id.dur_unit, 36);
        sViewsWithIds.put(R.id.loan_tax, 37);
        sViewsWithIds.put(R.id.guide_view_bottom, 38);
        sViewsWithIds.put(R.id.result, 39);
        sViewsWithIds.put(R.id.guide_line, 40);
        sViewsWithIds.put(R.id.g1, 41);
        sViewsWithIds.put(R.id.g2, 42);
        sViewsWithIds.put(R.id.g3, 43);
    }

    /**
     * The root LinearLayout from slot 0; this class uses it only to clear its tag.
     */
    private final LinearLayout mRootView;

    public LoanCalcBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 44 slots: the tagged views 0 to 16 plus the id views 17 to 43.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private LoanCalcBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the local field count, one per observed string, matching ids 0 to 9 used by
        // updateRegistration; each cast must fit the view at its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 10
                , (android.widget.TextView) bindings[11]
                , (android.widget.EditText) bindings[2]
                , (android.widget.RadioButton) bindings[32]
                , (android.widget.RadioButton) bindings[33]
                , (android.widget.RadioButton) bindings[34]
                , (android.widget.RadioButton) bindings[35]
                , (android.widget.Button) bindings[6]
                , (android.widget.TextView) bindings[36]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.RadioButton) bindings[20]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[43]
                , (android.widget.RadioGroup) bindings[31]
                , (android.widget.RadioGroup) bindings[24]
                , (android.widget.RadioGroup) bindings[19]
                , (android.support.constraint.Guideline) bindings[40]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[10]
                , (android.view.View) bindings[30]
                , (android.widget.RadioButton) bindings[21]
                , (android.widget.EditText) bindings[37]
                , (android.widget.EditText) bindings[5]
                , (android.widget.EditText) bindings[3]
                , (android.widget.RadioButton) bindings[25]
                , (android.widget.RadioButton) bindings[26]
                , (android.widget.RadioButton) bindings[27]
                , (android.widget.RadioButton) bindings[28]
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[29]
                , (android.support.constraint.ConstraintLayout) bindings[39]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[12]
                , (android.view.View) bindings[17]
        );
        // Clears the tags that mapBindings read to place slots 1 to 16, now that the views are
        // held in fields.
        this.firstLabel.setTag(null);
        this.loanField.setTag(null);
        this.submitButton.setTag(null);
        this.typeLayout.setTag(null);
        this.topImage.setTag(null);
        this.ratioLayout.setTag(null);
        // The root sits at slot 0 and is untagged like the others.
        this.mRootView = (android.widget.LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        this.firstField.setTag(null);
        this.secondField.setTag(null);
        this.calcButton.setTag(null);
        this.ratioLabelOne.setTag(null);
        this.ratioLabelTwo.setTag(null);
        this.ratioLabelThree.setTag(null);
        this.valueLabel.setTag(null);
        this.durationLabel.setTag(null);
        this.bottomImage.setTag(null);
        this.resultLabel.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value is replaced by the single
        // full-refresh bit.
        markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            // 0x1000 is part of every mask tested in executeBindings, so one pass re-reads all ten
            // strings, updates all ten texts and re-attaches the listener.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(ResultState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x400 is in every string mask (0x1401 through 0x1600) but not in 0x1800, so a new
            // model re-reads and re-registers all ten strings and leaves the listener as it is.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // 0x800 is excluded from the outer 0x17ff test and matches only 0x1800, so a listener
            // change skips every string read and re-attaches the listener alone.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    // Each local field id maps to one observable text of the view model.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids here must stay in step with the ids passed to updateRegistration in
        // executeBindings, which do not follow name order; for example, id 0 is tenthText and id 7
        // is firstText.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTenthText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelThirdText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelSeventhText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelFifthText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelNinthText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelSecondText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeViewModelFourthText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7:
                return onChangeViewModelFirstText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8:
                return onChangeViewModelSixthText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9:
                return onChangeViewModelEighthText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            default:
                // No other ids are registered, so anything else reports no change.
                return false;
        }
    }

    /**
     * Sets bit 0x8, which selects the 0x1408 read and the firstLabel update.
     */
    private boolean onChangeViewModelFifthText(android.databinding.ObservableField<java.lang.String> ViewModelFifthText, int fieldId) {
        // Only fieldId 0 marks the string dirty; any other fieldId returns false, so no rebind is
        // asked for.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 leads to the 0x1480 read and the loanField update.
     */
    private boolean onChangeViewModelFirstText(android.databinding.ObservableField<java.lang.String> ViewModelFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 leads to firstField through mask 0x1402.
     */
    private boolean onChangeViewModelThirdText(android.databinding.ObservableField<java.lang.String> ViewModelThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 leads to secondField through mask 0x1420.
     */
    private boolean onChangeViewModelSecondText(android.databinding.ObservableField<java.lang.String> ViewModelSecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 leads to valueLabel through mask 0x1401.
     */
    private boolean onChangeViewModelTenthText(android.databinding.ObservableField<java.lang.String> ViewModelTenthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 leads to ratioLabelOne through mask 0x1404.
     */
    private boolean onChangeViewModelSeventhText(android.databinding.ObservableField<java.lang.String> ViewModelSeventhText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 leads to ratioLabelThree through mask 0x1410.
     */
    private boolean onChangeViewModelNinthText(android.databinding.ObservableField<java.lang.String> ViewModelNinthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200 leads to ratioLabelTwo through mask 0x1600.
     */
    private boolean onChangeViewModelEighthText(android.databinding.ObservableField<java.lang.String> ViewModelEighthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 leads to durationLabel through mask 0x1440.
     */
    private boolean onChangeViewModelFourthText(android.databinding.ObservableField<java.lang.String> ViewModelFourthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 leads to resultLabel through mask 0x1500.
     */
    private boolean onChangeViewModelSixthText(android.databinding.ObservableField<java.lang.String> ViewModelSixthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving while the views
        // update sets new bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> viewModelTenthText = null;
        android.databinding.ObservableField<java.lang.String> viewModelThirdText = null;
        android.databinding.ObservableField<java.lang.String> viewModelSeventhText = null;
        android.databinding.ObservableField<java.lang.String> viewModelNinthText = null;
        android.databinding.ObservableField<java.lang.String> viewModelSecondText = null;
        android.databinding.ObservableField<java.lang.String> viewModelFourthText = null;
        java.lang.String viewModelFirstTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelFirstText = null;
        android.databinding.ObservableField<java.lang.String> viewModelSixthText = null;
        java.lang.String viewModelTenthTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelFifthText = null;
        android.databinding.ObservableField<java.lang.String> viewModelEighthText = null;
        ResultState viewModel = mViewModel;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String viewModelThirdTextGet = null;
        java.lang.String viewModelFourthTextGet = null;
        java.lang.String viewModelSeventhTextGet = null;
        java.lang.String viewModelEighthTextGet = null;
        java.lang.String viewModelSixthTextGet = null;
        java.lang.String viewModelFifthTextGet = null;
        java.lang.String viewModelSecondTextGet = null;
        java.lang.String viewModelNinthTextGet = null;


        // 0x17ff is every bit except the listener's 0x800; on a listener-only change this whole
        // read phase is skipped, and no text is written because each write test below also needs a
        // string bit, 0x400 or 0x1000.
        if ((dirtyFlags & 0x17ffL) != 0) {


            // Each inner mask is 0x1400 (new model or full refresh) plus that string's own bit;
            // for example, tenthText.set() gives a snapshot of 0x1, and 0x1 & 0x1401 is non-zero,
            // so only this read and the valueLabel write run.
            if ((dirtyFlags & 0x1401L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tenthText
                        viewModelTenthText = viewModel.tenthText;
                    }
                    // Points local field 0 at the current observable, or drops it when the model
                    // or field is null, so later set() calls on it reach onFieldChange.
                    updateRegistration(0, viewModelTenthText);


                // With a null model or field the string stays null and is written as null text.
                if (viewModelTenthText != null) {
                    // read viewModel.tenthText.get()
                    viewModelTenthTextGet = viewModelTenthText.get();
                }
            }
            if ((dirtyFlags & 0x1402L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thirdText
                        viewModelThirdText = viewModel.thirdText;
                    }
                    updateRegistration(1, viewModelThirdText);


                if (viewModelThirdText != null) {
                    // read viewModel.thirdText.get()
                    viewModelThirdTextGet = viewModelThirdText.get();
                }
            }
            if ((dirtyFlags & 0x1404L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seventhText
                        viewModelSeventhText = viewModel.seventhText;
                    }
                    updateRegistration(2, viewModelSeventhText);


                if (viewModelSeventhText != null) {
                    // read viewModel.seventhText.get()
                    viewModelSeventhTextGet = viewModelSeventhText.get();
                }
            }
            if ((dirtyFlags & 0x1408L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.fifthText
                        viewModelFifthText = viewModel.fifthText;
                    }
                    updateRegistration(3, viewModelFifthText);


                if (viewModelFifthText != null) {
                    // read viewModel.fifthText.get()
                    viewModelFifthTextGet = viewModelFifthText.get();
                }
            }
            if ((dirtyFlags & 0x1410L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.ninthText
                        viewModelNinthText = viewModel.ninthText;
                    }
                    updateRegistration(4, viewModelNinthText);


                if (viewModelNinthText != null) {
                    // read viewModel.ninthText.get()
                    viewModelNinthTextGet = viewModelNinthText.get();
                }
            }
            if ((dirtyFlags & 0x1420L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.secondText
                        viewModelSecondText = viewModel.secondText;
                    }
                    updateRegistration(5, viewModelSecondText);


                if (viewModelSecondText != null) {
                    // read viewModel.secondText.get()
                    viewModelSecondTextGet = viewModelSecondText.get();
                }
            }
            if ((dirtyFlags & 0x1440L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.fourthText
                        viewModelFourthText = viewModel.fourthText;
                    }
                    updateRegistration(6, viewModelFourthText);


                if (viewModelFourthText != null) {
                    // read viewModel.fourthText.get()
                    viewModelFourthTextGet = viewModelFourthText.get();
                }
            }
            // 0x1480 is 0x1000, 0x400 and firstText's bit 0x80.
            if ((dirtyFlags & 0x1480L) != 0) {




                    if (viewModel != null) {
                        // read viewModel.firstText
                        viewModelFirstText = viewModel.firstText;
                    }
                    updateRegistration(7, viewModelFirstText);


                if (viewModelFirstText != null) {
                    // read viewModel.firstText.get()
                    viewModelFirstTextGet = viewModelFirstText.get();
                }
            }
            // 0x1500 is 0x1000, 0x400 and sixthText's bit 0x100.
            if ((dirtyFlags & 0x1500L) != 0) {




                    if (viewModel != null) {
                        // read viewModel.sixthText
                        viewModelSixthText = viewModel.sixthText;
                    }
                    updateRegistration(8, viewModelSixthText);


                if (viewModelSixthText != null) {
                    // read viewModel.sixthText.get()
                    viewModelSixthTextGet = viewModelSixthText.get();
                }
            }
            // 0x1600 is 0x1000, 0x400 and eighthText's bit 0x200.
            if ((dirtyFlags & 0x1600L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.eighthText
                        viewModelEighthText = viewModel.eighthText;
                    }
                    updateRegistration(9, viewModelEighthText);


                if (viewModelEighthText != null) {
                    // read viewModel.eighthText.get()
                    viewModelEighthTextGet = viewModelEighthText.get();
                }
            }
        }
        // Each write uses the same mask as its read above, so a text is set only when its string
        // was fetched in this pass.
        if ((dirtyFlags & 0x1408L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstLabel, viewModelFifthTextGet);
        }
        if ((dirtyFlags & 0x1480L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.loanField, viewModelFirstTextGet);
        }
        // 0x1800 is the full refresh or a listener change; a null listener is passed through as
        // well, clearing the handler on these views.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.submitButton.setOnClickListener(clickListener);
            this.typeLayout.setOnClickListener(clickListener);
            this.topImage.setOnClickListener(clickListener);
            this.ratioLayout.setOnClickListener(clickListener);
            this.calcButton.setOnClickListener(clickListener);
            this.bottomImage.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1402L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstField, viewModelThirdTextGet);
        }
        if ((dirtyFlags & 0x1420L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondField, viewModelSecondTextGet);
        }
        if ((dirtyFlags & 0x1404L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ratioLabelOne, viewModelSeventhTextGet);
        }
        // ratioLabelTwo takes eighthText through bit 0x200, not ninthText.
        if ((dirtyFlags & 0x1600L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ratioLabelTwo, viewModelEighthTextGet);
        }
        if ((dirtyFlags & 0x1410L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ratioLabelThree, viewModelNinthTextGet);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueLabel, viewModelTenthTextGet);
        }
        if ((dirtyFlags & 0x1440L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationLabel, viewModelFourthTextGet);
        }
        if ((dirtyFlags & 0x1500L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.resultLabel, viewModelSixthTextGet);
        }
    }
    /**
     * Starts with every bit set; markAllDirty in the constructor narrows it to 0x1000 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tenthText
        flag 1 (0x2L): viewModel.thirdText
        flag 2 (0x4L): viewModel.seventhText
        flag 3 (0x8L): viewModel.fifthText
        flag 4 (0x10L): viewModel.ninthText
        flag 5 (0x20L): viewModel.secondText
        flag 6 (0x40L): viewModel.fourthText
        flag 7 (0x80L): viewModel.firstText
        flag 8 (0x100L): viewModel.sixthText
        flag 9 (0x200L): viewModel.eighthText
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): clickListener
        flag 12 (0x1000L): null
    flag mapping end*/
}
