/*
 * Concrete binding for a keyword row. mapBindings finds the root container in slot 0 and
 * itemLayout and keywordText by id in slots 1 and 2; the last two are handed to the
 * ItemKeywordBinding base. dirtyFlags only serves hasPendingBindings: invalidateAll sets it,
 * executeBindings clears it, and no view is ever updated from the AutoCompleteViewModel that
 * setViewModel stores.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;

public class OneRowBinding extends ItemKeywordBinding {

  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.itemLayout, 1);
    viewsWithIds.put(R.id.keywordText, 2);
  }


  @androidx.annotation.NonNull
  private final RelativeLayout container;


  private long dirtyFlags = -1L;
  public OneRowBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private OneRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root container is kept privately because the base class has no field for it. Its
        // binding tag is cleared once it has been located.
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // 0x2 is the only bit this binding ever sets.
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
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
      boolean variableSet = true;
        // Id 9 is the viewModel variable. Any other id returns false so the caller knows it was
        // not applied.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel ViewModel) {
        // Stores the model without marking anything dirty, so setting it schedules no rebind.
        this.viewModel = ViewModel;
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate, so a pass only clears the flags, after which
    // hasPendingBindings reports false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

}
