/*
 * Concrete binding whose layout root is a ScrollView. mapBindings collects seven views, slots 1 to
 * 6 by view id and slot 0 for the root. The constructor passes six of them to GuideListBinding and
 * keeps the root in a private field. With no variables or observable fields, the class afterwards
 * only moves a dirty flag between set and cleared under its own lock.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.portalmini.presentation.view.SettingTitleBar;

public class SettingsScrollBinding extends GuideListBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.title_bar, 1);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.list, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.layout_guide, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.text_guide, 4);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.layout_info, 5);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.text_info, 6);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ScrollView scrollRoot;

    public SettingsScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover index 0 for the root plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }
    private SettingsScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order and the superclass parameter order differ: slot 3 is passed first and
        // slot 1 last. Each cast must match the view type in the layout, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (SettingTitleBar) bindings[1]
            );
        // Slot 0 is the root, which must be a ScrollView for this cast to succeed.
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and schedules the first pass, which does no view work and only
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run once after the latest
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variable id although nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
