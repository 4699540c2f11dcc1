/*
 * Concrete binding for a list-item layout that has ten child views and no variables. The public
 * constructor calls mapBindings to fill an 11-slot array. Slot 0 is the root layout and slots 1 to
 * 10 come from the sViewsWithIds table. The private constructor casts each slot to the type that
 * ListItemBinding2 expects. Because nothing is bound, setVariable accepts every id and
 * onFieldChange ignores changes. executeBindings only clears the dirty flag that invalidateAll
 * set.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.ResourceIds;

public class ContentListBindingImpl extends ListItemBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each entry maps a view id to its slot in the bindings array; slots stay within 1 to 10
    // because 0 belongs to the root and the array has 11 entries.
    sViewsWithIds.put(ResourceIds.StringIds.u1, 1);
    sViewsWithIds.put(ResourceIds.StringIds.I0, 2);
    sViewsWithIds.put(ResourceIds.StringIds.G4, 3);
    sViewsWithIds.put(ResourceIds.StringIds.Y7, 4);
    sViewsWithIds.put(ResourceIds.StringIds.a8, 5);
    sViewsWithIds.put(ResourceIds.StringIds.Z7, 6);
    sViewsWithIds.put(ResourceIds.StringIds.I7, 7);
    sViewsWithIds.put(ResourceIds.StringIds.p4, 8);
    sViewsWithIds.put(ResourceIds.StringIds.b4, 9);
    sViewsWithIds.put(ResourceIds.StringIds.I, 10);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * -1 sets every bit, so the binding counts as pending until the constructor's invalidateAll
   * replaces it with 0x1.
   */
  private long dirtyFlags = -1;

  public ContentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array size: the root plus the ten mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ContentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[10]
        , (ImageView) bindings[2]
        , (TextView) bindings[1]
        , (View) bindings[9]
        , (LinearLayout) bindings[8]
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[7]
        , (ImageView) bindings[4]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[5]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Records this binding on the root view, so DataBindingUtil can find it from that view later.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id, although the layout declares no variables, so no variable is ever
    // rejected.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view reads data, so a rebind only resets the flags, which makes hasPendingBindings
      // return false.
      this.dirtyFlags = 0;
    }
  }
}
