/*
 * Connects a three-button popup menu to PopupSelectionViewModel through click callbacks. The
 * constructor wraps the three TextViews, creates one ClickCallback per button with ids 1 to 3 and
 * marks flag 0x8 dirty. The next executeBindings installs those callbacks as click listeners.
 * Setting position, popupWindow or viewModel records its own dirty bit and notifies observers but
 * does not reinstall listeners. A click reads the current fields at the moment it happens and
 * dispatches by callback id to the matching select method.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class PopupBinding extends BookmarkMenuBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = null;

    /**
     * Each callback reports its id back to _internalCallbackOnClick. Id 1 is installed on
     * shareButton, id 2 on editButton and id 3 on deleteButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PopupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }
    private PopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.deleteButton.setTag(null);
        this.editButton.setTag(null);
        this.shareButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
        mCallback3 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
        mCallback1 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs meanwhile
            // re-marks its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x8 bit, set by invalidateAll, reattaches the listeners. A setPosition call
        // alone sets 0x1 and leaves the existing listeners in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.deleteButton.setOnClickListener(mCallback3);
            this.editButton.setOnClickListener(mCallback2);
            this.shareButton.setOnClickListener(mCallback1);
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setPosition(int Index) {
        this.position = Index;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 5, 7 and 9 are the same ids that setVariable dispatches on, so observers learn which
        // variable changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            // The value is unboxed from Integer, so null for id 5 throws NullPointerException. A
            // value of the wrong type for any id throws ClassCastException.
            setPosition((Integer) variable);
        }
        else if (7 == variableId) {
            setPopupWindow((PopupWindow) variable);
        }
        else if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.PopupSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPopupWindow(@Nullable PopupWindow Popup) {
        this.popupWindow = Popup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.drabenia.android.portalmini.presentation.viewmodel.PopupSelectionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.drabenia.android.portalmini.presentation.viewmodel.PopupSelectionViewModel viewModel = this.viewModel;
        // The fields are read once into locals, so one click uses a consistent position, popup and
        // model even if setters run concurrently.
        int viewModelPosition = position;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        android.widget.PopupWindow viewModelPopupWindow = popupWindow;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);



        switch(sourceId) {
            case 2: {
                // With no view model set, a click does nothing. Example: tapping deleteButton
                // calls back with id 3 and runs selectThirdOption(position, popupWindow).
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectSecondOption(viewModelPosition, viewModelPopupWindow);
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectThirdOption(viewModelPosition, viewModelPopupWindow);
                }
                break;
            }
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectFirstOption(viewModelPosition, viewModelPopupWindow);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): popupWindow
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
