/*
 * Connects a ResultState model and a click listener to an inflated layout through the data-binding
 * runtime. Construction maps tagged and ID'd views into a 44-slot array, passes them to the parent
 * binding, clears tags and marks everything dirty. A change to one of ten ObservableField strings,
 * or a call to setViewModel or setClickListener, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings takes and zeroes those bits under the lock, re-reads and re-registers only the
 * marked fields, writes them into text views, and re-attaches the listener to six views when its
 * bit is set.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.viewmodel.ResultState;

public class LoanBindingImpl extends PricesBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID without a binding tag to its slot in the bindings array; slots 17 to 43
     * come from here. The lower slots are filled from the views' binding tags, with slot 0 holding
     * the root layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new android.util.SparseIntArray();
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
     * The root layout from slot 0, kept so its tag can be cleared in the constructor.
     */
    private final LinearLayout mRootView;

    /**
     * mapBindings walks the view tree once and returns an array of 44 slots, one per index the
     * layout uses, which the private constructor then unpacks by position.
     */
    public LoanBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private LoanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable fields this binding tracks, matching local ids 0 to 9
        // used by updateRegistration and onFieldChange. Each cast reads a fixed slot, so every
        // index must agree with the layout's tags and with sViewsWithIds. A mismatch gives a
        // ClassCastException at construction or a null view.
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
        // mapBindings has already used these binding tags to locate the views; clearing them frees
        // each view's tag for other use.
        this.resultText.setTag(null);
        this.inputEdit.setTag(null);
        this.clearButton.setTag(null);
        this.operatorPanel.setTag(null);
        this.iconImage.setTag(null);
        this.layoutFour.setTag(null);
        this.mRootView = (android.widget.LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        this.editTwo.setTag(null);
        this.editThree.setTag(null);
        this.buttonNine.setTag(null);
        this.textSeven.setTag(null);
        this.textEight.setTag(null);
        this.textNine.setTag(null);
        this.textTen.setTag(null);
        this.textEleven.setTag(null);
        this.iconTwo.setTag(null);
        this.textTwelve.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // No model or listener change has happened yet, so everything is marked dirty to make the
        // first pass write every text and attach the listener.
        markAllDirty();
    }

    /**
     * Replaces the flags instead of OR-ing into them, because 0x1000 is part of every mask in
     * executeBindings. The next pass therefore refreshes all ten texts and the listener, whatever
     * bits were set before.
     */
    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * The runtime calls this when an observable registered through updateRegistration changes;
     * localFieldId is the slot given there. The mapping is 0 tenthText, 1 thirdText, 2
     * seventhText, 3 fifthText, 4 ninthText, 5 secondText, 6 fourthText, 7 firstText, 8 sixthText,
     * 9 eighthText. A true result makes the runtime request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelField0((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelField1((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelField2((android.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelField3((android.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelField4((android.databinding.ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelField5((android.databinding.ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelField6((android.databinding.ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelField7((android.databinding.ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelField8((android.databinding.ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelField9((android.databinding.ObservableField<String>) object, fieldId);
        }
        // Any id outside 0 to 9 is not registered here, so no rebind is requested.
        return false;
    }

    /**
     * Only a whole-object change counts: field id 0, which ObservableField reports when set is
     * called. It sets bit 0x1, which executeBindings tests with mask 0x1401 to refresh textTen.
     * The nine handlers below differ only in their bit, 0x2 through 0x200 for ids 1 to 9.
     */
    private boolean onChangeViewModelField0(android.databinding.ObservableField<String> ViewModelField0, int fieldId) {
        if (fieldId == 0) {
            // Every read and write of mDirtyFlags takes this lock, so a change cannot slip in
            // between executeBindings copying the flags and zeroing them.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 marks thirdText, which is shown in editTwo.
     */
    private boolean onChangeViewModelField1(android.databinding.ObservableField<String> ViewModelField1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 marks seventhText, which is shown in textSeven.
     */
    private boolean onChangeViewModelField2(android.databinding.ObservableField<String> ViewModelField2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelField3(android.databinding.ObservableField<String> ViewModelField3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelField4(android.databinding.ObservableField<String> ViewModelField4, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelField5(android.databinding.ObservableField<String> ViewModelField5, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelField6(android.databinding.ObservableField<String> ViewModelField6, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelField7(android.databinding.ObservableField<String> ViewModelField7, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelField8(android.databinding.ObservableField<String> ViewModelField8, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 marks eighthText, which is shown in textEight.
     */
    private boolean onChangeViewModelField9(android.databinding.ObservableField<String> ViewModelField9, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * A new model sets bit 0x400, which every per-field mask contains, so all ten observables are
     * re-read and re-registered against it. The listener mask 0x1800 lacks this bit, so listeners
     * are left as they are. Example: dirtyFlags 0x400 gives 0x400 & 0x1402, which is nonzero, but
     * 0x400 & 0x1800 is 0.
     */
    @Override
    public void setViewModel(ResultState ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding first, then schedules executeBindings instead of
        // touching views directly.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 0x800 appears only in mask 0x1800, so a new listener is re-attached to the six views
     * without re-reading any text.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Any set bit, including the 0x1000 from markAllDirty, means executeBindings still has work to
     * do.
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
     * Runs after a rebind request. Example: fifthText changes, so onFieldChange(3) sets 0x8. Here
     * dirtyFlags is 0x8, the outer 0x17ff test passes, and only the 0x1408 block reads fifthText.
     * Only resultText receives new text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing happen in one locked step. A change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String viewModelTenthTextValue = null;
        android.databinding.ObservableField<java.lang.String> viewModelTenthText = null;
        java.lang.String viewModelThirdTextValue = null;
        android.databinding.ObservableField<java.lang.String> viewModelThirdText = null;
        java.lang.String viewModelSeventhTextValue = null;
        android.databinding.ObservableField<java.lang.String> viewModelSeventhText = null;
        // Model and listener are read into locals once, so the whole pass uses one consistent pair
        // even if a setter runs meanwhile.
        ResultState viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelFifthText = null;
        java.lang.String viewModelEighthTextValue = null;
        java.lang.String viewModelNinthTextValue = null;
        java.lang.String viewModelFifthTextValue = null;
        java.lang.String viewModelSecondTextValue = null;
        java.lang.String viewModelFirstTextValue = null;
        android.databinding.ObservableField<java.lang.String> viewModelNinthText = null;
        android.view.View.OnClickListener clickListener = this.clickListener;
        android.databinding.ObservableField<java.lang.String> viewModelSecondText = null;
        android.databinding.ObservableField<java.lang.String> viewModelFourthText = null;
        java.lang.String viewModelFourthTextValue = null;
        java.lang.String viewModelSixthTextValue = null;
        android.databinding.ObservableField<java.lang.String> viewModelFirstText = null;
        android.databinding.ObservableField<java.lang.String> viewModelSixthText = null;
        android.databinding.ObservableField<java.lang.String> viewModelEighthText = null;

        // 0x17ff covers every bit except the listener bit 0x800, so a listener-only change skips
        // all model reads.
        if ((dirtyFlags & 0x17ffL) != 0) {


            if ((dirtyFlags & 0x1401L) != 0) {

                // With a null model the ObservableField stays null, and the value written later is
                // null as well.
                if (viewModel != null) {
                    // read viewModel.tenthText
                    viewModelTenthText = viewModel.tenthText;
                }
                // Registering under id 0, the same id that onFieldChange dispatches on, routes
                // later set calls on this field back to bit 0x1. Passing a different or null field
                // moves the observer off the old one.
                updateRegistration(0, viewModelTenthText);


                if (viewModelTenthText != null) {
                    // read viewModel.tenthText.get()
                    viewModelTenthTextValue = viewModelTenthText.get();
                }
            }
            if ((dirtyFlags & 0x1402L) != 0) {

                if (viewModel != null) {
                    // read viewModel.thirdText
                    viewModelThirdText = viewModel.thirdText;
                }
                // Id 1 ties thirdText's changes to onChangeViewModelField1 and bit 0x2; every
                // block below follows the same pattern with its own id and bit.
                updateRegistration(1, viewModelThirdText);


                if (viewModelThirdText != null) {
                    // read viewModel.thirdText.get()
                    viewModelThirdTextValue = viewModelThirdText.get();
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
                    viewModelSeventhTextValue = viewModelSeventhText.get();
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
                    viewModelFifthTextValue = viewModelFifthText.get();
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
                    viewModelNinthTextValue = viewModelNinthText.get();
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
                    viewModelSecondTextValue = viewModelSecondText.get();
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
                    viewModelFourthTextValue = viewModelFourthText.get();
                }
            }
            if ((dirtyFlags & 0x1480L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstText
                    viewModelFirstText = viewModel.firstText;
                }
                updateRegistration(7, viewModelFirstText);


                if (viewModelFirstText != null) {
                    // read viewModel.firstText.get()
                    viewModelFirstTextValue = viewModelFirstText.get();
                }
            }
            if ((dirtyFlags & 0x1500L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sixthText
                    viewModelSixthText = viewModel.sixthText;
                }
                updateRegistration(8, viewModelSixthText);


                if (viewModelSixthText != null) {
                    // read viewModel.sixthText.get()
                    viewModelSixthTextValue = viewModelSixthText.get();
                }
            }
            if ((dirtyFlags & 0x1600L) != 0) {

                if (viewModel != null) {
                    // read viewModel.eighthText
                    viewModelEighthText = viewModel.eighthText;
                }
                updateRegistration(9, viewModelEighthText);


                if (viewModelEighthText != null) {
                    // read viewModel.eighthText.get()
                    viewModelEighthTextValue = viewModelEighthText.get();
                }
            }
        }
        // View writes follow all reads, and each uses the same mask as its read block. A view is
        // therefore touched only when its value was re-read in this pass, and never with a value
        // left at its initial null by a skipped block.
        if ((dirtyFlags & 0x1408L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one, which avoids a needless update.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.resultText, viewModelFifthTextValue);
        }
        if ((dirtyFlags & 0x1480L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, viewModelFirstTextValue);
        }
        // Runs on the initial 0x1000 or after setClickListener. The same listener object receives
        // clicks from all six views, so it must tell them apart by the clicked view.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.clearButton.setOnClickListener(clickListener);
            this.operatorPanel.setOnClickListener(clickListener);
            this.iconImage.setOnClickListener(clickListener);
            this.layoutFour.setOnClickListener(clickListener);
            this.buttonNine.setOnClickListener(clickListener);
            this.iconTwo.setOnClickListener(clickListener);
        }
        // thirdText goes to editTwo and secondText to editThree, so the ordinal in a field's name
        // does not match the ordinal in its view's name.
        if ((dirtyFlags & 0x1402L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTwo, viewModelThirdTextValue);
        }
        if ((dirtyFlags & 0x1420L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editThree, viewModelSecondTextValue);
        }
        if ((dirtyFlags & 0x1404L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textSeven, viewModelSeventhTextValue);
        }
        if ((dirtyFlags & 0x1600L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textEight, viewModelEighthTextValue);
        }
        if ((dirtyFlags & 0x1410L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textNine, viewModelNinthTextValue);
        }
        // tenthText, local field 0, lands in textTen.
        if ((dirtyFlags & 0x1401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTen, viewModelTenthTextValue);
        }
        if ((dirtyFlags & 0x1440L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textEleven, viewModelFourthTextValue);
        }
        // sixthText fills textTwelve; mask 0x1500 carries bit 0x100, the one set by
        // onChangeViewModelField8.
        if ((dirtyFlags & 0x1500L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTwelve, viewModelSixthTextValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
