/*
 * Concrete binding for a dialog-like layout with message, description and content text views and
 * two buttons carrying text labels, feeding them to the ConfirmDialogBinding5 parent. The public
 * constructor gathers views into an eight-slot array using viewIdMap, and the private one passes
 * slots 1 to 7 up and keeps slot 0 as the root. No variable or observable field drives this
 * layout, so the dirty flag only records whether a rebind is pending.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;

public class NavigationPanelBinding extends ConfirmDialogBinding5  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        // Slot 0 is left for the root layout, which is why mapBindings is asked for eight slots
        // for seven mapped ids.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.message, 1);
        viewIdMap.put(R.id.description, 2);
        viewIdMap.put(R.id.content, 3);
        viewIdMap.put(R.id.btn_left, 4);
        viewIdMap.put(R.id.btn_left_text, 5);
        viewIdMap.put(R.id.btn_right, 6);
        viewIdMap.put(R.id.btn_right_text, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public NavigationPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private NavigationPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go up in the order 4, 5, 6, 7, 3, 2, 1: both button views and their texts first,
        // then content, description and message.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's layout tag is cleared first, then setRootTag ties root to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces the all-ones starting value with the one flag this
                // layout defines.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // There is nothing to copy into views, so executing only clears the pending flag and
            // hasPendingBindings turns false.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
