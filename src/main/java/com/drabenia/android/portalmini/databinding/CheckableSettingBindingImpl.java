/*
 * Binds a settings layout holding two rows, each with a title and a check box, where the second
 * row also has an extra text view. The public constructor has mapBindings fill an eight-slot view
 * array and passes the slotted views on to the parent class. This layout binds no variables or
 * observable fields, so the single dirty flag only records whether a rebind is pending.
 * invalidateAll sets the flag and schedules a rebind, and executeBindings clears it.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CheckableSettingBindingImpl extends SwitchListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. The private constructor casts by
        // these same indices, so changing a number here means changing the matching cast too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.checkable_setting_first_layout, 1);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.checkable_setting_first_title, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.checkable_setting_first_check, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.checkable_setting_second_layout, 4);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.checkable_setting_second_title, 5);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.checkable_setting_second_text, 6);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.checkable_setting_second_check, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final LinearLayout contentLayout;

    public CheckableSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eight slots: slot 0 is the root layout, and slots 1 to 7 are the ids registered above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CheckableSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // Slot 0 is the root view itself, which has no id in sViewsWithIds, so it is kept here
        // rather than passed to the parent.
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate this view, so it no longer carries binding
        // metadata once the lookup is done.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit, and this call narrows the flag to 0x1
        // and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, so after construction hasPendingBindings reports
                // true until executeBindings runs once.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as handled without storing anything, since no expressions here
        // read a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write into the views, so a rebind only resets the flag to zero,
            // which makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
