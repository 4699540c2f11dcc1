/*
 * Data binding for a dialog layout with a LinearLayout root and eleven views found by id.
 * Construction maps the views into a twelve-slot array, types them for the base class, tags the
 * root and marks bit 0x2 dirty. setViewModel stores the model under bit 0x1, and executeBindings
 * snapshots the bits under the lock. When 0x2 is set, executeBindings installs three click
 * listeners, each calling one request on the current view model.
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
 * Binding for dialog_home_icon, the home icon dialog. Its views are found by id; executeBindings wires the three
 * buttons to the view model's requests.
 */
public class TextInputBinding extends HomeIconEditBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag; slots 1 to 11 by these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_icon_body, 1);
        sViewsWithIds.put(R.id.home_icon_btn_cancel, 2);
        sViewsWithIds.put(R.id.home_icon_btn_confirm, 3);
        sViewsWithIds.put(R.id.home_icon_cancel, 4);
        sViewsWithIds.put(R.id.home_icon_confirm, 5);
        sViewsWithIds.put(R.id.home_icon_edit, 6);
        sViewsWithIds.put(R.id.home_icon_editor, 7);
        sViewsWithIds.put(R.id.home_icon_img, 8);
        sViewsWithIds.put(R.id.home_icon_layout, 9);
        sViewsWithIds.put(R.id.home_icon_removeall, 10);
        sViewsWithIds.put(R.id.home_icon_title, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public TextInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: slot 0 for the root, plus the eleven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TextInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; onFieldChange therefore always returns
        // false. Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then requests the first
        // pass that installs the listeners.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is replaced. That loses
                // nothing, because executeBindings only tests 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is under the lock because setViewModel and executeBindings change the bits
            // under the same lock.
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
            // A null value passes the cast; an object of another type throws ClassCastException.
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.HomeIconEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drabenia.android.portalmini.presentation.viewmodel.HomeIconEditorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, flags of 0 after a pass become 0x1 here. executeBindings then clears
            // them without reinstalling the listeners, which is enough since the listeners read
            // mViewModel on each click.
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Zeroing under the lock means a change made while binding runs sets new bits and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The dialog's buttons: confirm pins the icon (refresh), cancel closes (clear), the clear icon empties the name (save).
        if ((dirtyFlags & 0x2L) != 0) {
            // Each listener checks mViewModel when clicked, so a click before any setViewModel
            // does nothing.
            this.homeIconBtnConfirm.setOnClickListener(v -> { if (mViewModel != null) mViewModel.requestRefresh(); });
            this.homeIconBtnCancel.setOnClickListener(v -> { if (mViewModel != null) mViewModel.requestClear(); });
            this.homeIconRemoveall.setOnClickListener(v -> { if (mViewModel != null) mViewModel.requestSave(); });
        }
    }
    /**
     * The all-ones start is overwritten by invalidateAll in the constructor, which runs after
     * field initializers.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
