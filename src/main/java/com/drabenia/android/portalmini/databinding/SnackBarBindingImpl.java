/*
 * Concrete SnackBarBinding that wires a click on the inner layout to the view model's fireSignal.
 * The public constructor collects five views through viewIdMap, passes action, message and the
 * snack bar container to the parent and keeps the outer ConstraintLayout and inner RelativeLayout
 * itself. Flag 0x2 makes executeBindings attach the click listener, while flag 0x1 only records
 * that setViewModel ran, since the click handler reads the current model at click time. The
 * ClickCallback created in the constructor gets this binding and source id 1.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.generated.callback.ClickCallback;
import com.drabenia.android.portalmini.presentation.viewmodel.SingleEventViewModel;

public class SnackBarBindingImpl extends SnackBarBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        // Slots 0 and 1 hold the outer root and the inner layout, which are not in this map, so
        // five slots are needed.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.snack_bar, 2);
        viewIdMap.put(R.id.message, 3);
        viewIdMap.put(R.id.action, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final android.widget.RelativeLayout innerLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public SnackBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }
    private SnackBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go up as 4, 3, 2, the action, message and container order the parent constructor
        // takes.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.innerLayout = (android.widget.RelativeLayout) bindings[1];
        this.innerLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickCallback(this, 1);
        // Sets flag 0x2 and requests a rebind, so the first executeBindings attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2; 0x1 is added later by setViewModel.
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 6, the same id notifyPropertyChanged uses, is accepted; any other id
        // returns false and changes nothing.
        if (6 == variableId) {
            setViewModel((SingleEventViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SingleEventViewModel PermissionViewModel) {
        this.viewModel = PermissionViewModel;
        synchronized(this) {
            // ORs in 0x1 so a pending 0x2 from invalidateAll survives until the next
            // executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so a change arriving during
            // execution schedules another pass.
            this.dirtyFlags = 0;
        }
        // Example: after the constructor the flags are 0x2 and the listener is set; a later
        // setViewModel gives 0x1, which clears without setting it again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.innerLayout.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read into a local once, so a null model turns the click into a no-op and a model
        // replaced later is used from then on.
        SingleEventViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            viewModel.fireSignal();
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
