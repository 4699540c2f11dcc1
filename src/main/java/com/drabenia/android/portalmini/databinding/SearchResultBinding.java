/*
 * Concrete binding that maps nine id-bearing views of a layout into UcDialogBinding and keeps the
 * root RelativeLayout privately. It declares no variables and observes no fields. Its rebind cycle
 * therefore only sets and clears a single flag.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public class SearchResultBinding extends UcDialogBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The numbers are the indexes of the ten-slot array that the private constructor reads;
        // index 0 is not listed and holds the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.menuLayout, 1);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.resultLineFilter, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.resultLineFilterArrow, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.resultLineFilterText, 4);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.resultLineFilterLayout, 5);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.resultLineEngineSelect, 6);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.resultLineEngineShowLoading, 7);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.resultLineEnginePopupVoiceControlButton, 8);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.resultLineSystemDivider, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1;
    public SearchResultBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SearchResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are taken out of index order (1, 8, 9, 7, 3, 4, 5, 2, 6) to follow
        // UcDialogBinding's constructor parameters. Each cast must match the view found at that
        // slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag: invalidateAll sets it, and executeBindings clears it without
                // binding anything.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for every variable id while storing nothing.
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
            this.dirtyFlags = 0;
        }
    }




    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
