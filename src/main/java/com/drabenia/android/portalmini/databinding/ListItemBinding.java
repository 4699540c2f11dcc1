/*
 * Concrete binding for a result line row, built on ResultLineBinding. The constructor resolves
 * four views through mapBindings and passes them to the superclass. It accepts a SearchViewModel
 * through setVariable or setViewModel and stores it, but executeBindings writes nothing to the
 * views. A pass therefore only clears the dirty flags, after which hasPendingBindings reports
 * false.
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
import com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel;

public class ListItemBinding extends ResultLineBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views slots 1 to 3 of the four-slot array that mapBindings fills. Slot 0 holds the
     * root, which is cast to RelativeLayout in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1 so that hasPendingBindings returns true until the first executeBindings sets it
     * to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.resultLineListDrawable, 1);
        sViewsWithIds.put(R.id.resultLineListSwipeTv, 2);
        sViewsWithIds.put(R.id.resultLineListTv, 3);
    }

    public ListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is recognised, and its value must be a SearchViewModel or the cast throws. Any
        // other id returns false to report that nothing was set.
        if (9 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered (the superclass receives a field count
        // of 0), so there is never a change to handle.
        return false;
    }


    @Override
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        // Only stores the reference. It sets no dirty bit and requests no rebind.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks work as pending; requestRebind then schedules
            // executeBindings, which resets it to 0.
            mDirtyFlags = 0x2;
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

    /**
     * Each mapped view is cast according to its slot in bindings, and the root view is tagged so
     * the binding can be found from it.
     */
    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[3], (RelativeLayout)bindings[0],
                (TextView)bindings[2], (LinearLayout)bindings[1]);
        this.resultLineListTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
