/*
 * Implements UcDialogBinding for a panel whose nine child views are found by id, with no variables
 * and no bound expressions. The constructor fills a 10-slot array from viewIdIndex and passes
 * slots 1 to 9 to the superclass in a fixed order. It then tags the root and schedules one rebind,
 * which only clears the dirty flag.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;

public class PanelBinding extends UcDialogBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        // Each value is the slot that mapBindings writes the matching view into. Slot 0 stays for
        // the root, so the nine ids use 1 to 9 and the array needs 10 slots.
        viewIdIndex.put(R.id.panelSettingsBtn, 1);
        viewIdIndex.put(R.id.webCaptureTxt, 2);
        viewIdIndex.put(R.id.webClearBtn, 3);
        viewIdIndex.put(R.id.webImageSaveTxt, 4);
        viewIdIndex.put(R.id.webViewOneTouch, 5);
        viewIdIndex.put(R.id.webbrowserMenuBtn, 6);
        viewIdIndex.put(R.id.webCaptureBtn, 7);
        viewIdIndex.put(R.id.webClearTxt, 8);
        viewIdIndex.put(R.id.webViewOneTouchTxt, 9);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1L;

    public PanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 passed here must stay one more than the highest slot in viewIdIndex.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdIndex));
    }
    private PanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order (1, 8, 9, 7, 3, 4, 5, 2, 6), and slot 6 is cast
        // only to View. Changing the superclass parameters or the ids means rechecking this list.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[8]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[5]
                , (ImageView) bindings[2]
                , (View) bindings[6]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Changes dirtyFlags from -1 to 0b1 and schedules the single rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0b1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, so setting a variable never changes this
        // binding.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so a rebind only resets the flags.
            dirtyFlags = 0;
        }
    }
}
