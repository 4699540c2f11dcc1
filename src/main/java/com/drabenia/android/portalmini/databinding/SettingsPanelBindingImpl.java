/*
 * Concrete settings-panel binding that turns taps on a clear button and on four step layouts into
 * calls on a CacheViewModel. No views are mapped by id, so all six slots come from layout tags.
 * Slot 0 is the root, slot 1 the clear button and slots 2 to 5 the step layouts, and
 * ViewModelBindingBase receives no views. The constructor builds five ClickCallback listeners with
 * source ids 1 to 5. invalidateAll then schedules a rebind whose executeBindings attaches them
 * when the 0x2 bit is set. Clicks read the model at click time and call setClearing or one of
 * setStepOne to setStepFour, skipping the call when the model is null.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.generated.callback.ClickCallback;
import com.drabenia.android.portalmini.presentation.viewmodel.CacheViewModel;

public class SettingsPanelBindingImpl extends ViewModelBindingBase implements ClickCallback.ClickListener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because every bound view is found through its layout tag rather than through an id table.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final ImageView clearButton;

  @Nullable
  private final OnClickListener stepFourClickListener;

  @Nullable
  private final OnClickListener stepTwoClickListener;

  @Nullable
  private final OnClickListener stepThreeClickListener;

  @Nullable
  private final OnClickListener clearClickListener;

  @NonNull
  private final RelativeLayout stepOneLayout;

  @NonNull
  private final RelativeLayout stepTwoLayout;

  @NonNull
  private final RelativeLayout stepThreeLayout;

  @NonNull
  private final RelativeLayout stepFourLayout;

  @Nullable
  private final OnClickListener stepOneClickListener;

  /**
   * -1 counts as pending until invalidateAll in the constructor sets it to 0x2.
   */
  private long dirtyFlags = -1;

  public SettingsPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root, the clear button and four step layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SettingsPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class takes no views, so every view reference lives in this class.
    super(bindingComponent, root, 0);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clearing each tag after mapping leaves tags only where setRootTag puts them.
    this.rootLayout.setTag(null);
    this.clearButton = (ImageView) bindings[1];
    this.clearButton.setTag(null);
    this.stepOneLayout = (RelativeLayout) bindings[2];
    this.stepOneLayout.setTag(null);
    this.stepTwoLayout = (RelativeLayout) bindings[3];
    this.stepTwoLayout.setTag(null);
    this.stepThreeLayout = (RelativeLayout) bindings[4];
    this.stepThreeLayout.setTag(null);
    this.stepFourLayout = (RelativeLayout) bindings[5];
    this.stepFourLayout.setTag(null);
    setRootTag(root);
    // listeners
    stepFourClickListener = new ClickCallback(this, 5);
    // Source ids pair with views in executeBindings: 1 clear button, 2 step one, 3 step two, 4
    // step three, 5 step four; the order of creation here does not matter.
    stepTwoClickListener = new ClickCallback(this, 3);
    stepThreeClickListener = new ClickCallback(this, 4);
    clearClickListener = new ClickCallback(this, 1);
    stepOneClickListener = new ClickCallback(this, 2);
    // Must follow listener creation, since the rebind it requests installs all five listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x2 replaces any pending model bit with the full-refresh bit.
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
    // 9 is the generated viewModel property id; other ids return false, and a value of another
    // type throws ClassCastException in the cast.
    if (9 == variableId) {
      setViewModel((CacheViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CacheViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 marks the model change; executeBindings never tests it, so no view is touched
      // because of it.
      dirtyFlags |= 0x1L;
    }
    // Observers of property 9 hear of the change before the rebind is requested.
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
        CacheViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // Source 1, the clear button.
          viewModel.setClearing();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CacheViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // Source 2, the first step layout.
          viewModel.setStepOne();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CacheViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // Source 3, the second step layout.
          viewModel.setStepTwo();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CacheViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // Source 4, the third step layout.
          viewModel.setStepThree();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CacheViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // Source 5, the fourth step layout.
          viewModel.setStepFour();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so bits set during the view updates are kept for the next
      // pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // All five listeners are attached only on a full refresh; a later setViewModel alone leaves
    // them as they are, and they keep working because each click reads the current model.
    if ((dirtyFlags & 0x2L) != 0) {
      this.clearButton.setOnClickListener(clearClickListener);
      this.stepOneLayout.setOnClickListener(stepOneClickListener);
      this.stepTwoLayout.setOnClickListener(stepTwoClickListener);
      this.stepThreeLayout.setOnClickListener(stepThreeClickListener);
      this.stepFourLayout.setOnClickListener(stepFourClickListener);
    }
  }

}
