/*
 * Concrete binding for a layout whose three id-mapped views are passed to ConfirmDialogBinding2,
 * with the root RelativeLayout kept private. It has no variables and observes no fields. The
 * dirty-flag cycle still runs, but executeBindings has nothing to write and only clears the flag
 * that invalidateAll set.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public class SearchHeaderBinding extends ConfirmDialogBinding2 {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.search_header_title, 1);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.search_header_subtitle, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.search_header_textArea, 3);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1;
    public SearchHeaderBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills a four-slot array; slots 1 to 3 come from sViewsWithIds, and slot 0 is
        // the root layout whose tag the constructor clears.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Every id is reported as set, yet the value is dropped, as there is no field to hold it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag set by invalidateAll, so hasPendingBindings turns false after the
        // first pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }




    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
