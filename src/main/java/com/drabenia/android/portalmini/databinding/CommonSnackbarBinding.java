/*
 * Binds a snackbar layout of nine views under a LinearLayout root, with no variables and no
 * observed fields. The constructor maps the views into a ten-slot array and hands them to the
 * parent in slot order. It then clears the root's tag, registers the binding on the root, and
 * requests a first rebind. After that the dirty flags only move from 0x1 to 0, and back again when
 * invalidateAll is called.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.drabenia.android.portalmini.R;

/**
 * Binding for common_snackbar, the bookmark snackbar. Its views are found by id; no expressions are bound, so
 * executeBindings only clears the dirty state.
 */
public class CommonSnackbarBinding extends SnackbarBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag; slots 1 to 9 by these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_button, 1);
        sViewsWithIds.put(R.id.action_dark_button, 2);
        sViewsWithIds.put(R.id.action_dark_layout, 3);
        sViewsWithIds.put(R.id.action_layout, 4);
        sViewsWithIds.put(R.id.snackbar_background, 5);
        sViewsWithIds.put(R.id.snackbar_dark_first_text, 6);
        sViewsWithIds.put(R.id.snackbar_first_text, 7);
        sViewsWithIds.put(R.id.snackbar_second_text, 8);
        sViewsWithIds.put(R.id.snackbar_split, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public CommonSnackbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: slot 0 for the root plus the nine ids in sViewsWithIds. The count must cover
        // the highest slot index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CommonSnackbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the parent there are no observed fields. Each cast must match the view
        // type in the layout, or construction fails with a ClassCastException. Slot 9 is only cast
        // to View, so any view type fits there.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag that marked the root for mapBindings.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return false;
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
    /**
     * Java runs this initializer after the parent constructor returns, and invalidateAll in the
     * constructor then replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
