/*
 * Concrete onboarding binding that connects a left button and a right button to a FlagViewModel.
 * Construction maps thirteen view slots, passes twelve of them to OnboardingBinding and keeps slot
 * 0 as the private root. It then builds two ClickCallback listeners before invalidateAll schedules
 * the first rebind. executeBindings installs the listeners only when the full-refresh bit 0x2 is
 * set, so later setViewModel calls (bit 0x1) leave them as they are. Each click reads the current
 * viewModel at that moment. The left button (source 1) calls enableFirst and the right button
 * (source 2) calls enableSecond, and a null model makes both clicks do nothing.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.generated.callback.ClickCallback;
import com.drabenia.android.portalmini.presentation.viewmodel.FlagViewModel;

public class PagerScreenBindingImpl extends OnboardingBinding implements ClickCallback.ClickListener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These entries fill slots 3 to 12; slots 1 and 2 are the tagged views and slot 0 is the root.
    sViewsWithIds.put(ResourceIds.StringIds.E7, 3);
    sViewsWithIds.put(ResourceIds.StringIds.i4, 4);
    sViewsWithIds.put(ResourceIds.StringIds.E0, 5);
    sViewsWithIds.put(ResourceIds.StringIds.q3, 6);
    sViewsWithIds.put(ResourceIds.StringIds.r3, 7);
    sViewsWithIds.put(ResourceIds.StringIds.s3, 8);
    sViewsWithIds.put(ResourceIds.StringIds.t3, 9);
    sViewsWithIds.put(ResourceIds.StringIds.u3, 10);
    sViewsWithIds.put(ResourceIds.StringIds.z4, 11);
    sViewsWithIds.put(ResourceIds.StringIds.I4, 12);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  private final OnClickListener firstClickListener;

  @Nullable
  private final OnClickListener secondClickListener;

  private long dirtyFlags = -1;

  public PagerScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: the root plus twelve child views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private PagerScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match OnboardingBinding's constructor parameters, and a cast throws
    // ClassCastException if a view has another type.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[5]
        , (View) bindings[6]
        , (View) bindings[7]
        , (View) bindings[8]
        , (View) bindings[9]
        , (View) bindings[10]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[11]
        , (ViewPager2) bindings[12]
        , (ConstraintLayout) bindings[2]
        , (ConstraintLayout) bindings[3]
        );
    this.leftButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.rightButton.setTag(null);
    // Records this binding on the root so DataBindingUtil can find it from the view.
    setRootTag(root);
    // listeners
    firstClickListener = new ClickCallback(this, 2);
    // Source id 1 goes to leftButton and calls enableFirst; id 2 (firstClickListener) goes to
    // rightButton and calls enableSecond.
    secondClickListener = new ClickCallback(this, 1);
    // Must come after the listeners exist, since the rebind it requests attaches them.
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
    // 9 is the generated viewModel property id; any other id returns false.
    if (9 == variableId) {
      setViewModel((FlagViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FlagViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 marks a model change; executeBindings does not test it, so no view changes because
      // of it.
      dirtyFlags |= 0x1L;
    }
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
        FlagViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // Fires for the left button.
          viewModel.enableFirst();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        FlagViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // Fires for the right button.
          viewModel.enableSecond();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so a flag raised while views update waits for the next
      // pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Listeners are attached only on a full refresh, with leftButton bound to source 1 and
    // rightButton to source 2.
    if ((dirtyFlags & 0x2L) != 0) {
      this.leftButton.setOnClickListener(secondClickListener);
      this.rightButton.setOnClickListener(firstClickListener);
    }
  }

}
