/*
 * Concrete binding for a list layout that maps a root RelativeLayout and seven child views, among
 * them a RecyclerView, into the BookmarkListBinding2 base fields. It holds an
 * AddressBoxBookmarkViewModel that no view reads. The binding pass scheduled in the constructor
 * therefore only resets the dirty flags. Setting the model stores it and schedules nothing.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public class ListBindingImpl extends BookmarkListBinding2 {

  @androidx.annotation.Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @androidx.annotation.Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots 1 to 7 come from view ids; slot 0, the root, is found through its binding tag.
    sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.headerLayout, 1);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.headerButtonLayout, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.bodyLayout, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.bodyHeaderLayout, 4);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.bodyContentLayout, 5);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.bodyFooterLayout, 6);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.bookmarkList, 7);
  }
  // views
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootLayout;

  public ListBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // Eight slots are mapped, indexed 0 to 7.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order: the list from slot 7 comes first,
    // then slots 2, 1, 3, 4, 6 and 5.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        );
    // The root is held only in this class, and its binding tag is cleared after mapping.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the full rebind bit here; the assignment also clears the starting all-ones
        // value.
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
   * Accepts only id 9, cast to the bookmark view model; other ids return false and change nothing.
   */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    if (9 == variableId) {
      setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model without marking it dirty or requesting a rebind, since no view expression
   * depends on it.
   */
  @Override
  public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel ViewModel) {
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Resets the flags without touching any view.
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
