/*
 * Concrete SettingEtiquetteBinding for a scrollable settings screen that routes taps and a
 * checked-change event to a NotificationSettingEtiquetteViewModel. mapBindings fills a 17-slot
 * array, and the private constructor casts the slots into the superclass fields. It then creates
 * three callback objects that call back into this class with source ids 1 to 3, and calls
 * invalidateAll. The first executeBindings pass attaches those callbacks to the start-time layout,
 * the end-time layout and the mode switch. After that, each event reaches _internalCallbackOnClick
 * or _internalCallbackOnCheckedChanged, which read the current viewModel and call it only when it
 * is non-null.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public class SettingsScreenBindingImpl extends SettingEtiquetteBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener, com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback.CheckedChangeListener {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 4 to 16. Slots 1 to 3 hold views that mapBindings finds by their tags
        // rather than by an id entry, and slot 0 is the root ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.bottom_space, 4);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.bt_start_time, 5);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.bt_start_time_text, 6);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.bt_start_time_text_first, 7);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.bt_start_time_text_sub, 8);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.bt_end_time, 9);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.bt_end_time_text, 10);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.bt_end_time_text_second, 11);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.bt_end_time_text_sub, 12);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.ly_time_switch, 13);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.tv_time_switch, 14);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.tv_alert, 15);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.id.bottom_mark, 16);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback5;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback6;
    @androidx.annotation.Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback4;

    public SettingsScreenBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 17 slots: the root in slot 0, three tagged views in slots 1 to 3 and the thirteen ids
        // above in slots 4 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SettingsScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (com.drabenia.android.portalmini.presentation.view.SettingTitleBar) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // These three views get listeners in executeBindings; their layout tags are cleared once
        // they are mapped.
        this.settingEtiquetteEndtimeLayout.setTag(null);
        this.settingEtiquetteModeSwitch.setTag(null);
        this.settingEtiquetteStarttimeLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
        mCallback6 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
        mCallback4 = new com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback(this, 1);
        // Called last, so the callbacks exist before the first pass reads flag 0x2 and attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit that makes executeBindings re-attach the three listeners;
                // assigning it also clears any pending 0x1 from setViewModel.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is also the id passed to notifyPropertyChanged in setViewModel; other ids return
        // false.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingEtiquetteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingEtiquetteViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Nothing in executeBindings checks flag 0x1, so changing the view model re-binds no
            // views. The callbacks read viewModel each time they fire.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered on this binding that the variable with id 9 changed, then
        // schedules a pass.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a setViewModel or invalidateAll arriving
            // during the pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2; a setViewModel before the first pass
        // makes 0x3, the snapshot still has 0x2, and the listeners are attached. A later
        // setViewModel alone gives 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.settingEtiquetteEndtimeLayout.setOnClickListener(mCallback6);
            // With null as the attribute-change listener, only mCallback4 receives the switch's
            // checked changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.settingEtiquetteModeSwitch, mCallback4, null);
            this.settingEtiquetteStarttimeLayout.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 2 comes from mCallback5 on the start-time layout and source 3 from mCallback6 on
        // the end-time layout; other ids do nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingEtiquetteViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Taps made while no view model is set are ignored.
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectStartTime();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingEtiquetteViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectEndTime();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingEtiquetteViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback4 is the only checked-change callback; with no
        // view model set, the new state is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Passes the switch's new checked state straight to the view model.
            viewModel.setEtiquetteEnabled(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
