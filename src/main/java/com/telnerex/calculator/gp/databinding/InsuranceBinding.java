/*
 * Binds the insurance layout to a ListItem view model and a click listener, applying changes
 * lazily through bits in mDirtyFlags. The ListItem itself is registered as observable slot 0. Its
 * events reach onChangeViewModel, which sets bit 1 for field id 0, bit 4 for id 7 and bit 8 for id
 * 1. setClickListener sets bit 2 and invalidateAll sets bit 16. executeBindings sends getContent()
 * to titleText, getTitle() to resultText and the listener to both buttons and the icon, each only
 * when its mask matches.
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

public class InsuranceBinding extends InsuranceBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id fill indexes 6 to 12; indexes 0 to 5 are the tagged views cleared in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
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

    public InsuranceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is the size of the view array, indexes 0 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private InsuranceBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                , (EditText) bindings[9]
                , (TextView) bindings[4]
                , (View) bindings[6]
        );
        // Every bit set at first, then replaced by 16 in invalidateAll.
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.iconImage.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.resultText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Unrecognised field ids return false and leave the flags as they are.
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
        // Moves the slot-0 registration onto the new ListItem so its property events reach
        // onChangeViewModel; a null model clears the old registration.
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
            // 16 lies in masks 21, 25 and 18, so every binding runs on the next pass.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        ListItem viewModel = this.viewModel;

        String viewModelContent = null;
        String viewModelTitle = null;

        // 21 is bits 1, 4 and 16. Example: a field-id-7 event sets 4; 4 & 21 = 4 re-reads
        // getTitle(), while 4 & 25 = 0 skips getContent().
        if ((dirtyFlags & 21L) != 0L) {
            viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
        }
        // 25 is bits 1, 8 and 16: a new model, a field-id-1 event or a full invalidation.
        if ((dirtyFlags & 25L) != 0L) {
            viewModelContent = (viewModel != null) ? viewModel.getContent() : null;
        }

        if ((dirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setText(titleText, viewModelContent);
        }
        // 18 is bits 2 and 16, so only a new listener or a full invalidation reassigns the
        // listener.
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
     * Slot 0 holds the ListItem; any other slot returns false.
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
