/*
 * Binds a RelativeLayout root and eight id-mapped child views to the UrlHistoryItemBinding fields,
 * and holds a HistoryViewModel. The public constructor has mapBindings fill a nine-slot array from
 * the root. The private constructor then casts those slots into the superclass's view arguments.
 * invalidateAll sets the full-rebind bit and requests a pass, but executeBindings only clears the
 * bits, so no view is written after mapping. setVariable routes variable id 9 to setViewModel,
 * which only stores the model.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.presentation.viewmodel.HistoryViewModel;

public class DetailBinding extends UrlHistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each entry maps a view id to its slot in the array mapBindings returns. Slot 0 is kept
        // for the root, so the numbers here run from 1 to 8 and the size passed to mapBindings is
        // 9.
        sViewsWithIds.put(ResourceIds.ViewIds.first_layout, 1);
        sViewsWithIds.put(ResourceIds.ViewIds.first_text, 2);
        sViewsWithIds.put(ResourceIds.ViewIds.second_container, 3);
        sViewsWithIds.put(ResourceIds.ViewIds.first_container, 4);
        sViewsWithIds.put(ResourceIds.ViewIds.title, 5);
        sViewsWithIds.put(ResourceIds.ViewIds.sub_text, 6);
        sViewsWithIds.put(ResourceIds.ViewIds.second_layout, 7);
        sViewsWithIds.put(ResourceIds.ViewIds.divider, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public DetailBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, not slot order: slot
        // 7 (second_layout) comes third, and slot 4 comes before slot 3. Swapping two slots of the
        // same type would still compile but bind the wrong views.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[7]
            , (View) bindings[8]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced by the single
                // full-rebind bit 0x2.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
