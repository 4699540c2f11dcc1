/*
 * Binds a notice screen under a LinearLayout root: a content section, two relative layouts, and
 * three text views for content, time and title. There are no variables or observed fields, so
 * setVariable rejects every id and executeBindings has nothing to apply. The dirty flags only
 * record whether a rebind was requested.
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
 * Binding for activity_notice_view, the notice view screen. Its views are found by id; no expressions are bound, so
 * executeBindings only clears the dirty state.
 */
public class SettingListItemBinding extends NoticeViewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag; slots 1 to 6 by these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_section, 1);
        sViewsWithIds.put(R.id.layout_notice_title, 2);
        sViewsWithIds.put(R.id.notice_view_title, 3);
        sViewsWithIds.put(R.id.txt_notice_view_cont, 4);
        sViewsWithIds.put(R.id.txt_notice_view_time, 5);
        sViewsWithIds.put(R.id.txt_notice_view_title, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public SettingListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to LinearLayout, slots 2 and 3 to RelativeLayout, and slots 4 to 6 to
        // TextView, matching the parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // For example, the constructor leaves the flags at 0x1, so hasPendingBindings
                // returns true until the scheduled executeBindings sets them to 0.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0, no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Replaced by 0x1 when the constructor calls invalidateAll, which runs after this initializer.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
