/*
 * Data binding for a layout with a LinearLayout root. The public constructor collects the views
 * into a six-slot array with mapBindings, and the private one passes slots 1 to 5 to the base
 * class as typed views. A long of dirty bits, guarded by the instance lock, records what changed:
 * invalidateAll and setViewModel set bits and ask for a rebind, and executeBindings later takes
 * and clears them. The only bound action is the logout button's click listener.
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
 * Binding for activity_setting_login_info, the login info screen. Its views are found by id; executeBindings wires
 * the logout button to the view model.
 */
public class SettingTitleBarBinding extends SettingLoginBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag; slots 1 to 5 by these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_root, 1);
        sViewsWithIds.put(R.id.setting_login_id, 2);
        sViewsWithIds.put(R.id.setting_login_id_layout, 3);
        sViewsWithIds.put(R.id.setting_logout_btn, 4);
        sViewsWithIds.put(R.id.setting_title_bar, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public SettingTitleBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingTitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange never reports a
        // change. A view whose type differs from its cast makes construction throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.drabenia.android.portalmini.presentation.view.SettingTitleBar) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll then sets bit 0x2, so the
        // first executeBindings installs the click listener.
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
        // 9 is the id of the viewModel variable; any other id returns false.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.SettingAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drabenia.android.portalmini.presentation.viewmodel.SettingAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This sets only bit 0x1, and executeBindings acts only on 0x2, so the listener is not
            // installed again. It still reaches the new model because it reads mViewModel when
            // clicked. For example, 0x2 after construction becomes 0x3, and one pass clears both
            // bits.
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
            // The bits are copied and zeroed under the lock. A setViewModel arriving during
            // binding therefore sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The logout button signs out through the view model.
        if ((dirtyFlags & 0x2L) != 0) {
            this.settingLogoutBtn.setOnClickListener(v -> { if (mViewModel != null) mViewModel.logout(); });
        }
    }
    /**
     * All bits start set, but the constructor's invalidateAll replaces this with 0x2. Field
     * initializers run before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
