/*
 * Connects the ending-ad layout's nine named views, plus its root LinearLayout, to the fields
 * declared by EndingAdLayoutBinding. The constructor asks mapBindings for a ten-slot array and
 * passes slots 1 to 9 upward in the order the superclass constructor expects. It keeps slot 0 as
 * rootLayout, tags the root and marks the binding dirty. Nothing is data-bound, so executeBindings
 * only clears the dirty flag, and setVariable binds nothing.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class EndingAdBinding extends EndingAdLayoutBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Each id's value is the array slot its view lands in. Slot 0 is reserved for the root,
        // which is why mapBindings is asked for 10 slots for these nine entries.
        viewIds = new SparseIntArray();
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.ending_ad_portrait_layout, 1);
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.ending_ad_loading_layout, 2);
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.ending_ad_loading_bar, 3);
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.ending_ad_content_img, 4);
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.ending_ad_text_layout, 5);
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.ending_ad_text, 6);
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.ending_ad_button_layout, 7);
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.ending_ad_btn_close, 8);
        viewIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.ending_ad_btn_confirm, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because the only flag in the mapping below has no data behind it.
            // The constructor's call leaves hasPendingBindings true until the first
            // executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public EndingAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
    }
    private EndingAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the close button is
        // slot 8 and the confirm button is slot 9. Reordering either side assigns the wrong views
        // or throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
