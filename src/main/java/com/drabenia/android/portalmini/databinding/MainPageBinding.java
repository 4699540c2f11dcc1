/*
 * Concrete binding for the portal main page. It maps nine views of the inflated layout into the
 * inherited ActivityPortalBinding fields and wires two clickable image views to ClickCallback
 * listeners that forward taps to the PortalViewModel. Pending work is tracked in the dirtyFlags
 * bitmask. The constructor calls invalidateAll, which sets bit 0x4 and requests a rebind;
 * executeBindings then snapshots and clears the flags under the lock and attaches the listeners
 * only when 0x4 is set. The model is read at click time in _internalCallbackOnClick rather than
 * copied into views.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.generated.callback.ClickCallback;

public class MainPageBinding extends ActivityPortalBinding implements ClickCallback.ClickListener {

  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * View ids map to slots 3 to 8 of the array built by mapBindings. Slots 0 to 2 hold the root and
   * two image views found by their binding tags, which the constructor then clears.
   */
  @androidx.annotation.Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.main_container, 3);
    viewsWithIds.put(R.id.appBar, 4);
    viewsWithIds.put(R.id.address_bar, 5);
    viewsWithIds.put(R.id.swipeContainer, 6);
    viewsWithIds.put(R.id.webview, 7);
    viewsWithIds.put(R.id.snack_bar_layout, 8);
  }


  @androidx.annotation.Nullable
  private final View.OnClickListener secondClickListener;

  @androidx.annotation.Nullable
  private final View.OnClickListener firstClickListener;


  /**
   * Starts with every bit set, but the constructor overwrites this through invalidateAll before
   * any bind runs.
   */
  private long dirtyFlags = -1L;
  public MainPageBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
      // Nine is the size of the bindings array: three tagged views plus the six id-mapped ones.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }
  private MainPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (com.drabenia.android.portalmini.presentation.view.AddressBar) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.drabenia.android.portalmini.presentation.view.CustomSwipeRefreshLayout) bindings[6]
            , (com.drabenia.android.portalmini.components.webview.portal.PortalWebView) bindings[7]
            );
        this.floatScroll.setTag(null);
        this.floatingBack.setTag(null);
        this.portalRootView.setTag(null);
        // Tags the root so that a later bind on the same view can find this binding.
        setRootTag(root);
        // listeners
        secondClickListener = new ClickCallback(this, 2);
        firstClickListener = new ClickCallback(this, 1);
        // Without this initial invalidation the listeners would never be attached, because bit 0x4
        // is set only here.
        invalidateAll();
    }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              dirtyFlags = 0x4L;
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
        // The ids 9 and 1 are the binding-resource ids of the two layout variables. Any other id
        // returns false, which tells the caller the variable does not belong to this layout.
        if (9 == variableId) {
            setMainViewModel((com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel) variable);
        }
        else if (1 == variableId) {
            setPortalViewModel((com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMainViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel ViewModel) {
        this.mMainViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers registered for property id 9 are told the model changed before a rebind is
        // scheduled.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setPortalViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel AddressViewModel) {
        // Only stores the reference. No dirty bit is set and no notification is sent, so no rebind
        // follows from this call.
        this.mPortalViewModel = AddressViewModel;
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (local field count 0), so field changes never trigger a
    // rebind.
    return false;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {

    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull0 = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel viewModel = mMainViewModel;


        viewModelJavaLangObjectNull0 = (viewModel) != (null);
        // If no main view model has been set, the click is dropped without effect.
        if (viewModelJavaLangObjectNull0) {


          viewModel.onFirstClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull0 = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel viewModel = mMainViewModel;


        viewModelJavaLangObjectNull0 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull0) {


          viewModel.onSecondClick();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a setter that runs during this pass sets bits for
    // the next pass instead of losing them.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
      // Only bit 0x4 attaches listeners. After construction the flags are 0x4 and both listeners
      // are set. A later setMainViewModel leaves the flags at 0x1, which changes no view here.
      if ((dirtyFlags & 0x4L) != 0) {
              this.floatScroll.setOnClickListener(secondClickListener);
              this.floatingBack.setOnClickListener(firstClickListener);
      }
  }

}
