/*
 * Concrete EndingAdLayoutBinding that finds nine identified views plus the root LinearLayout and
 * hands them to the superclass constructor. mapBindings fills a ten-slot array using
 * sViewsWithIds. The private constructor then casts the slots by position into the superclass
 * parameter list, tags the root and calls invalidateAll. Nothing here is bound to data, so
 * executeBindings only resets the dirty flags and never updates a view.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public class ProgressDialogBindingImpl extends EndingAdLayoutBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers 1 to 9 set where mapBindings puts each view; the casts in the private
        // constructor must use the same numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.btn_negative, 1);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.btn_positive, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.btn_container, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.add_close_button, 4);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.progress_close_button, 5);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.progress_btn_container, 6);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.progress_update_title, 7);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.progress_update_percent, 8);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.progress_update_layout, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProgressDialogBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Ten slots: slot 0 for the root and slots 1 to 9 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ProgressDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments reach the superclass parameters by position only, so reordering these casts
        // changes which field receives which view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x1 and requests a first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use; see the flag mapping below.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is read from the flags; clearing them is all a pass does, so
            // hasPendingBindings turns false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
