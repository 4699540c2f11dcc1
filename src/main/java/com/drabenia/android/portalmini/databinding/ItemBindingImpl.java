/*
 * Concrete binding that maps a row layout's root and four views into the BookmarkItemBinding base
 * fields and holds an AddressBoxHistoryViewModel. No view reads from the model, so a binding pass
 * only clears the dirty flags. The constructor schedules that pass with bit 0x2, and setting the
 * model stores it without scheduling anything.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public class ItemBindingImpl extends BookmarkItemBinding {

  @androidx.annotation.Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @androidx.annotation.Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots 1 to 4 come from view ids; slot 0, the root layout, is found through its binding tag.
    sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.contentLayout, 1);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.titleText, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.subText, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.actionLayout, 4);
  }
  // views
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootLayout;

  public ItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // Five slots are mapped, indexed 0 to 4.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order, not the slot order: slot 4 first,
    // then slots 1, 2 and 3.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // The root is kept only here, not in the base class, and its binding tag is cleared.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones starting value with the single full rebind bit.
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

  /**
   * Only id 9 is accepted and cast to the history view model; any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    if (9 == variableId) {
      setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxHistoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model with no dirty bit and no rebind, since no binding expression reads it.
   */
  @Override
  public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxHistoryViewModel ViewModel) {
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears the flags only, so hasPendingBindings then returns false.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
