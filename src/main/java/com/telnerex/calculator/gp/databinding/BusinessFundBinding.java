/*
 * Connects a layout to a StringHolder and a click listener. The constructor maps the inflated tree
 * into an array by slot, passes the typed views to the base class and marks everything dirty.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits and updates only the views whose inputs changed:
 * viewModel.value becomes the title text, and the listener goes to five clickable views. Every
 * read and write of mDirtyFlags happens under the lock on this, so a bit set from another thread
 * is not lost between being set and being cleared.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.viewmodel.StringHolder;

public class BusinessFundBinding extends BusinessFundBaseBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for that table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // Maps resource ids to array slots for views reached only by id (slots 6 to 24); slots 0
        // to 5 hold the views the layout tags for binding, which the constructor untags.
        sViewsWithIds.put(R.id.view_top, 6);
        sViewsWithIds.put(R.id.guide_view_top, 7);
        sViewsWithIds.put(R.id.group_type, 8);
        sViewsWithIds.put(R.id.business, 9);
        sViewsWithIds.put(R.id.fund, 10);
        sViewsWithIds.put(R.id.combination, 11);
        sViewsWithIds.put(R.id.guide_view_center, 12);
        sViewsWithIds.put(R.id.content_one, 13);
        sViewsWithIds.put(R.id.business_loan, 14);
        sViewsWithIds.put(R.id.loan_one, 15);
        sViewsWithIds.put(R.id.content_two, 16);
        sViewsWithIds.put(R.id.fund_loan, 17);
        sViewsWithIds.put(R.id.guide_view_bottom, 18);
        sViewsWithIds.put(R.id.guide_view_bottom_one, 19);
        sViewsWithIds.put(R.id.content_three, 20);
        sViewsWithIds.put(R.id.business_tax, 21);
        sViewsWithIds.put(R.id.loan_two, 22);
        sViewsWithIds.put(R.id.content_four, 23);
        sViewsWithIds.put(R.id.fund_tax, 24);
    }

    public BusinessFundBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 25 is the array size: the six tagged slots 0 to 5 plus the nineteen id slots 6 to 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private BusinessFundBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, since only viewModel.value is observed; each cast must
        // match the widget at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
                , (android.widget.RadioButton) bindings[9]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.EditText) bindings[14]
                , (android.widget.EditText) bindings[21]
                , (android.widget.RadioButton) bindings[11]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.RadioButton) bindings[10]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.EditText) bindings[17]
                , (android.widget.EditText) bindings[24]
                , (android.widget.RadioGroup) bindings[8]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.Button) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[22]
                , (android.widget.ScrollView) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[6]
        );
        // Clears the tags that mapBindings used to find slots 0 to 5, once the views are held in
        // fields.
        this.backImage.setTag(null);
        this.shareImage.setTag(null);
        this.submitButton.setTag(null);
        this.imageOne.setTag(null);
        this.scrollRoot.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so it can be found again from the view.
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value of mDirtyFlags is
        // replaced by 0x8; every mask in executeBindings includes 0x8, so the first pass sets both
        // the text and the listeners.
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(StringHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Flag 0x2 falls inside mask 0xb but not 0xc, so the next pass re-reads and
            // re-registers viewModel.value and the title text, and leaves the listeners alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setListener(android.view.View.OnClickListener Listener) {
        this.mClickListener = Listener;
        synchronized (this) {
            // Flag 0x4 matches only mask 0xc, so the next pass re-attaches listeners without
            // reading the model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    // Only local field 0 (viewModel.value) is observed.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is ever passed to updateRegistration below, so any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelValue((android.databinding.ObservableField<java.lang.String>) object, fieldId);
    }

    private boolean onChangeViewModelValue(android.databinding.ObservableField<java.lang.String> ViewModelValue, int fieldId) {
        // Only fieldId 0 sets flag 0x1; other ids return false and leave the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and the flags are cleared under the lock; a change that arrives
        // while the views are updating sets fresh bits and causes another pass instead of being
        // wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> viewModelValue = null;
        StringHolder viewModel = mViewModel;
        android.view.View.OnClickListener listener = mClickListener;
        java.lang.String viewModelValueGet = null;

        // 0xb is value (0x1), viewModel (0x2) and the full refresh (0x8); after setViewModel the
        // snapshot is 0x2, and 0x2 & 0xb is non-zero, so this block runs.
        if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    // read viewModel.value
                    viewModelValue = viewModel.value;
                }
                // Re-targets local field 0 at the current observable, or drops it when the model
                // or its field is null, so that later set() calls on the field reach
                // onFieldChange.
                updateRegistration(0, viewModelValue);


                if (viewModelValue != null) {
                    // read viewModel.value.get()
                    viewModelValueGet = viewModelValue.get();
                }
        }
        // 0xc is the listener (0x4) plus the full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

            this.backImage.setOnClickListener(listener);
            this.shareImage.setOnClickListener(listener);
            this.submitButton.setOnClickListener(listener);
            this.imageOne.setOnClickListener(listener);
            this.titleText.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // When the model or its field is null, viewModelValueGet stays null and is written as
            // the title text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelValueGet);
        }
    }
    /**
     * Starts with every bit set; markAllDirty at the end of the constructor narrows it to 0x8
     * before any pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.value
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/
}
