/*
 * Connects an address-bar layout to an AddressBarViewModel. Five LiveData values from the view
 * model drive editor text, counter text, progress and visibility. Two text fields write their
 * edits back into LiveData, and five clickable views call view model actions. Shared state is a
 * dirty bit mask: LiveData callbacks and setViewModel set bits, and invalidateAll sets the
 * full-refresh bit. executeBindings snapshots and clears that mask, then re-reads and re-registers
 * only the sources whose bits are set. Text watchers and click listeners are attached only on
 * passes that carry the full-refresh bit, which the constructor's closing invalidateAll provides.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.generated.callback.ClickCallback;
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel;

public class PinEntryBinding extends AddressBarBinding implements ClickCallback.ClickListener{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Runs when the editor text changes and copies that text into viewModel.getUrl(). It does
     * nothing while there is no view model or the url LiveData is null, so edits made before
     * setViewModel are not stored.
     */
    private InverseBindingListener editTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getUrl()
            String urlGetValue = TextViewBindingAdapter.getTextString(PinEntryBinding.this.editor);
            AddressBarViewModel viewModel = PinEntryBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> urlObservableField = viewModel.getUrl();
                if (urlObservableField != null) {
                    // Set the value
                    urlObservableField.setValue(urlGetValue);
                }
            }
        }
    };
    /**
     * Mirrors the editor watcher for navigationCount, pushing its text into viewModel.getVersion()
     * under the same null checks.
     */
    private InverseBindingListener secondEditTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getVersion()
            String versionGetValue = TextViewBindingAdapter.getTextString(PinEntryBinding.this.navigationCount);
            AddressBarViewModel viewModel  = PinEntryBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> versionObservableField = viewModel.getVersion();
                if (versionObservableField != null) {
                    // Set the value
                    versionObservableField.setValue(versionGetValue);
                }
            }
        }
    };
    /**
     * Bits mean: 0x1 loading, 0x2 version, 0x4 url, 0x8 focused, 0x10 progress (one per LiveData
     * local field 0 to 4), 0x20 view model replaced and 0x40 full refresh. Starting at -1 sets
     * every bit, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Each of the five listeners is built with an id from 1 to 5 that selects the matching case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener2;

    static {
        // Views without a binding tag get fixed slots 9 to 12 of the 13-slot array. Slots 0 to 8
        // are left to mapBindings' own lookup.
        sViewsWithIds.put(R.id.pinEntry, 9);
        sViewsWithIds.put(R.id.navigationCount, 10);
        sViewsWithIds.put(R.id.webSiteUrl, 11);
        sViewsWithIds.put(R.id.progress, 12);
    }

    public PinEntryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 9 is recognised, and it must hold an AddressBarViewModel or the cast throws.
        // Other ids return false.
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((AddressBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration: 0
        // loading, 1 version, 2 url, 3 focused, 4 progress. Returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
        case 0 :
            return onVisibleProgressChanged((MutableLiveData<Boolean>) object, fieldId);
        case 1 :
            return onCountChanged((MutableLiveData<String>) object, fieldId);
        case 2 :
            return onEditorChanged((MutableLiveData<String>) object, fieldId);
        case 3 :
            return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
        case 4 :
            return onProgressChanged((MutableLiveData<Integer>) object ,  fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its single bit only for fieldId 0 and returns true; any other fieldId
     * leaves the mask alone and returns false. This one is fed by getLoading (local field 0).
     */
    private boolean onVisibleProgressChanged(MutableLiveData<Boolean> VisibleProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fed by getVersion (local field 1). Its bit 0x2 falls inside the 0x62 mask, which reloads the
     * navigationCount text.
     */
    private boolean onCountChanged(MutableLiveData<String> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fed by getUrl (local field 2). Bit 0x4 falls inside 0x64, which resets the editor text.
     */
    private boolean onEditorChanged(MutableLiveData<String> Editor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fed by getFocused (local field 3). Bit 0x8 falls inside 0x68, which recomputes the reload
     * and stop visibility.
     */
    private boolean onLoadingChanged(MutableLiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fed by getProgress (local field 4). Bit 0x10 falls inside 0x70, which updates the progress
     * value.
     */
    private boolean onProgressChanged(MutableLiveData<Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask rather than ORing into it. 0x40 alone is enough, because every
            // test in executeBindings uses a mask that contains 0x40, so one pass re-reads all
            // sources and also reattaches watchers and click listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AddressBarViewModel viewModel) {
        // The 0x20 bit is in every source mask, so the next pass reads all five LiveData values
        // from the new view model and moves each observer registration onto them.
        // notifyPropertyChanged(9) informs this binding's own listeners that the variable changed.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the mask under the lock, so a change that arrives during this pass
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddressBarViewModel viewModel = this.viewModel;
        int androidxDatabindingViewDataBindingSafeUnboxVisibilityLoading;
        String versionGetValue;
        int androidxDatabindingViewDataBindingSafeUnboxVisibility;
        int progressValue;
        String urlGetValue;
        TextView.OnEditorActionListener viewModelEditorActionListener;
        View.OnFocusChangeListener viewModelFocusChangeListener;
        int androidxDatabindingViewDataBindingSafeUnboxVisibilityUrl;

        // If none of the seven low bits is set, no source is read. The defaults in the else branch
        // are never applied, because every later write is guarded by one of those same bits.
        if ((dirtyFlags & 0x7fL) != 0) {
            long loadingDirtyFlags = dirtyFlags & 0x61L;
            // Defaults to 8 (GONE) for reload. This value survives only when focused is true.
            androidxDatabindingViewDataBindingSafeUnboxVisibilityUrl = 8;
            if (loadingDirtyFlags != 0) {
                LiveData i = viewModel != null ? viewModel.getLoading() : null;
                // Registering even a null LiveData releases the observer on the previous view
                // model's LiveData in that slot.
                updateLiveDataRegistration(0, i);
                // safeUnbox turns null into false, so a missing view model or an unset value hides
                // the progress bar.
                boolean androidxDatabindingViewDataBindingSafeUnboxLoading =
                        ViewDataBinding.safeUnbox(i != null ? (Boolean) i.getValue() : null);
                if (loadingDirtyFlags != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxLoading) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // Loading true yields 0 (VISIBLE) and false yields 8 (GONE) for the progress bar.
                if (!androidxDatabindingViewDataBindingSafeUnboxLoading) {
                    androidxDatabindingViewDataBindingSafeUnboxVisibilityLoading = 8;
                }
                else {
                    androidxDatabindingViewDataBindingSafeUnboxVisibilityLoading = 0;
                }
            }
            else {
                androidxDatabindingViewDataBindingSafeUnboxVisibilityLoading = 0;
            }
            // With no view model, both listeners stay null and are then removed from the editor,
            // because the 0x60 write still runs.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                viewModelFocusChangeListener = viewModel.getFocusChangeListener();
                viewModelEditorActionListener = viewModel.getEditorActionListener();
            }
            else {
                viewModelFocusChangeListener = null;
                viewModelEditorActionListener = null;
            }
            // A null LiveData or null value leaves the navigationCount text null.
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData i = viewModel != null ? viewModel.getVersion() : null;
                updateLiveDataRegistration(1, i);
                if (i != null) {
                    versionGetValue = (String) i.getValue();
                }
                else {
                    versionGetValue = null;
                }
            }
            else {
                versionGetValue = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData i = viewModel != null ? viewModel.getUrl() : null;
                updateLiveDataRegistration(2, i);
                if (i != null) {
                    urlGetValue = (String) i.getValue();
                }
                else {
                    urlGetValue = null;
                }
            }
            else {
                urlGetValue = null;
            }
            // Worked case: focused true makes stop VISIBLE and leaves reload at 8 (GONE); focused
            // false makes stop GONE and reload 0 (VISIBLE).
            long focusedDirtyFlags = dirtyFlags & 0x68L;
            if (focusedDirtyFlags != 0) {
                LiveData i = viewModel != null ? viewModel.getFocused() : null;
                updateLiveDataRegistration(3, i);
                boolean androidxDatabindingViewDataBindingSafeUnboxVisible =
                        ViewDataBinding.safeUnbox(i != null ? (Boolean) i.getValue() : null);
                if (focusedDirtyFlags != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxVisible) {
                        dirtyFlags |= 0x1100L;
                    }
                    else {
                        dirtyFlags |= 0x880L;
                    }
                }
                androidxDatabindingViewDataBindingSafeUnboxVisibility = androidxDatabindingViewDataBindingSafeUnboxVisible ? View.VISIBLE : View.GONE;
                if (!androidxDatabindingViewDataBindingSafeUnboxVisible) {
                    androidxDatabindingViewDataBindingSafeUnboxVisibilityUrl = 0;
                }
            }
            else {
                androidxDatabindingViewDataBindingSafeUnboxVisibility = 0;
                androidxDatabindingViewDataBindingSafeUnboxVisibilityUrl = 0;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData i = viewModel != null ? viewModel.getProgress() : null;
                updateLiveDataRegistration(4, i);
                // A null progress value becomes 0.
                progressValue = ViewDataBinding.safeUnbox(i != null ? (Integer) i.getValue() : null);
            }
            else {
                progressValue = 0;
            }
        }
        else {
            versionGetValue = null;
            viewModelFocusChangeListener = null;
            viewModelEditorActionListener = null;
            urlGetValue = null;
            progressValue = 0;
            androidxDatabindingViewDataBindingSafeUnboxVisibilityLoading = 0;
            androidxDatabindingViewDataBindingSafeUnboxVisibilityUrl = 0;
            androidxDatabindingViewDataBindingSafeUnboxVisibility = 0;
        }
        // Only full-refresh passes attach these. The inverse watchers are added with no before, on
        // or after callbacks, so they only fire the inverse listener.
        if ((dirtyFlags & 0x40L) != 0) {
            // Routing by callback id: clear uses 2 (clearUrl), navigationLayout 5 (reload), reload
            // 3 (goForward), stop 4 (goBack) and textClickLayout 1 (goHome).
            this.clear.setOnClickListener(clickListener2);
            TextViewBindingAdapter.setTextWatcher(this.editor, null, null, null, this.editTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.navigationCount, null, null, null, this.secondEditTextWatcher);
            this.navigationLayout.setOnClickListener(clickListener5);
            this.reload.setOnClickListener(clickListener3);
            this.stop.setOnClickListener(clickListener4);
            this.textClickLayout.setOnClickListener(clickListener1);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // TextViewBindingAdapter.setText skips unchanged text. Without that check, writing the
            // LiveData value would fire the inverse watcher and post the same value back again.
            TextViewBindingAdapter.setText(this.editor, urlGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.editor.setOnFocusChangeListener(viewModelFocusChangeListener);
            this.editor.setOnEditorActionListener(viewModelEditorActionListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.navigationCount, versionGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Uses the loading-derived visibility, not the progress value.
            this.progress.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVisibilityLoading);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.progress.setProgress(progressValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Both views are written together from the single focused value, so exactly one of
            // reload and stop is visible after each focused read.
            this.reload.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVisibilityUrl);
            this.stop.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the current view model once and drops the click if it is null, so clicks
        // before setViewModel have no effect.
        switch(sourceId) {
            case 1: {
                AddressBarViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.goHome();
                }
                break;
            }
            case 2: {
                AddressBarViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearUrl();
                }
                break;
            }
            case 3: {
                AddressBarViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.goForward();
                }
                break;
            }
            case 4: {
                AddressBarViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.goBack();
                }
                break;
            }
            case 5: {
                AddressBarViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.reload();
                }
                break;
            }
        }
    }

    /**
     * bindings[0] is the FrameLayout root and is kept here as rootLayout; slots 1 to 12 go to the
     * superclass. The 5 given to super is the number of LiveData local fields, ids 0 to 4.
     */
    private PinEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (RelativeLayout)bindings[10], (LinearLayout)bindings[9],
                (View)bindings[12], (ImageView)bindings[3], (EditText)bindings[2],
                (ImageView)bindings[11], (TextView)bindings[7], (FrameLayout)bindings[6],
                (ProgressBar)bindings[8], (ImageView)bindings[4], (ImageView)bindings[5],
                (RelativeLayout)bindings[1]);
        // Clears the binding tags on the views resolved by lookup, leaving their tag slots free.
        this.clear.setTag(null);
        this.editor.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationCount.setTag(null);
        this.navigationLayout.setTag(null);
        this.progress.setTag(null);
        this.reload.setTag(null);
        this.stop.setTag(null);
        this.textClickLayout.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll, whose first full pass attaches them to
        // their views.
        clickListener4 = new ClickCallback(this, 4);
        clickListener3 = new ClickCallback(this, 3);
        clickListener1 = new ClickCallback(this, 1);
        clickListener5 = new ClickCallback(this, 5);
        clickListener2 = new ClickCallback(this, 2);
        invalidateAll();
    }
}
