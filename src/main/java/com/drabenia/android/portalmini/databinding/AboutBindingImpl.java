/*
 * Binds the about screen: it gathers the layout's views into indexed slots, creates five click
 * listeners and forwards each click to the current AppInfoViewModel. The constructor maps the
 * views, clears their binding tags, builds the listeners and calls invalidateAll, which marks a
 * full rebind; executeBindings attaches the listeners once it sees that mark. Setting a view model
 * only stores it and sets a separate bit, because each click handler reads the viewModel field
 * when the click happens. The pendingFlags field, guarded by synchronizing on this, is the state
 * shared by the setters, hasPendingBindings and executeBindings.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.generated.callback.ClickCallback;
import com.drabenia.android.portalmini.presentation.viewmodel.AppInfoViewModel;

public class AboutBindingImpl extends AboutBinding implements ClickCallback.ClickListener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.versionTextId, 6);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.buttonTextId, 7);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.serviceSwitchId, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final ScrollView scrollView;
    @androidx.annotation.NonNull
    private final ImageView backView;
    @androidx.annotation.NonNull
    private final RelativeLayout shareRow;
    @androidx.annotation.NonNull
    private final RelativeLayout helpRow;
    @androidx.annotation.NonNull
    private final RelativeLayout rateRow;
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener listener5;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener listener3;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener listener4;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener listener1;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener listener2;

    public AboutBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Nine slots, indexes 0 to 8, cover the highest slot used in sViewsWithIds and in the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means this binding observes no observable objects, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (CheckBox) bindings[8]
            , (TextView) bindings[6]
            );
        // Clearing each tag removes the marker that mapBindings matched, which leaves the view's
        // tag free for other uses.
        this.button.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.backView = (ImageView) bindings[1];
        this.backView.setTag(null);
        this.shareRow = (RelativeLayout) bindings[3];
        this.shareRow.setTag(null);
        this.helpRow = (RelativeLayout) bindings[4];
        this.helpRow.setTag(null);
        this.rateRow = (RelativeLayout) bindings[5];
        this.rateRow.setTag(null);
        setRootTag(root);
        // listeners
        listener5 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 5);
        listener3 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
        listener4 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 4);
        listener1 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
        listener2 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
        // This runs after the listeners exist, so the first executeBindings can attach non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 2 replaces any pending bits, and bit 0x2 is the only one
                // executeBindings acts on.
                pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the view model bit 0x1 that
            // executeBindings ignores.
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the variable id of the view model
        if (9 == variableId) {
            setViewModel((AppInfoViewModel) variable);
        }
        else {
            // Any other id is ignored and reported back as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable AppInfoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the model as changed. executeBindings does no work for it, because
            // clicks read viewModel at the moment they happen.
            pendingFlags |= 1L;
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
        // The flags are read and cleared under the lock, so a change made while binding sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // The listeners are attached only on a full invalidation. For example, flags equal to 0x1
        // alone, after setViewModel, skip this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(listener2);
            this.backView.setOnClickListener(listener1);
            this.shareRow.setOnClickListener(listener3);
            this.helpRow.setOnClickListener(listener4);
            this.rateRow.setOnClickListener(listener5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes by source id: 1 sends the back image to showProgress, 2 the button to showMail, 3
        // the share row to showDialog, 4 the help row to onHelp and 5 the rate row to
        // openMailInquiry. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                AppInfoViewModel viewModel = this.viewModel;
                // A click that arrives before any model is set is ignored.
                if (viewModel != null) {
                    viewModel.showProgress();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AppInfoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showMail();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                AppInfoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showDialog();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                AppInfoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onHelp();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                AppInfoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openMailInquiry();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long pendingFlags = -1L;
}
