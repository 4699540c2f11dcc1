/*
 * Binds the settings layout to the SettingDisplayBinding fields and holds a DarkModeViewModel. The
 * layout is a ScrollView root with a SettingTitleBar and three option images. mapBindings fills a
 * five-slot array, the private constructor casts those slots into the superclass arguments, and
 * invalidateAll then marks a full rebind. executeBindings only clears the flags, so storing the
 * view model has no effect on the views.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.presentation.view.SettingTitleBar;
import com.drabenia.android.portalmini.presentation.viewmodel.DarkModeViewModel;

public class SettingBinding2 extends SettingDisplayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps each view id to its slot index. Slot 0 is kept for the root ScrollView, which is
        // why the count passed to mapBindings is 5.
        sViewsWithIds.put(ResourceIds.ViewIds.setting_title_bar, 1);
        sViewsWithIds.put(ResourceIds.ViewIds.third_option_image, 2);
        sViewsWithIds.put(ResourceIds.ViewIds.second_option_image, 3);
        sViewsWithIds.put(ResourceIds.ViewIds.first_option_image, 4);
    }
    // views
    @NonNull
    private final ScrollView scrollView;

    public SettingBinding2(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The option images are passed in reverse slot order, first (4), second (3), third (2),
        // followed by the title bar (1), to match the superclass parameter order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (SettingTitleBar) bindings[1]
            );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged. A value of the wrong type
        // for id 9 throws ClassCastException.
        if (9 == variableId) {
            setViewModel((DarkModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DarkModeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
