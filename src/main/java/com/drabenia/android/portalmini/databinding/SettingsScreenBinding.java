/*
 * Twenty-nine views are mapped into an array and handed to BrowserMenuBinding, and eight row
 * layouts have their tags cleared. Seven ClickCallback objects are created, each carrying a fixed
 * source id. The first executeBindings pass, triggered by invalidateAll at the end of
 * construction, attaches those callbacks to seven rows. On a click, the current view model is
 * read, the source id selects one fire method, and a null model makes the click do nothing.
 * setViewModel only stores the model and marks flag 0x1, so a new model does not reattach
 * listeners.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import com.drabenia.android.portalmini.R;

/**
 * Binds the menu screen: seven row layouts forward clicks to a BrowserMenuViewModel through one listener
 * that dispatches on each callback's source id.
 */
public class SettingsScreenBinding extends BrowserMenuBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids fill slots 8 to 28. Slots 0 to 7 hold the eight row layouts, which have no
        // entry here.
        sViewsWithIds.put(R.id.browser_menu_list, 8);
        sViewsWithIds.put(R.id.clear_capture_icon, 9);
        sViewsWithIds.put(R.id.clear_capture_text, 10);
        sViewsWithIds.put(R.id.clear_capture_divider, 11);
        sViewsWithIds.put(R.id.clear_history_icon, 12);
        sViewsWithIds.put(R.id.clear_history_text, 13);
        sViewsWithIds.put(R.id.clear_history_divider, 14);
        sViewsWithIds.put(R.id.view_bookmark_icon, 15);
        sViewsWithIds.put(R.id.view_bookmark_text, 16);
        sViewsWithIds.put(R.id.view_bookmark_divider, 17);
        sViewsWithIds.put(R.id.default_setting_icon, 18);
        sViewsWithIds.put(R.id.default_setting_text, 19);
        sViewsWithIds.put(R.id.default_setting_divider, 20);
        sViewsWithIds.put(R.id.settings_icon, 21);
        sViewsWithIds.put(R.id.settings_text, 22);
        sViewsWithIds.put(R.id.settings_divider, 23);
        sViewsWithIds.put(R.id.help_icon, 24);
        sViewsWithIds.put(R.id.help_text, 25);
        sViewsWithIds.put(R.id.help_divider, 26);
        sViewsWithIds.put(R.id.close_icon, 27);
        sViewsWithIds.put(R.id.close_text, 28);
    }
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback9;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback2;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback8;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback7;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback4;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback3;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback5;

    public SettingsScreenBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // There are 29 slots: 0 to 7 are the row layouts and 8 to 28 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private SettingsScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BrowserMenuBinding's constructor order, not slot order. Each cast
        // throws ClassCastException if the layout holds a different view type at that slot.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ScrollView) bindings[8]
            );
        // Tags of the eight row layouts are cleared once they are stored. menuLayout is one of
        // them but gets no click listener in executeBindings.
        this.addHomeLayout.setTag(null);
        this.bookmarkLayout.setTag(null);
        this.captureLayout.setTag(null);
        this.copyUrlLayout.setTag(null);
        this.historyLayout.setTag(null);
        this.menuLayout.setTag(null);
        this.searchLayout.setTag(null);
        this.settingLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 5);
        mCallback2 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
        mCallback8 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
        mCallback7 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 7);
        mCallback4 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 6);
        mCallback3 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 4);
        mCallback5 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
        // Sets flag 0x2 so that the first pass attaches the seven listeners.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. executeBindings ignores 0x1 on its own, so dropping
                // it loses no work.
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
        // Id 9 is the only id accepted and is routed to setViewModel. Any other id returns false
        // without storing anything.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.BrowserMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.BrowserMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks 0x1 and requests a pass. That pass finds no 0x2 and only clears the flags,
            // which is enough because clicks read mViewModel when they happen.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so flags set during the pass stay set
            // for the next one.
            mDirtyFlags = 0;
        }
        // This branch runs only after invalidateAll. Each row gets a callback whose source id
        // picks its action; for example, a click on searchLayout reaches mCallback9, whose id 5
        // calls fireRefresh.
        if ((dirtyFlags & 0x2L) != 0) {
            this.addHomeLayout.setOnClickListener(mCallback4);
            this.bookmarkLayout.setOnClickListener(mCallback2);
            this.captureLayout.setOnClickListener(mCallback5);
            this.copyUrlLayout.setOnClickListener(mCallback8);
            this.historyLayout.setOnClickListener(mCallback3);
            this.searchLayout.setOnClickListener(mCallback9);
            this.settingLayout.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.BrowserMenuViewModel viewModel = this.mViewModel;



        // Every case null-checks the same local viewModel. A null model, or an id with no case,
        // leaves the click without effect.
        switch(sourceId) {
            // Id 6 comes from mCallback4, the listener on addHomeLayout.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.fireSave();
                }
                break;
            }
            // Id 3 comes from mCallback2 on bookmarkLayout.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.fireClose();
                }
                break;
            }
            // Id 4 comes from mCallback3 on historyLayout.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.fireReset();
                }
                break;
            }
            // Id 5 comes from mCallback9 on searchLayout.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.fireRefresh();
                }
                break;
            }
            // Id 1 comes from mCallback8 on copyUrlLayout.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.fireOpen();
                }
                break;
            }
            // Id 2 comes from mCallback5 on captureLayout.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.fireRetry();
                }
                break;
            }
            // Id 7 comes from mCallback7 on settingLayout.
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.fireBack();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
