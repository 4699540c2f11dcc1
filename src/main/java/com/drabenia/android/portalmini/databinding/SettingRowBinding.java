/*
 * A concrete binding for a settings row: it locates the row's views by id once, passes three of
 * them to the ConfirmDialogBinding3 constructor and keeps the root itself. It has no variables or
 * observed fields, so a rebind only clears the dirty flag.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SettingRowBinding extends ConfirmDialogBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // view ids mapped to their index in the bindings array
    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Pending-work mask guarded by this: a nonzero value means a rebind is due, and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags;

    public SettingRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the root and slots 1 to 3 come from viewIdMap, which is why the array size
        // is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private SettingRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 3 and 1 are passed in that order to match the superclass constructor's
        // parameters, with zero observed local fields.
        super(bindingComponent, root, 0, (RelativeLayout)bindings[2], (TextView)bindings[3], (TextView)bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the root's tag after mapBindings has read it; setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.drabenia.android.portalmini.ResourceIds.StringIds.setting_row_title, 1);
        viewIdMap.put(com.drabenia.android.portalmini.ResourceIds.StringIds.setting_row_layout, 2);
        viewIdMap.put(com.drabenia.android.portalmini.ResourceIds.StringIds.setting_row_text, 3);
    }
}
