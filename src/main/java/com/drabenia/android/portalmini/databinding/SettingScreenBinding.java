/*
 * Concrete binding for a find-in-page bar: it locates sixteen views, wires five of them to
 * SearchInPageViewModel actions through ClickCallback, and keeps the model's query TextWatcher
 * attached to the find input. Setting a model or invalidating records a bit in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits, installs the click
 * listeners when bit 0x2 is set, and swaps the text watcher when either bit is set. Clicks come
 * back through _internalCallbackOnClick, which reads the current model at click time, so a model
 * swapped after binding still receives later clicks.
 */
package com.drabenia.android.portalmini.databinding;

import android.text.TextWatcher;
import android.view.View;

import com.drabenia.android.portalmini.presentation.viewmodel.SearchInPageViewModel;

public class SettingScreenBinding extends SearchInPageBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener {

    /**
     * No included sub-layouts, so mapBindings has nothing extra to resolve.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id listed below to its slot in the bindings array; slots 0 to 6 are absent because
     * those views are found through binding tags, which is why the constructor clears their tags
     * afterwards.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.find_icon, 7);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.find_next_icon, 8);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.find_prev_icon, 9);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.search_bar, 10);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.search_option_layout, 11);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.search_title, 12);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.search_message, 13);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.search_icon, 14);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.search_divider, 15);
    }
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener clickListener5;
    /**
     * Each listener is final and built once in the constructor with the source id shown in its
     * name, so executeBindings can reattach the same instances.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener clickListener3;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener clickListener1;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener clickListener4;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener clickListener2;

    public SettingScreenBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Sixteen slots cover indices 0 to 15: 0 to 6 for tagged views and 7 to 15 for the ids in
        // sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SettingScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so each slot must be cast to the type and position the
        // superclass expects; bindings[0] is the ConstraintLayout root and bindings[6] is the
        // EditText that later receives the query watcher.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding tags that mapBindings read, so these views keep no leftover tag
        // values.
        this.findClearContainer.setTag(null);
        this.findCloseContainer.setTag(null);
        this.findBarLayout.setTag(null);
        this.findNextButton.setTag(null);
        this.findPrevButton.setTag(null);
        this.findInput.setTag(null);
        this.searchLayout.setTag(null);
        // Tags the root with this binding so later lookups of the same view return this instance.
        setRootTag(root);
        // listeners
        clickListener5 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 5);
        clickListener3 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
        clickListener1 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
        clickListener4 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 4);
        clickListener2 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
        // Forces the first binding pass, which installs the click listeners and the query watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x2 only; the watcher block still runs because
                // executeBindings tests it with the 0x3 mask, which includes bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; the flags return to zero only once
            // executeBindings has taken them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only one this layout accepts; other ids return false, and a
        // non-null object of another type fails the cast with a ClassCastException.
        if (9 == variableId) {
            setViewModel((SearchInPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable SearchInPageViewModel ViewModel) {
        // Raises bit 0x1 only, so the next pass re-reads the query watcher but leaves the click
        // listeners untouched; they need no rebind because they read mViewModel when clicked.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 9 before the rebind is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a field change can never
        // trigger a rebind from here.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids follow the listener assignments in executeBindings: 1 on findBarLayout calls
        // dismiss, 2 on findCloseContainer calls navigate, 3 on findNextButton calls openSearch, 4
        // on findPrevButton calls closeSearch, and 5 on findClearContainer calls showKeyboard; any
        // other id does nothing.
        switch(sourceId) {
        case 1: {
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SearchInPageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click that arrives before a model is set, or after it was set to null, is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.dismiss();
        }
        break;
        }
        case 2: {
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SearchInPageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.navigate();
        }
        break;
        }
        case 3: {
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SearchInPageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.openSearch();
        }
        break;
        }
        case 4: {
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SearchInPageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.closeSearch();
        }
        break;
        }
        case 5: {
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SearchInPageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.showKeyboard();
        }
        break;
        }
    }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a set made during this pass raises
            // new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SearchInPageViewModel viewModel = mViewModel;
        // viewModel.getQueryWatcher()
        TextWatcher viewModelTextWatcher = null;

        // Example: after setViewModel alone the snapshot is 0x1, so this block and the watcher
        // swap run but the listener block does not; after invalidateAll the snapshot is 0x2 and
        // all three blocks run.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((viewModel) != (null)) {
                viewModelTextWatcher = viewModel.getQueryWatcher();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listeners never change after construction, so they are reinstalled only on a
            // full invalidation.
            this.findClearContainer.setOnClickListener(clickListener5);
            this.findCloseContainer.setOnClickListener(clickListener2);
            this.findBarLayout.setOnClickListener(clickListener1);
            this.findNextButton.setOnClickListener(clickListener3);
            this.findPrevButton.setOnClickListener(clickListener4);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Removing the previously added watcher first keeps findInput from collecting one
            // watcher per rebind; a null model leaves no watcher attached.
            if (mOldQueryWatcher != null) {
                this.findInput.removeTextChangedListener(mOldQueryWatcher);
            }
            if (viewModelTextWatcher != null) {
                this.findInput.addTextChangedListener(viewModelTextWatcher);
            }
            // Remembered so the next swap can detach exactly this instance.
            mOldQueryWatcher = viewModelTextWatcher;
        }
    }
    // watcher currently attached to findInput
    @androidx.annotation.Nullable
    private TextWatcher mOldQueryWatcher;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
