/*
 * Wraps a layout whose root forwards taps to a NewBookMarkViewModel. The constructor maps the root
 * and two text views, builds one ClickCallback with source id 1, and marks everything dirty. The
 * first executeBindings then attaches that listener to the root. Setting the view model only flags
 * bit 0 and schedules a rebind, so the listener is not reattached. That is enough because the
 * click handler reads the current viewModel field when the tap happens.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.generated.callback.ClickCallback;

/**
 * Binding for bookmark_guide_login_layout, the login guide shown on the bookmark screen. Its views are found by id; a tap on the guide
 * goes to the view model's onTitleClick (the login screen).
 */
public class ClickableTextBinding extends DialogMessageBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag; slots 1 to 2 by these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 1);
        sViewsWithIds.put(R.id.title, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View.OnClickListener clickListener;

    public ClickableTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for three slots: the root and the two ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ClickableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Created once per binding and kept in a field, so the root always gets this same listener
        // object.
        this.clickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending view model bit. Nothing is lost,
                // because executeBindings acts only on bit 1.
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
        // 9 is the id of the viewModel variable; any other id returns false.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel ViewModel) {
        this.viewModel = ViewModel;
        // For example, after construction the flags are 0x2. Setting a model before the first
        // rebind makes them 0x3, and executeBindings still installs the listener once and clears
        // both bits.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Copied to a local, so the null check and the call use the same reference. With no model
        // set, the tap does nothing. sourceId is not checked because this binding builds only one
        // callback.
        com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onTitleClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
