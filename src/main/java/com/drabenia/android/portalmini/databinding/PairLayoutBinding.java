/*
 * Concrete binding for a two-part layout. mapBindings locates the root container in slot 0 and the
 * pairFirst and pairSecond views by id in slots 1 and 2, and the two views are handed to the
 * DialogCloseBinding base. The binding has no variables or expressions. dirtyFlags is set by
 * invalidateAll and cleared by executeBindings, and it serves only to answer hasPendingBindings.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;

public class PairLayoutBinding extends DialogCloseBinding {

  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.pairFirst, 1);
    viewsWithIds.put(R.id.pairSecond, 2);
  }


  @androidx.annotation.NonNull
  private final RelativeLayout container;


  private long dirtyFlags = -1L;
  public PairLayoutBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private PairLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 2 (pairSecond) is passed ahead of slot 1 (pairFirst), so the argument order must
      // follow DialogCloseBinding's constructor rather than the slot numbers.
      super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // The root container from slot 0 is held privately, and its binding tag is cleared after
        // lookup.
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              dirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
      // Reports true for every variable id and stores nothing, since this layout declares no
      // variables.
      boolean variableSet = true;
        return variableSet;
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, a pass only clears the flags.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

}
