/*
 * Concrete binding for the notice popup. mapBindings fills a five-slot array, slots 1 to 4 by view
 * id and slot 0 for the root. The constructor passes slots 4, 1, 2 and 3 to DialogNoticeBinding in
 * the order its parameters expect. The root LinearLayout is kept in a private field. There are no
 * variables, so binding work reduces to a dirty flag that invalidateAll sets and executeBindings
 * clears.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public class DialogNoticeRootBinding extends DialogNoticeBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.content_img, 1);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.linear_layout1, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.never_showup, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.btn_close, 4);
    }
    /**
     * -1L marks every bit dirty until the constructor's invalidateAll sets exactly 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootContainer;

    public DialogNoticeRootBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 to 4: the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    private DialogNoticeRootBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout; a mismatch makes construction fail
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (ImageButton) bindings[3]
            );
        this.rootContainer = (LinearLayout) bindings[0];
        // Removes the layout tag from the root container before setRootTag stores this binding on
        // the root view.
        this.rootContainer.setTag(null);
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
            // Stays true from construction until the first executeBindings pass resets the flag to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, and nothing is stored.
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
