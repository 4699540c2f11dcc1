/*
 * Binds a dialog layout made of a ConstraintLayout root and one ImageView. The image gets a
 * generated click listener with id 1, which routes back into _internalCallbackOnClick and from
 * there to AuthDormantViewModel.onClick() when a view model is set. The dirty flags use two bits:
 * 0x1 is set when the view model is replaced, and 0x2 when the whole binding is invalidated.
 * executeBindings acts only on 0x2, so the listener is attached once after construction or after a
 * later invalidateAll.
 */
package com.drabenia.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.drabenia.auth.BR;
import com.drabenia.auth.generated.callback.OnClickListener;
import com.drabenia.auth.presentation.viewmodel.AuthDormantViewModel;

public class DialogAuthDormantBindingImpl extends DialogAuthDormantBinding implements OnClickListener.Listener {

    /**
     * Both tables are null because the layout has no included layouts and no id-only views to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Starts at -1L, but the constructor's invalidateAll overwrites it with 0x2 before the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public DialogAuthDormantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array: index 0 holds the root and index 1 holds the
        // image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Listener Stub Implementation, AuthDormantViewModel.onClick()
        com.drabenia.auth.presentation.viewmodel.AuthDormantViewModel mViewModel = this.mViewModel;
        if (mViewModel != null) {
            mViewModel.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a setViewModel on another thread
        // marks a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A view model change (0x1 only) skips this step, because the callback reads mViewModel at
        // click time rather than at bind time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback5);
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
        synchronized (this) {
            // This is a plain assignment, not an OR, so a pending 0x1 is replaced by 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller the variable was not
        // consumed.
        if (BR.viewModel == variableId) {
            setViewModel((com.drabenia.auth.presentation.viewmodel.AuthDormantViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drabenia.auth.presentation.viewmodel.AuthDormantViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes zero local fields, so there are no observed objects to react to.
        return false;
    }

    private DialogAuthDormantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // This clears the tag the layout used to locate the view, now that mapBindings has
        // resolved it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback5 = new OnClickListener(this, 1);
        // Schedules the first binding pass with bit 0x2 set, so the listener gets attached.
        invalidateAll();
    }
}
