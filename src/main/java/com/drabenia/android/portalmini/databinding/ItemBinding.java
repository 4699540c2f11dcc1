/*
 * Concrete binding that gathers five id-tagged views under a root RelativeLayout and passes them
 * to the BookmarkDialogBinding constructor. It holds no variables and observes no fields. The
 * constructor's invalidateAll sets one pending bit, and executeBindings only clears it.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemBinding extends BookmarkDialogBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the listed ids to slots 1 to 5. Slot 0, the root, is filled by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.rootLayoutId, 1);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.sectionLayoutId, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.titleTextId, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.subLayoutId, 4);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.subTextId, 5);
    }
    // views
    @androidx.annotation.NonNull
    private final RelativeLayout rootLayout;

    public ItemBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Six slots, indexes 0 to 5, cover every slot used in sViewsWithIds and in the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the slots in the order 4, 5, 2, 3, 1, which must follow the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings matched.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 as the only pending flag, so hasPendingBindings reports true until
                // executeBindings clears it.
                pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Reports every variable id as set, although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view takes a bound value, so a binding pass only resets the flags.
        synchronized(this) {
            pendingFlags = 0;
        }
    }
    // dirty flag
    private  long pendingFlags = -1L;
}
