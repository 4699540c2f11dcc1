/*
 * Implements the history item binding for a layout whose views are found by the ids
 * cardHistoryThumbnail, sitename, url and history_move_btn. The constructor maps those views,
 * passes them to HistoryItemBinding and marks the binding dirty. executeBindings then only clears
 * the flag and writes to no view. setVariable accepts variable id 9 and stores it as the
 * AddressBoxBookmarkViewModel, and refuses every other id.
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

import com.drabenia.android.portalmini.R;

public class ItemCardBinding extends HistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        // Each value is the array slot that mapBindings fills with the matching view; slot 0 is
        // kept for the root.
        viewIdIndex.put(R.id.cardHistoryThumbnail, 1);
        viewIdIndex.put(R.id.sitename, 2);
        viewIdIndex.put(R.id.url, 3);
        viewIdIndex.put(R.id.history_move_btn, 4);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1L;

    public ItemCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5: slot 0 holds the root and slots 1 to 4 hold the views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdIndex));
    }
    private ItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the parameter order: slot 1 (the cardHistoryThumbnail id)
        // goes first and slot 4 (history_move_btn) second, so both lists must be checked together
        // when either changes.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single bit 0b10 and schedules the first
        // executeBindings, after which hasPendingBindings returns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0b10;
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
        // Returns true only for id 9; any other id returns false and its value is ignored.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel viewModel) {
        // Stores the view model without setting a dirty bit or requesting a rebind, so a new view
        // model leaves hasPendingBindings and the views unchanged.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here, so clearing the flags is the whole rebind.
            dirtyFlags = 0;
        }
    }
}
