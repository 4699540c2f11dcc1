/*
 * Concrete binding for the voice dialog layout: it locates thirteen views, keeps the root in a
 * private field, and hooks two buttons to PairedSignalViewModel through ClickCallback listeners.
 * Bit 0x2 in mDirtyFlags drives the listener wiring, while setting a model raises only bit 0x1,
 * which executeBindings never tests. No rebind is needed for a new model, because each click reads
 * mViewModel at the moment it happens.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import com.drabenia.android.portalmini.presentation.viewmodel.PairedSignalViewModel;

public class SimpleClickBinding extends VoiceDialogBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener {

    /**
     * No included layouts to resolve.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 12 come from these ids; slots 0 to 2 are tagged views that mapBindings locates,
     * and the constructor clears their tags.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.voice_top_layout, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.voice_guide_layout, 4);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.voice_state_layout, 5);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.voice_result_layout, 6);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.voice_image, 7);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.voice_retry_layout, 8);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.voice_button_layout, 9);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.voice_message, 10);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.voice_progress_layout, 11);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.voice_bottom_layout, 12);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Created with source id 1, attached to voiceBackButton, and routed to fireSecond.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener cancelListener;
    /**
     * Created with source id 2, attached to voiceResultFailButton, and routed to fireFirst.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener confirmListener;

    public SimpleClickBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Thirteen slots cover indices 0 to 12.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SimpleClickBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root RelativeLayout, is absent from this positional list and is kept in
        // rootLayout instead.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.voiceBackButton.setTag(null);
        this.voiceResultFailButton.setTag(null);
        // bindings[0] is not passed to super, so it is stored here and its tag is cleared like the
        // others.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        cancelListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
        confirmListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
        // Sets bit 0x2 so the first pass installs both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 matters to executeBindings in this class.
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
        // Accepts variable id 9 only; any other id returns false.
        if (9 == variableId) {
            setViewModel((PairedSignalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable PairedSignalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 triggers a rebind that changes nothing, since executeBindings acts only on
            // 0x2; the new model is seen on the next click through mViewModel.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so field changes never request a rebind.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 (cancelListener on voiceBackButton) calls fireSecond, and source 2
        // (confirmListener on voiceResultFailButton) calls fireFirst; other ids do nothing.
        switch(sourceId) {
        case 1: {
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.PairedSignalViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Clicks with no model set are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.fireSecond();
        }
        break;
        }
        case 2: {
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.PairedSignalViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.fireFirst();
        }
        break;
        }
    }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock so a concurrent setViewModel raises bits for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // The listeners are fixed instances, so they are set only after invalidateAll; a 0x1
        // snapshot from setViewModel skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.voiceBackButton.setOnClickListener(cancelListener);
            this.voiceResultFailButton.setOnClickListener(confirmListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
