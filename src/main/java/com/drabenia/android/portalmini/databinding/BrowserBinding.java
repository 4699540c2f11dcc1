/*
 * Wires a layout with a progress bar, a swipe container and a web view to typed view fields, and
 * tracks one pending-binding state. The public constructor maps the inflated tree into a four-slot
 * array, hands the views to the superclass, tags the root and marks the binding dirty. Because no
 * view property here depends on data, executeBindings only clears the flags. setVariable forwards
 * variable id 9 to setViewModel, which stores the model without marking anything dirty.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView;
import com.drabenia.android.portalmini.presentation.view.BrowserProgressBar;
import com.drabenia.android.portalmini.presentation.view.CustomSwipeRefreshLayout;

public class BrowserBinding extends BrowserFragmentBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Slots 1 to 3 of the array built by mapBindings come from these ids, and slot 0 is the
        // root, so the count passed to mapBindings must stay at 4.
        viewIds = new SparseIntArray();
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.progress_bar, 1);
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.swipe_container, 2);
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.web_view, 3);
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public BrowserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }
    /**
     * Array order matters: the root LinearLayout at slot 0 becomes subwindowRootView. Each cast
     * throws ClassCastException if the view in that slot has a different type.
     */
    private BrowserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BrowserProgressBar) bindings[1]
            , (LinearLayout) bindings[0]
            , (CustomSwipeRefreshLayout) bindings[2]
            , (BrowserWebView) bindings[3]
            );
        this.subwindowRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable does not belong to this
        // binding.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.AuthCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drabenia.android.portalmini.presentation.viewmodel.AuthCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
