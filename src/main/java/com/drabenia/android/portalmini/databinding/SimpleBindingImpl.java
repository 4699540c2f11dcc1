/*
 * Concrete binding for a layout with a root RelativeLayout and two button containers, primary and
 * secondary, passed to the DialogButtonBinding base constructor. It declares no bindable variables
 * and tracks no observable fields. Its only dirty bit, 0x1, is set in the constructor, and the
 * binding pass just clears it.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public class SimpleBindingImpl extends DialogButtonBinding {

  @androidx.annotation.Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @androidx.annotation.Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots 1 and 2 come from view ids; slot 0, the root, is found through its binding tag.
    sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.buttonPrimary, 1);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.buttonSecondary, 2);
  }
  // views
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootLayout;

  public SimpleBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  /**
   * The secondary button from slot 2 is passed before the primary from slot 1, to match the base
   * constructor's parameter order.
   */
  private SimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        );
    // The root is kept only here, and its binding tag is cleared after mapping.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because nothing else can be marked dirty.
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
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * No view depends on any data, so the pass only clears the flags.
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
