/*
 * Binds a notification settings layout to a NotificationToggleViewModel and sends checkbox changes
 * back to it. The constructor maps 20 views into a bindings array and hands them to the
 * superclass. It then creates a CheckedChangeCallback with source id 1 that routes every toggle of
 * mailNotificationReceiveSwitch into _internalCallbackOnCheckedChanged. Pending work is kept as
 * bits in mDirtyFlags, which are read and changed only inside synchronized(this). Bit 0x1 marks a
 * new view model and bit 0x2 marks a full invalidation. executeBindings takes and clears those
 * bits and acts only on 0x2.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import com.drabenia.android.portalmini.R;

/**
 * Binds the mail notification settings layout and forwards changes of mailNotificationReceiveSwitch to the
 * view model's setPrimaryEnabled.
 */
public class SettingsScreenBinding2 extends SettingMailNotificationBinding implements com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback.CheckedChangeListener {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slot 0 is the root ScrollView and slot 1
        // is mailNotificationReceiveSwitch; those two are found by tag, not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view489M, 2);
        sViewsWithIds.put(R.id.view489Q, 3);
        sViewsWithIds.put(R.id.divider489J, 4);
        sViewsWithIds.put(R.id.view489R, 5);
        sViewsWithIds.put(R.id.TYPE, 6);
        sViewsWithIds.put(R.id.divider489E, 7);
        sViewsWithIds.put(R.id.divide489R, 8);
        sViewsWithIds.put(R.id.item26Mortal3, 9);
        sViewsWithIds.put(R.id.item26Mortal2, 10);
        sViewsWithIds.put(R.id.view489I, 11);
        sViewsWithIds.put(R.id.divider489M, 12);
        sViewsWithIds.put(R.id.option489N, 13);
        sViewsWithIds.put(R.id.item26Яblood, 14);
        sViewsWithIds.put(R.id.divider489I, 15);
        sViewsWithIds.put(R.id.divider489H, 16);
        sViewsWithIds.put(R.id.option489M, 17);
        sViewsWithIds.put(R.id.item26Ff, 18);
        sViewsWithIds.put(R.id.item26Taxable, 19);
    }
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootScrollView;
    @androidx.annotation.Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener checkedCallback;

    public SettingsScreenBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 20 is the size of the bindings array, slots 0 to 19: two found by tag plus the
        // eighteen ids listed in sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SettingsScreenBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange has nothing
        // to handle. Each cast slot must match the superclass parameter order, so renumbering
        // sViewsWithIds means reordering these arguments too.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (com.drabenia.android.portalmini.presentation.view.SettingTitleBar) bindings[2]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // The tags were needed only to find these views during mapBindings, so they are cleared
        // once the views are held.
        this.rootScrollView.setTag(null);
        this.mailNotificationReceiveSwitch.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Created before invalidateAll so that the first executeBindings has a non-null listener
        // to attach.
        this.checkedCallback = new com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so only bit 0x2 stays pending; that bit is the
                // only one executeBindings checks.
                mDirtyFlags = 0b10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so a view model set but not yet bound still reports pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id of the viewModel variable. Any other id returns false, so the caller can
        // tell the variable was not applied.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.NotificationToggleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.NotificationToggleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll. For example, 0b10 becomes 0b11.
            mDirtyFlags |= 0b1L;
        }
        // Tells observers of this binding that variable 9 changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.NotificationToggleViewModel viewModel = this.viewModel;



        // The field is read once into a local. A check made before setViewModel finds null and is
        // dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // callbackArg_1 is the new checked state. sourceId is not consulted because this
            // binding creates only one callback.
            viewModel.setPrimaryEnabled(callbackArg_1);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means a flag set while bindings run
            // waits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on full invalidation. Replacing the view model needs no
        // rebind, because the callback reads viewModel when the event fires.
        if ((dirtyFlags & 0b10L) != 0) {

            // Passing a null InverseBindingListener installs only checkedCallback, with no two-way
            // binding back into the layout.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mailNotificationReceiveSwitch, this.checkedCallback, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
