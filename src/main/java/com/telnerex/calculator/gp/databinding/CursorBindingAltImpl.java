/*
 * Binds an ExchangeModel and one click listener to the views of a single layout. The constructor
 * locates 31 views with mapBindings, hands 30 of them to CursorBinding and asks for a full first
 * pass. Setters and model change events only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and runs only the model getters
 * whose bits are set. It writes their strings into nine text views and, when the listener bit is
 * set, reattaches the listener to 21 views.
 */
package com.telnerex.calculator.gp.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.viewmodel.ExchangeModel;

public class CursorBindingAltImpl extends CursorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are looked up by id and placed in the given slots of the bindings array;
     * slots 28 to 30 are the three icons, the only slot views whose tags the constructor leaves
     * alone.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cursor_1, 28);
        sViewsWithIds.put(R.id.cursor_2, 29);
        sViewsWithIds.put(R.id.cursor_3, 30);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * mapBindings walks root and fills an array of 31 slots, enough for the highest index, 30.
     * Building the array inside the call to this() lets the views reach the final fields of
     * CursorBinding before this constructor body runs.
     */
    public CursorBindingAltImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers group the views: 0 is the root layout and 1 the delete button. Each of 2–5, 6–9
     * and 10–13 holds a row layout, two key texts and a value text; for example, 2, 3, 4 and 5
     * become buttonLayoutOne, keyText15, keyText16 and topValueText. The 1 passed on is the count
     * of observed objects, matching the single registration at local field 0 in setModel.
     */
    private CursorBindingAltImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Resets the tag of each located view except the three icons to null, after mapBindings
        // has finished reading the views.
        this.topValueText.setTag(null);
        this.middleValueText.setTag(null);
        this.bottomValueText.setTag(null);
        this.deleteButton.setTag(null);
        // rootLayout has no field in CursorBinding, so it is taken from slot 0 here.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonLayoutOne.setTag(null);
        this.buttonLayoutTwo.setTag(null);
        this.buttonLayoutThree.setTag(null);
        this.keyText1.setTag(null);
        this.keyText2.setTag(null);
        this.keyText3.setTag(null);
        this.keyText4.setTag(null);
        this.keyText5.setTag(null);
        this.keyText6.setTag(null);
        this.keyText7.setTag(null);
        this.keyText8.setTag(null);
        this.keyText9.setTag(null);
        this.keyText10.setTag(null);
        this.keyText11.setTag(null);
        this.keyText12.setTag(null);
        this.keyText13.setTag(null);
        this.keyText14.setTag(null);
        this.keyText15.setTag(null);
        this.keyText16.setTag(null);
        this.keyText17.setTag(null);
        this.keyText18.setTag(null);
        this.keyText19.setTag(null);
        this.keyText20.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Runs last, once every field is set. It replaces the all-ones value that mDirtyFlags
        // holds after its initializer with 0x800, so the first pass binds every view.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, dropping any pending single bits. That loses nothing, because 0x800
     * is in every mask of executeBindings; for example, 0x800 & 0x802 is not zero, so the listener
     * and all nine texts are written again.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings, which clears them all at the start of
     * its pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * updateRegistration(0, ...) moves the observation at local field 0 to the new model, and that
     * observation is the source of onFieldChange events. Bit 0x1 is in every model mask, so all
     * nine texts are re-read. notifyPropertyChanged(3) tells listeners of this binding that a
     * variable changed, and requestRebind schedules the pass rather than running it now.
     */
    @Override
    public void setModel(ExchangeModel Model) {
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Sets only 0x2. Since 0x2 & 0xffd is zero, the next pass skips every model getter and runs
     * just the listener block.
     */
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only registration this class makes, so any other id returns false and
     * no rebind is asked for.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((ExchangeModel) object, fieldId);
        }
        return false;
    }
    // fieldId is the generated property id of the changed model property
    private boolean onModelChanged(ExchangeModel Model, int fieldId) {
        // Turns a model property id into one dirty bit and returns true so a rebind follows. Ids
        // 4, 5 and 6 are inputOne, inputTwo and inputThree (0x10, 0x80, 0x400), and ids 8 to 13
        // are code1, name1, code2, name2, code3 and name3 (0x4, 0x8, 0x20, 0x40, 0x100, 0x200). Id
        // 0 sets the same 0x1 as setModel, and any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads only what the dirty bits call for. For example, if the model fires id 5, mDirtyFlags
     * becomes 0x80. Both 0x80 & 0xffd and 0x80 & 0x881 are non-zero, so getInputTwo runs and
     * middleValueText is set. Every other mask gives zero, and those views are left untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives during the
        // pass sets fresh bits and gets its own pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String keyText16JavaLangStringKey4 = null;
        java.lang.String keyText15JavaLangStringKey3 = null;
        java.lang.String bottomValueText = null;
        java.lang.String keyText18JavaLangStringKey5 = null;
        java.lang.String keyText17JavaLangStringKey4 = null;
        java.lang.String keyText19JavaLangStringKey6 = null;
        java.lang.String keyText20JavaLangStringKey7 = null;
        java.lang.String middleValueText = null;
        com.telnerex.calculator.gp.viewmodel.ExchangeModel model = this.model;
        java.lang.String topValueText = null;
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0xffd is every known bit except 0x2, so a listener-only change skips the model reads.
        if ((dirtyFlags & 0xffdL) != 0) {
                // With a null model the strings stay null, and the setText calls below still run
                // with null for each set mask.
                if (model != null) {
                    // Each mask is 0x800, plus 0x1, plus one property bit. For example, 0xc01 is
                    // 0x800 + 0x400 + 0x1, from property id 6, for inputThree.
                    if ((dirtyFlags & 0x811L) != 0) {
                        // read model.inputOne
                        topValueText = model.getInputOne();
                    }
                    if ((dirtyFlags & 0x881L) != 0) {
                        // read model.inputTwo
                        middleValueText = model.getInputTwo();
                    }
                    if ((dirtyFlags & 0xc01L) != 0) {
                        // read model.inputThree
                        bottomValueText = model.getInputThree();
                    }
                    // keyText15..20 show code1, name1, code2, name2, code3 and name3.
                    if ((dirtyFlags & 0x805L) != 0) {
                        // read model.code1
                        keyText15JavaLangStringKey3 = model.getCode1();
                    }
                    if ((dirtyFlags & 0x809L) != 0) {
                        // read model.name1
                        keyText16JavaLangStringKey4 = model.getName1();
                    }
                    if ((dirtyFlags & 0x821L) != 0) {
                        // read model.code2
                        keyText17JavaLangStringKey4 = model.getCode2();
                    }
                    if ((dirtyFlags & 0x841L) != 0) {
                        // read model.name2
                        keyText18JavaLangStringKey5 = model.getName2();
                    }
                    if ((dirtyFlags & 0x901L) != 0) {
                        // read model.code3
                        keyText19JavaLangStringKey6 = model.getCode3();
                    }
                    if ((dirtyFlags & 0xa01L) != 0) {
                        // read model.name3
                        keyText20JavaLangStringKey7 = model.getName3();
                    }
                }
        }
        // Runs on 0x2 or a full rebind and gives the same listener, possibly null, to 21 views:
        // the three value texts, the delete button, the three row layouts and keyText1 to
        // keyText14. keyText15 to keyText20 never get one here.
        if ((dirtyFlags & 0x802L) != 0) {
            this.topValueText.setOnClickListener(clickListener);
            this.middleValueText.setOnClickListener(clickListener);
            this.bottomValueText.setOnClickListener(clickListener);
            this.deleteButton.setOnClickListener(clickListener);
            this.buttonLayoutOne.setOnClickListener(clickListener);
            this.buttonLayoutTwo.setOnClickListener(clickListener);
            this.buttonLayoutThree.setOnClickListener(clickListener);
            this.keyText1.setOnClickListener(clickListener);
            this.keyText2.setOnClickListener(clickListener);
            this.keyText3.setOnClickListener(clickListener);
            this.keyText4.setOnClickListener(clickListener);
            this.keyText5.setOnClickListener(clickListener);
            this.keyText6.setOnClickListener(clickListener);
            this.keyText7.setOnClickListener(clickListener);
            this.keyText8.setOnClickListener(clickListener);
            this.keyText9.setOnClickListener(clickListener);
            this.keyText10.setOnClickListener(clickListener);
            this.keyText11.setOnClickListener(clickListener);
            this.keyText12.setOnClickListener(clickListener);
            this.keyText13.setOnClickListener(clickListener);
            this.keyText14.setOnClickListener(clickListener);
        }
        // Each write uses the same mask as its read above, so a text view is set only in a pass
        // that fetched its value, or set to null when the model is null.
        if ((dirtyFlags & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.topValueText, topValueText);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            TextViewBindingAdapter.setText(this.middleValueText, middleValueText);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.bottomValueText, bottomValueText);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            TextViewBindingAdapter.setText(this.keyText15, keyText15JavaLangStringKey3);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            TextViewBindingAdapter.setText(this.keyText16, keyText16JavaLangStringKey4);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            TextViewBindingAdapter.setText(this.keyText17, keyText17JavaLangStringKey4);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            TextViewBindingAdapter.setText(this.keyText18, keyText18JavaLangStringKey5);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            TextViewBindingAdapter.setText(this.keyText19, keyText19JavaLangStringKey6);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            TextViewBindingAdapter.setText(this.keyText20, keyText20JavaLangStringKey7);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x2L: clickListener
        0x4L - 0x400L: single model properties
        0x800L: rebind everything
    */
}
