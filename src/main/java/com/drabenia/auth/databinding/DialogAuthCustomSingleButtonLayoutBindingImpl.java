/*
 * The concrete binding for the single-button dialog, with no variables and no expressions. The
 * root and two views are mapped by id into a 3-slot array, and the dirty flag only tracks whether
 * the first binding pass has run.
 */
package com.drabenia.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.auth.R;

public class DialogAuthCustomSingleButtonLayoutBindingImpl extends DialogAuthCustomSingleButtonLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nothing is included from other layouts.
        sIncludes = null;
        // The root sits at index 0 and message and confirm take 1 and 2, giving the 3 slots passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 1);
        sViewsWithIds.put(R.id.confirm, 2);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Stays at -1 until invalidateAll sets it to 1; any non-zero value reports pending bindings.
     */
    private long mDirtyFlags = -1L;

    public DialogAuthCustomSingleButtonLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogAuthCustomSingleButtonLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields; index 2 is cast to confirm and index 1 to message.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variable id, though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is cleared, since there are no expressions to evaluate.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
