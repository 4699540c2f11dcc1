/*
 * Binds a variable-free dialog row layout to the seven views that DialogBinding holds. It maps
 * eight view slots, clears the root tag and ties the binding to its root. It then requests one
 * pass, which does nothing except reset the dirty flags. Until that pass runs, hasPendingBindings
 * returns true.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import com.drabenia.android.portalmini.R;

public class SettingsRowBinding extends DialogBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These entries supply slots 1 to 7. The root RelativeLayout takes slot 0 and is kept in
        // rootLayout.
        sViewsWithIds.put(R.id.dialog_item, 1);
        sViewsWithIds.put(R.id.dialog_item_right, 2);
        sViewsWithIds.put(R.id.dialog_item_divider_top, 3);
        sViewsWithIds.put(R.id.dialog_item_divider_bottom, 4);
        sViewsWithIds.put(R.id.dialog_extra_text, 5);
        sViewsWithIds.put(R.id.dialog_icon, 6);
        sViewsWithIds.put(R.id.dialog_text, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public SettingsRowBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SettingsRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows DialogBinding's parameters: slots 1, 4, 5, 3, 2, 7 and 6. A
        // view of another type at any of these ids makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Flag 0x1 is the only flag. Setting it here makes the binding report a pending pass until
        // executeBindings runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Every id yields true and nothing is stored, since this layout defines no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing reads data here, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
