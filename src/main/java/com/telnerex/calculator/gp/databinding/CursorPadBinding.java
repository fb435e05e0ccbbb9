/*
 * Binds the cursor pad layout to an ExchangeModel: nine model getters supply a title and two texts
 * for each of three rows, and one click listener goes to 21 views, namely the icon, the three
 * rows, the three titles and fourteen labels. Change events set bits in mDirtyFlags, and
 * executeBindings calls only the getters and sets only the views whose bits are set. The model and
 * listener fields come from DetailPanelBinding; bit 2 stands for the listener and 0x800 for a full
 * rebind.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.calculator.gp.viewmodel.ExchangeModel;

public class CursorPadBinding extends DetailPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the three cursor images are found by id, at slots 28 to 30 of the 31-slot array; the
     * other views are located from their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;

    /**
     * All bits are set until the constructor's markDirty replaces them with 0x800.
     */
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    static {
        sViewsWithIds.put(com.telnerex.calculator.gp.R.id.cursor_1, 28);
        sViewsWithIds.put(com.telnerex.calculator.gp.R.id.cursor_2, 29);
        sViewsWithIds.put(com.telnerex.calculator.gp.R.id.cursor_3, 30);
    }

    public CursorPadBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 31, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments are positional: contentText is slot 5, labelText slot 9 and footerText slot 13,
     * while labelOne to labelFourteen take 24, 25, 21, 22, 23, 18, 19, 20, 14, 15, 16, 17, 27 and
     * 26. A reordered TextView slot would compile but bind text to the wrong view. The local field
     * count of 1 allows one observed slot, which is slot 0 in onFieldChange.
     */
    private CursorPadBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 1, (ImageView) objects[28], (ImageView) objects[29],
                (ImageView) objects[30], (TextView) objects[5], (TextView) objects[9],
                (TextView) objects[13], (ImageView) objects[1], (RelativeLayout) objects[2],
                (RelativeLayout) objects[6], (RelativeLayout) objects[10], (TextView) objects[24],
                (TextView) objects[25], (TextView) objects[21], (TextView) objects[22],
                (TextView) objects[23], (TextView) objects[18], (TextView) objects[19],
                (TextView) objects[20], (TextView) objects[14], (TextView) objects[15],
                (TextView) objects[16], (TextView) objects[17], (TextView) objects[27],
                (TextView) objects[26], (TextView) objects[3], (TextView) objects[4],
                (TextView) objects[7], (TextView) objects[8], (TextView) objects[11],
                (TextView)objects[12]);
        // Tags are cleared on every bound view and on the root ConstraintLayout at slot 0.
        this.contentText.setTag(null);
        this.labelText.setTag(null);
        this.footerText.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.firstRow.setTag(null);
        this.secondRow.setTag(null);
        this.thirdRow.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        this.labelSix.setTag(null);
        this.labelSeven.setTag(null);
        this.labelEight.setTag(null);
        this.labelNine.setTag(null);
        this.labelTen.setTag(null);
        this.labelEleven.setTag(null);
        this.labelTwelve.setTag(null);
        this.labelThirteen.setTag(null);
        this.labelFourteen.setTag(null);
        this.spinTw.setTag(null);
        this.spinThr.setTag(null);
        this.ptThr.setTag(null);
        this.spinF.setTag(null);
        this.ptF.setTag(null);
        this.spinS.setTag(null);
        setRootTag(view);
        // Schedules the first full pass over all texts and listeners.
        this.markDirty();
    }

    // Maps the model's property ids to their dirty-flag bits.
    private boolean onModelChanged(ExchangeModel model, int n) {
        // Property id 0 sets bit 1, which is in all nine text masks, so it refreshes every text.
        // Ids 4, 5, 6 and 8 to 13 each set one bit that refreshes one text; for example, id 10
        // sets 32, and only ptThr is rewritten. Any other id returns false and leaves the flags
        // unchanged.
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (n == 8) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else if (n == 9) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        } else if (n == 4) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        } else if (n == 10) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        } else if (n == 11) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        } else if (n == 5) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        } else if (n == 12) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        } else if (n == 13) {
            synchronized (this) {
                mDirtyFlags |= 512L;
            }
            return true;
        } else if (n == 6) {
            synchronized (this) {
                mDirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x800 over any pending bits; nothing is lost because 0x800 is in every mask of
     * executeBindings.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 2048L;
        }
        this.requestRebind();
    }

    /**
     * The flags are snapshotted and cleared under the lock, the getters whose bits are set are
     * called, and then the matching views are written. A null model leaves those strings null, so
     * the affected texts are set from null.
     */
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ExchangeModel model = this.model;
        View.OnClickListener onClickListener = this.clickListener;
        String firstRowTitle = null;
        String secondRowTitle = null;
        String thirdRowTitle = null;
        String firstRowPrimaryText = null;
        String firstRowSecondaryText = null;
        String secondRowPrimaryText = null;
        String secondRowSecondaryText = null;
        String thirdRowPrimaryText = null;
        String thirdRowSecondaryText = null;
        // 0xffd is bits 0 to 11 without bit 1, so a change to the listener alone skips every
        // getter call.
        if ((0xffdL & mDirtyFlags) != 0L) {
            // The masks are 0x805 and 0x809 for the first row's texts (ids 8 and 9), 0x821 and
            // 0x841 for the second (10 and 11), 0x901 and 0xa01 for the third (12 and 13), and
            // 0x811, 0x881 and 0xc01 for the titles (4, 5 and 6). Each mask also includes bit 1
            // and 0x800.
            if ((mDirtyFlags & 0x809L) != 0L && model != null) {
                firstRowSecondaryText = model.getFirstRowSecondaryText();
            }
            if ((mDirtyFlags & 0x805L) != 0L && model != null) {
                firstRowPrimaryText = model.getFirstRowPrimaryText();
            }
            if ((mDirtyFlags & 0x841L) != 0L && model != null) {
                secondRowSecondaryText = model.getSecondRowSecondaryText();
            }
            if ((mDirtyFlags & 0x821L) != 0L && model != null) {
                secondRowPrimaryText = model.getSecondRowPrimaryText();
            }
            if ((mDirtyFlags & 0x901L) != 0L && model != null) {
                thirdRowPrimaryText = model.getThirdRowPrimaryText();
            }
            if ((mDirtyFlags & 0xa01L) != 0L && model != null) {
                thirdRowSecondaryText = model.getThirdRowSecondaryText();
            }
            if ((mDirtyFlags & 0x881L) != 0L && model != null) {
                secondRowTitle = model.getSecondRowTitle();
            }
            if ((mDirtyFlags & 0x811L) != 0L && model != null) {
                firstRowTitle = model.getFirstRowTitle();
            }
            if ((mDirtyFlags & 0xc01L) != 0L && model != null) {
                thirdRowTitle = model.getThirdRowTitle();
            }
        }
        // Bit 2 or a full rebind attaches one listener to all 21 views, so the listener has to
        // inspect the clicked view to tell them apart.
        if ((mDirtyFlags & 0x802L) != 0L) {
            this.contentText.setOnClickListener(onClickListener);
            this.labelText.setOnClickListener(onClickListener);
            this.footerText.setOnClickListener(onClickListener);
            this.iconImage.setOnClickListener(onClickListener);
            this.firstRow.setOnClickListener(onClickListener);
            this.secondRow.setOnClickListener(onClickListener);
            this.thirdRow.setOnClickListener(onClickListener);
            this.labelOne.setOnClickListener(onClickListener);
            this.labelTwo.setOnClickListener(onClickListener);
            this.labelThree.setOnClickListener(onClickListener);
            this.labelFour.setOnClickListener(onClickListener);
            this.labelFive.setOnClickListener(onClickListener);
            this.labelSix.setOnClickListener(onClickListener);
            this.labelSeven.setOnClickListener(onClickListener);
            this.labelEight.setOnClickListener(onClickListener);
            this.labelNine.setOnClickListener(onClickListener);
            this.labelTen.setOnClickListener(onClickListener);
            this.labelEleven.setOnClickListener(onClickListener);
            this.labelTwelve.setOnClickListener(onClickListener);
            this.labelThirteen.setOnClickListener(onClickListener);
            this.labelFourteen.setOnClickListener(onClickListener);
        }
        // Each view is written only under the mask that produced its string, so texts whose bits
        // are clear keep their value instead of taking the null default.
        if ((mDirtyFlags & 0x811L) != 0L) {
            TextViewBindingAdapter.setText(this.contentText, firstRowTitle);
        }
        if ((mDirtyFlags & 0x881L) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, secondRowTitle);
        }
        if ((mDirtyFlags & 0xc01L) != 0L) {
            TextViewBindingAdapter.setText(this.footerText, thirdRowTitle);
        }
        if ((mDirtyFlags & 0x805L) != 0L) {
            // The first row's texts go to spinTw and spinThr, the second row's to ptThr and spinF,
            // and the third row's to ptF and spinS.
            TextViewBindingAdapter.setText(this.spinTw, firstRowPrimaryText);
        }
        if ((mDirtyFlags & 0x809L) != 0L) {
            TextViewBindingAdapter.setText(this.spinThr, firstRowSecondaryText);
        }
        if ((mDirtyFlags & 0x821L) != 0L) {
            TextViewBindingAdapter.setText(this.ptThr, secondRowPrimaryText);
        }
        if ((mDirtyFlags & 0x841L) != 0L) {
            TextViewBindingAdapter.setText(this.spinF, secondRowSecondaryText);
        }
        if ((mDirtyFlags & 0x901L) != 0L) {
            TextViewBindingAdapter.setText(this.ptF, thirdRowPrimaryText);
        }
        if ((mDirtyFlags & 0xa01L) != 0L) {
            TextViewBindingAdapter.setText(this.spinS, thirdRowSecondaryText);
        }
    }

    /**
     * Returns true until the first pass clears the 0x800 that markDirty set, and again whenever a
     * change sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only slot 0 is handled, matching the single local field; its object is cast to ExchangeModel
     * and its property id is passed on to onModelChanged.
     */
    @Override
    protected boolean onFieldChange(int n, Object model, int n2) {
        switch (n) {
            case 0:
                return onModelChanged((ExchangeModel) model, n2);
        }
        return false;
    }
}
