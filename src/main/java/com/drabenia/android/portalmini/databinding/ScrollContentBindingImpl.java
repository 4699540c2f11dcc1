/*
 * Concrete binding for a layout with a ScrollView root holding title, text, sub-title, sub-text
 * and footer title and text views. The constructor maps seven views, passes six to
 * CertificateInfoBinding, keeps the ScrollView itself, and then calls invalidateAll. There are no
 * variables or observed fields. The dirty-flag cycle only sets and clears one bit, and
 * executeBindings does not write to any view.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabenia.android.portalmini.ResourceIds;

public class ScrollContentBindingImpl extends CertificateInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so the binding reports pending bindings from the moment it exists.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ScrollView scrollRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 of the mapped array is the ScrollView root, so the listed views take slots 1 to
        // 6.
        sViewsWithIds.put(ResourceIds.StringIds.info_title, 1);
        sViewsWithIds.put(ResourceIds.StringIds.info_text, 2);
        sViewsWithIds.put(ResourceIds.StringIds.info_sub_title, 3);
        sViewsWithIds.put(ResourceIds.StringIds.info_sub_text, 4);
        sViewsWithIds.put(ResourceIds.StringIds.footer_title, 5);
        sViewsWithIds.put(ResourceIds.StringIds.footer_text, 6);
    }

    public ScrollContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-entry array from root, using sViewsWithIds for slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScrollContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the slot numbers: sub-title (3),
        // sub-text (4), title (1), text (2), footer text (6), footer title (5). A local field
        // count of 0 means no field is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        // The root's tag is cleared first, then the root is tagged with this binding.
        setRootTag(root);
        // Schedules the first rebind once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; hasPendingBindings treats any non-zero value as pending.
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
        boolean variableSet = true;
            // Every variable id is reported as set; no id changes any state.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state only; no view is written.
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
