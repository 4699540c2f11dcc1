/*
 * Concrete binding whose mapBindings array has two slots. Slot 0 is the root LinearLayout, kept in
 * a private field, and slot 1 is the history_delete_layout view, passed to HistoryDeleteBinding.
 * With no variables or observable fields, rebinding consists only of clearing a dirty flag under
 * the binding's lock.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public class SearchHeaderBinding2 extends HistoryDeleteBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Only one view is found by id; together with the root in slot 0 this gives the array size
        // of 2.
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.history_delete_layout, 1);
    }
    /**
     * Non-zero means a rebind is pending. hasPendingBindings reads it and executeBindings resets
     * it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootContainer;

    public SearchHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }
    private SearchHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            );
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings reports true until the
        // scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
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
        // Accepts any variable id without storing it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
