/*
 * Concrete DialogConfirmBinding for a dialog layout whose views carry no binding expressions. The
 * constructor maps five views by resource id into slots 1 to 5, with the root in slot 0, and
 * passes them to the base class. No variables or observed fields exist, so dirtyFlags uses a
 * single bit. invalidateAll sets that bit, and executeBindings clears it without touching any
 * view.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import com.drabenia.android.portalmini.ResourceIds;

public class EmptyBookmarkBinding extends DialogConfirmBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sparseViewIds;

    static {
        // There are no includes, so the id table alone is enough to locate the views.
        includedLayouts = null;
        sparseViewIds = new android.util.SparseIntArray();
        sparseViewIds.put(ResourceIds.id.url_history_message, 1);
        sparseViewIds.put(ResourceIds.id.return_confirm_btn, 2);
        sparseViewIds.put(ResourceIds.id.return_confirm, 3);
        sparseViewIds.put(ResourceIds.id.return_cancel_btn, 4);
        sparseViewIds.put(ResourceIds.id.return_cancel, 5);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public EmptyBookmarkBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sparseViewIds));
    }

    private EmptyBookmarkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used. Setting it makes hasPendingBindings return true until the
            // next executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bit, because there is nothing to write to the views.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
