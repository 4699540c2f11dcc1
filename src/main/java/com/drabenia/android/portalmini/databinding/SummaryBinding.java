/*
 * Binds a RelativeLayout root and seven id-mapped views to the DialogConfirmBinding3 fields:
 * title, message and description texts, and confirm and cancel buttons with their title texts. The
 * public constructor has mapBindings fill an eight-slot array, and the private constructor casts
 * each slot into the matching superclass parameter. The binding has no variables, so its dirty
 * flags hold only the full-rebind bit and executeBindings just clears them.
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

import com.drabenia.android.portalmini.ResourceIds;

public class SummaryBinding extends DialogConfirmBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.ViewIds.title, 1);
        sViewsWithIds.put(ResourceIds.ViewIds.message, 2);
        sViewsWithIds.put(ResourceIds.ViewIds.description, 3);
        sViewsWithIds.put(ResourceIds.ViewIds.confirm, 4);
        sViewsWithIds.put(ResourceIds.ViewIds.confirm_title, 5);
        sViewsWithIds.put(ResourceIds.ViewIds.cancel, 6);
        sViewsWithIds.put(ResourceIds.ViewIds.cancel_title, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public SummaryBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to fit the superclass: cancel (6) and its title (7) come first,
        // then confirm (4) and its title (5), description (3), message (2) and title (1).
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variable flags, the full-rebind flag is bit 0x1 here instead of the 0x2
                // used by bindings that hold a view model.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work from construction until executeBindings zeroes the flags.
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): full rebind
    flag mapping end*/
}
