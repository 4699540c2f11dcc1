/*
 * Concrete binding for a row layout whose root is a RelativeLayout with six id-marked children: it
 * locates them and passes them to ConfirmDialogBinding4, but binds no values and reacts to no
 * field changes. Its dirty flags only record whether a rebind is pending, and executeBindings
 * clears them without touching any view.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class RelativeItemBinding extends ConfirmDialogBinding4  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each child id to its bindings slot, 1 to 6; slot 0, the root, is found by tag.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.drabenia.android.portalmini.R.id.item_image, 1);
        viewsWithIds.put(com.drabenia.android.portalmini.R.id.item_title, 2);
        viewsWithIds.put(com.drabenia.android.portalmini.R.id.item_sub_text, 3);
        viewsWithIds.put(com.drabenia.android.portalmini.R.id.item_text, 4);
        viewsWithIds.put(com.drabenia.android.portalmini.R.id.item_layout, 5);
        viewsWithIds.put(com.drabenia.android.portalmini.R.id.item_label, 6);
    }
    


    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    private long dirtyFlags = -1L;
    /**
     * Seven slots: the root plus the six id-mapped children.
     */
    public RelativeItemBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private RelativeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The six views are passed in this argument order, not slot order: item_image (1),
        // item_layout (5), item_label (6), item_text (4), item_sub_text (3), item_title (2).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is the only flag needed, since nothing but a full invalidation
                // marks this binding dirty.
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

    // This layout declares no variables; every id is reported as set.
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so the pass only clears the flags, making hasPendingBindings return
        // false afterwards.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
