/*
 * Concrete binding for the bookmark page. It casts the mapped view tree into the base class
 * fields, wires four click handlers to the view model, and forwards lifecycle, invalidation and
 * execution to two included guide layouts. The setters for selectAll, editMode and viewModel each
 * record a bit in dirtyFlags and request a rebind, and executeBindings takes and clears those bits
 * under the object lock. Click listeners are installed only on the pass that follows
 * invalidateAll. Each click reads the current field values when it happens, so a later setter call
 * takes effect without any rebinding.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.generated.callback.ClickCallback;
import com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel;

public class BookmarkPageBinding extends BookmarkListBinding implements ClickCallback.ClickListener {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sparseViewIds;

    static {
        // The view tree is mapped into 18 slots. Slot 3 is the container for two includes; their
        // bindings land in slots 6 and 7 and are built from the two guide layouts.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        includedLayouts.setIncludes(
                3,
                new String[]{"bookmark_guide_login_layout", "bookmark_guide_migration_layout"},
                new int[]{6, 7},
                new int[]{ResourceIds.MenuIds.bookmark_guide_login_layout, ResourceIds.MenuIds.bookmark_guide_migration_layout});
        // Views that have no binding expression are found by resource id and stored at fixed slots
        // 8 to 17. The constructor reads them back from those slots when it casts.
        sparseViewIds = new android.util.SparseIntArray();
        sparseViewIds.put(ResourceIds.id.deletable_text, 8);
        sparseViewIds.put(ResourceIds.id.bookmark_delete_btn, 9);
        sparseViewIds.put(ResourceIds.id.select_all_text, 10);
        sparseViewIds.put(ResourceIds.id.select_all_btn, 11);
        sparseViewIds.put(ResourceIds.id.bookmark_list, 12);
        sparseViewIds.put(ResourceIds.id.bookmark_empty_layout, 13);
        sparseViewIds.put(ResourceIds.id.back_text, 14);
        sparseViewIds.put(ResourceIds.id.back_btn, 15);
        sparseViewIds.put(ResourceIds.id.edit_text, 16);
        sparseViewIds.put(ResourceIds.id.edit_btn, 17);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener deleteClickListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener editModeClickListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener selectAllClickListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener closeClickListener;
    /**
     * A bit set of pending work. 0x1 and 0x2 mark changes in the migration and login includes, 0x4
     * marks selectAll, 0x8 editMode, 0x10 viewModel and 0x20 full invalidation. It starts at -1,
     * with every bit set, until the constructor's invalidateAll replaces it with 0x20.
     */
    private long dirtyFlags = -1L;

    public BookmarkPageBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the root once and returns the 18-element array that the private
        // constructor casts element by element; slot 0 holds the root layout.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, sparseViewIds));
    }

    private BookmarkPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots for the two includes, matching ids 0
        // and 1 in onFieldChange. Each cast must match the view type at its slot, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (DialogMessageBinding) bindings[6]
                , (DialogMessageBinding2) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[11]
        );
        // The tags used to locate these views during mapping are cleared now that the views are
        // held in fields.
        this.backLayout.setTag(null);
        this.bookMarkGuideLayout.setTag(null);
        this.deleteButton.setTag(null);
        this.editLayout.setTag(null);
        this.setContainedBinding(this.guideLoginLayout);
        this.setContainedBinding(this.guideMigrationLayout);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectAllButton.setTag(null);
        setRootTag(root);
        // listeners
        deleteClickListener = new ClickCallback(this, 4);
        editModeClickListener = new ClickCallback(this, 2);
        selectAllClickListener = new ClickCallback(this, 3);
        closeClickListener = new ClickCallback(this, 1);
        // Must run after the listeners are created, because it schedules the pass that attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x20 replaces any earlier bits, and 0x20 is the only bit that executeBindings
        // acts on for its own views. The includes are invalidated separately.
        synchronized (this) {
            dirtyFlags = 32L;
        }
        guideLoginLayout.invalidateAll();
        guideMigrationLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in either include also counts, so this returns true until both included
            // bindings have been executed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (guideLoginLayout.hasPendingBindings()) {
            return true;
        }
        if (guideMigrationLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Ids 8, 4 and 9 match the values the three setters pass to notifyPropertyChanged, and any
        // other id returns false. For ids 8 and 4, a null or non-Boolean value fails at the
        // unboxing cast.
        if (8 == variableId) {
            setSelectAll((boolean) variable);
        } else if (4 == variableId) {
            setEditMode((boolean) variable);
        } else if (9 == variableId) {
            setViewModel((NewBookMarkViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelectAll(boolean SelectAll) {
        // The select-all click handler reads this value. Bit 0x4 only triggers a rebind pass,
        // which clears it, because executeBindings changes views only for 0x20.
        this.selectAll = SelectAll;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setEditMode(boolean EditMode) {
        this.editMode = EditMode;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable NewBookMarkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        guideLoginLayout.setLifecycleOwner(lifecycleOwner);
        guideMigrationLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the migration include and 1 is the login include. Returning true
        // reports that the change needs a rebind.
        switch (localFieldId) {
            case 0:
                return onGuideMigrationChanged((DialogMessageBinding2) object, fieldId);
            case 1:
                return onGuideLoginChanged((DialogMessageBinding) object, fieldId);
        }
        return false;
    }

    private boolean onGuideMigrationChanged(DialogMessageBinding2 GuideMigration, int fieldId) {
        // Only field id 0 sets bit 0x1; any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onGuideLoginChanged(DialogMessageBinding GuideLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and zeroed under the lock, so a setter that runs during this pass
        // sets its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: right after construction dirtyFlags is 0x20, so the four listeners are
        // attached. A later setEditMode leaves only 0x8, so this block is skipped and the existing
        // listeners stay in place.
        if ((dirtyFlags & 0x20L) != 0) {
            this.backLayout.setOnClickListener(closeClickListener);
            this.deleteButton.setOnClickListener(deleteClickListener);
            this.editLayout.setOnClickListener(editModeClickListener);
            this.selectAllButton.setOnClickListener(selectAllClickListener);
        }
        // The includes are executed on every pass, whether or not a bit was set for them, and
        // always after this binding's own views.
        androidx.databinding.ViewDataBinding.executeBindingsOn(guideLoginLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(guideMigrationLayout);
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Values are read from the fields when the click happens, not from the last binding pass.
        // A null viewModel makes the click do nothing.
        switch (sourceId) {
            case 1: {
                // viewModel
                NewBookMarkViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onBackClick()
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackClick();
                }
                break;
            }
            case 4: {
                // viewModel
                NewBookMarkViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onDeleteClick()
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDeleteClick();
                }
                break;
            }
            case 2: {
                // editMode
                boolean editMode = this.editMode;
                // viewModel
                NewBookMarkViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // onEditClick receives editMode as it was last set through setEditMode; for
                // example it receives false after setEditMode(false).
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onEditClick(editMode)
                if (viewModelJavaLangObjectNull) {
                    viewModel.onEditClick(editMode);
                }
                break;
            }
            case 3: {
                // viewModel
                NewBookMarkViewModel viewModel = this.viewModel;
                // selectAll
                boolean selectAll = this.selectAll;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onSelectAllClick(selectAll)
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSelectAllClick(selectAll);
                }
                break;
            }
        }
    }
}
