/*
 * Binds the salary layout to a ListItem view model and a click listener through bits in
 * mDirtyFlags, with the same bit values as InsuranceBinding. The ListItem is registered as
 * observable slot 0, so its events reach onChangeViewModel: field id 0 sets bit 1, id 7 bit 4 and
 * id 1 bit 8. setClickListener sets 2 and invalidateAll 16. executeBindings sends getContent() to
 * titleText under mask 25, getTitle() to resultText under mask 21, and the listener to both
 * buttons and the icon under mask 18.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.viewmodel.ListItem;

public class SalaryBinding extends SalaryBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Indexes 6 to 12 are filled by id; 0 to 5 are the tagged views whose tags the constructor
     * clears.
     */
    private static final SparseIntArray sViewsWithIds;
    // bits of the bindings that still have to be executed
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 6);
        sViewsWithIds.put(R.id.guide_view_center, 7);
        sViewsWithIds.put(R.id.guide_view_top, 8);
        sViewsWithIds.put(R.id.salary_text, 9);
        sViewsWithIds.put(R.id.insurance_text, 10);
        sViewsWithIds.put(R.id.guide_two, 11);
        sViewsWithIds.put(R.id.guide_view_bottom, 12);
    }

    public SalaryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is the view array size, indexes 0 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SalaryBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ScrollView at index 0 is handed to the base class field.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[11]
                , (LinearLayout) bindings[12]
                , (RelativeLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[5]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (ImageView) bindings[1]
                , (EditText) bindings[10]
                , (ScrollView) bindings[0]
                , (EditText) bindings[9]
                , (TextView) bindings[4]
                , (View) bindings[6]
        );
        // -1 is replaced by 16 in invalidateAll.
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.iconImage.setTag(null);
        this.scrollView.setTag(null);

        this.resultText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Example: a field-id-1 event sets 8; 8 & 25 = 8 refreshes titleText from getContent(), while
     * 8 & 21 = 0 leaves resultText alone.
     */
    private boolean onChangeViewModel(ListItem viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == 7) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        if (fieldId == 1) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ListItem viewModel) {
        // Moves the slot-0 registration onto the new ListItem; a null model clears the previous
        // one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 lies in masks 21, 25 and 18, so every binding runs.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so bits set during the pass are kept for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        ListItem viewModel = this.viewModel;

        String viewModelContent = null;
        String viewModelTitle = null;

        // 21 is bits 1, 4 and 16; 25 below is bits 1, 8 and 16.
        if ((dirtyFlags & 21L) != 0L) {
            viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
        }
        if ((dirtyFlags & 25L) != 0L) {
            viewModelContent = (viewModel != null) ? viewModel.getContent() : null;
        }

        if ((dirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setText(titleText, viewModelContent);
        }
        // 18 is bits 2 and 16: a new listener or a full invalidation.
        if ((dirtyFlags & 18L) != 0L) {
            this.firstButton.setOnClickListener(clickListener);
            this.secondButton.setOnClickListener(clickListener);
            this.iconImage.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 21L) != 0L) {
            TextViewBindingAdapter.setText(this.resultText, viewModelTitle);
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
     * Slot 0 is the only registered slot; others return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ListItem) object, fieldId);
        }
        return false;
    }
}
