/*
 * Binds a scrolling layout to a StringHolder view model and a click listener. The constructor
 * locates 25 views, and the setters record what changed as bits in mDirtyFlags before asking for a
 * rebind. executeBindings then applies only the parts whose bits are set. The text of textView
 * follows the ObservableField in viewModel.value, registered in local slot 0 so its changes return
 * through onFieldChange to onChangeViewModelName. Bits: 1 the observed text changed, 2 a new view
 * model, 4 a new listener, 8 a full invalidation.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.viewmodel.StringHolder;

public class GroupTypeBinding extends LoanBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps id-only views to their index in the array that mapBindings fills; they take 6 to 24,
     * leaving 0 to 5 for the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
    // bits of the bindings that still have to be executed
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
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

    public GroupTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 25 is the size of the view array, indexes 0 to 24; sIncludes is null, so no included
        // layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private GroupTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable slots; only slot 0, the view model's text field,
        // is registered.
        super(bindingComponent, root, 1
                , (RadioButton) bindings[9]
                , (ImageView) bindings[3]
                , (EditText) bindings[14]
                , (EditText) bindings[21]
                , (RadioButton) bindings[11]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[16]
                , (RadioButton) bindings[10]
                , (ImageView) bindings[4]
                , (EditText) bindings[17]
                , (EditText) bindings[24]
                , (RadioGroup) bindings[8]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[7]
                , (Button) bindings[5]
                , (ImageView) bindings[1]
                , (View) bindings[15]
                , (View) bindings[22]
                , (TextView) bindings[2]
                , (View) bindings[6]
        );
        // -1 sets every bit, but invalidateAll below replaces it with 8.
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these views.
        this.dayImage.setTag(null);
        this.imageView.setTag(null);
        this.mboundView5.setTag(null);
        this.mboundView1.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.textView.setTag(null);
        // Attaches this binding to the root view; invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only field id 0 from the observed text marks bit 1; any other id returns false and leaves
     * the flags unchanged.
     */
    private boolean onChangeViewModelName(ObservableField<String> observable, int fieldId) {

        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    /**
     * Bit 4 falls inside mask 12, so the next executeBindings puts this listener on all five
     * clickable views without re-reading the text.
     */
    @Override
    public void setListener(View.OnClickListener listener) {

        this.mClickListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 2 falls inside mask 11, so the next pass reads the new model's value field and moves the
     * slot-0 registration onto it.
     */
    @Override
    public void setViewModel(StringHolder viewModel) {

        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Assigns instead of OR-ing: bit 8 lies in both masks (11 and 12), so every binding runs and
     * the earlier bits are not needed.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so a bit set by another thread while bindings run is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        StringHolder viewModel = this.mViewModel;
        View.OnClickListener listener = this.mClickListener;

        String viewModelName = null;

        // 11 is bits 1, 2 and 8. Example: after setViewModel alone the flags are 2, so 2 & 11 = 2
        // refreshes the text, while 2 & 12 = 0 leaves the listeners alone.
        long viewModelFlag = dirtyFlags & 11L;
        if (viewModelFlag != 0L) {

            // A null view model gives a null field; updateRegistration with null drops the slot-0
            // registration, and the text is then set to null.
            ObservableField<String> innerViewModelName = (viewModel != null) ? viewModel.value : null;
            updateRegistration(0, innerViewModelName);

            if (innerViewModelName != null) {
                viewModelName = innerViewModelName.get();
            }
        }

        // 12 is bits 4 and 8, so only a new listener or a full invalidation reassigns listeners.
        if ((dirtyFlags & 12L) != 0L) {
            this.dayImage.setOnClickListener(listener);
            this.imageView.setOnClickListener(listener);
            this.mboundView5.setOnClickListener(listener);
            this.mboundView1.setOnClickListener(listener);
            this.textView.setOnClickListener(listener);
        }

        if (viewModelFlag != 0L) {
            TextViewBindingAdapter.setText(this.textView, viewModelName);
        }
    }

    /**
     * True while any bit is set, that is, until executeBindings has consumed them.
     */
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
     * Slot 0 is the only registered slot; any other localFieldId returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
}
