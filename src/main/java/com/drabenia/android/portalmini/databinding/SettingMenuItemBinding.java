/*
 * Implements a binding for a layout without variables. mapBindings gathers five views into an
 * array, slots 2 to 4 by id and slot 0 for the root, and the private constructor passes them to
 * DialogBinding2. The remaining methods share one dirty flag, guarded by the binding's lock, that
 * records whether executeBindings still has to run.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public class SettingMenuItemBinding extends DialogBinding2 {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 have no id entry, so mapBindings finds those views by their layout tags.
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.content_layout, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.message_text, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.notice_text, 4);
    }
    /**
     * -1L sets every bit, so a pending rebind is reported even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public SettingMenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    private SettingMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the layout's view type, or construction throws a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[0]
            );
        // Drops the tags that served only to locate views during mapping. setRootTag then records
        // this binding on the root view.
        this.adContainer.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // For example, the flag is 0x1 right after construction, so this returns true until
            // executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and ignored.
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
