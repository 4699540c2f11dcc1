/*
 * Concrete history-screen binding that wires two clickable views to a HistoryViewModel.
 * Construction maps six views, tags the root and creates two ClickCallback listeners with source
 * ids 1 and 2. It then calls invalidateAll, and the rebind this requests runs executeBindings.
 * That method attaches the listeners only when the full-refresh bit 0x2 is set, so setViewModel,
 * which sets only 0x1, never attaches them again. _internalCallbackOnClick switches on the source
 * id and reads the current viewModel at each click. It calls requestReload or clearHistory, and
 * does nothing while the model is null.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.generated.callback.ClickCallback;
import com.drabenia.android.portalmini.presentation.viewmodel.HistoryViewModel;

public class DeleteAllListBindingImpl extends DeleteAllListBinding implements ClickCallback.ClickListener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Id-mapped views take slots 3 to 5; slots 0 to 2 (root, deleteAllLayout, deleteAll) are found
    // through layout tags, which the constructor then clears.
    sViewsWithIds.put(ResourceIds.StringIds.Y1, 3);
    sViewsWithIds.put(ResourceIds.StringIds.k4, 4);
    sViewsWithIds.put(ResourceIds.StringIds.a4, 5);
  }

  @NonNull
  private final LinearLayout container;

  @NonNull
  private final RelativeLayout deleteAllLayout;

  @Nullable
  private final OnClickListener deleteAllClickListener;

  @Nullable
  private final OnClickListener mainClickListener;

  private long dirtyFlags = -1;

  public DeleteAllListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root, two tagged views and three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DeleteAllListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes the inherited deleteAll field, which is not the same view as the private
    // deleteAllLayout in slot 1.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[5]
        , (RelativeLayout) bindings[4]
        );
    this.deleteAll.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.deleteAllLayout = (RelativeLayout) bindings[1];
    this.deleteAllLayout.setTag(null);
    setRootTag(root);
    // listeners
    deleteAllClickListener = new ClickCallback(this, 2);
    // Source id 1 leads to requestReload and id 2 (deleteAllClickListener) to clearHistory in
    // _internalCallbackOnClick.
    mainClickListener = new ClickCallback(this, 1);
    // Runs after both listeners exist, because the rebind it requests installs them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-refresh bit; assigning it replaces any pending 0x1 from setViewModel.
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
    // 9 is the generated id of the viewModel property; other ids return false, and a value of the
    // wrong type throws ClassCastException in the cast.
    if (9 == variableId) {
      setViewModel((HistoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HistoryViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 marks the model change; executeBindings reads nothing from the model, so this
      // alone updates no view.
      dirtyFlags |= 0x1L;
    }
    // Observers of property 9 are told before the rebind is scheduled.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        HistoryViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // Fires for clicks on deleteAllLayout (source 1).
          viewModel.requestReload();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        HistoryViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // Fires for clicks on the deleteAll view (source 2).
          viewModel.clearHistory();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears under the lock, so flags set while views are updated stay for the next
      // pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only a full invalidate attaches the listeners; a model swap alone (0x1) skips this.
    if ((dirtyFlags & 0x2L) != 0) {
      this.deleteAll.setOnClickListener(deleteAllClickListener);
      this.deleteAllLayout.setOnClickListener(mainClickListener);
    }
  }

}
