/*
 * Concrete binding for the main screen that maps the layout's views into the base fields and
 * attaches one click listener to the floating scroll image. A tap on that image calls emitReload
 * on whatever main view model is stored at tap time. Dirty flags are kept in a long under the
 * instance lock: bit 0x8 means a full rebind and bit 0x2 means the main view model changed. Only
 * the full rebind bit changes views, so the listener is attached during the first binding pass.
 * Setting the address or bottom models only stores them.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public class ActivityMainBindingImpl extends ActivityMainBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener {

  @androidx.annotation.Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array, slots 2 to 10; slot 0 (the root layout) and slot
   * 1 (floatScroll) are found through their binding tags instead.
   */
  @androidx.annotation.Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.bottombar, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.mainContainer, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.swipeContainer, 4);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.webviewLayout, 5);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.appBar, 6);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.addressbar, 7);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.searchInPage, 8);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.floatScrollLayout, 9);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.bookmarkSnackBarLayout, 10);
  }
  // listeners
  @androidx.annotation.Nullable
  private final View.OnClickListener callback;

  /**
   * mapBindings walks the inflated tree and fills an 11-slot array, indexed 0 to 10, using the
   * tags and the id table above.
   */
  public ActivityMainBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  /**
   * The slot order differs from the parameter order, so each cast must match the slot its view was
   * mapped to, for example addressBar from slot 7 and mainLayout from slot 0.
   */
  private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.drabenia.android.portalmini.presentation.view.AddressBar) bindings[7]
        , (com.google.android.material.appbar.AppBarLayout) bindings[6]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10]
        , (com.drabenia.android.portalmini.presentation.view.BottomBar) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.drabenia.android.portalmini.presentation.view.SearchInPage) bindings[8]
        , (com.drabenia.android.portalmini.presentation.view.CustomSwipeRefreshLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        );
    // Clears the binding tags that mapBindings used to find these two views.
    this.floatScroll.setTag(null);
    this.mainLayout.setTag(null);
    // Stores this binding on the root so a later bind on the same view can find it.
    setRootTag(root);
    // listeners
    callback = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
    // Sets the full rebind bit, so the first pass attaches the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR replaces all pending bits, including the all-ones starting
        // value, with just the full rebind bit.
        mDirtyFlags = 0x8L;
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
   * Sends a generic variable id to the typed setter; ids other than 2, 9 and 1 are ignored and
   * return false.
   */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setBottomViewModel((com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel) variable);
    }
    else if (9 == variableId) {
      setMainViewModel((com.drabenia.android.portalmini.presentation.viewmodel.WebUrlViewModel) variable);
    }
    else if (1 == variableId) {
      setAddressViewModel((com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Marks bit 0x2, notifies id 9, and requests a rebind. Before the first pass the flags become
   * 0x8 or 0x2, which is 0xA, and the listener is attached. Afterwards they are just 0x2, so
   * executeBindings clears them and changes no view.
   */
  @Override
  public void setMainViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.WebUrlViewModel MainViewModel) {
    this.mainViewModel = MainViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  /**
   * Only stores the model, with no dirty bit or rebind; getAddressViewModel returns it right away.
   */
  @Override
  public void setAddressViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel AddressViewModel) {
    this.addressViewModel = AddressViewModel;
  }
  @Override
  public void setBottomViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel BottomViewModel) {
    this.bottomViewModel = BottomViewModel;
  }

  /**
   * No observable fields are tracked, since the base constructor got a count of 0, so no change is
   * ever reported.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Copies and clears the flags under the lock so that bits set during this pass stay for the next
   * one. Only bit 0x8 leads to view work.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x8L) != 0) {

        this.floatScroll.setOnClickListener(callback);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // mainViewModel != null
    boolean mainViewModelJavaLangObjectNull = false;
    // mainViewModel
    com.drabenia.android.portalmini.presentation.viewmodel.WebUrlViewModel mainViewModel = this.mainViewModel;



    // The field is read when the tap happens, so a model set after binding is still used; with no
    // model the tap does nothing.
    mainViewModelJavaLangObjectNull = (mainViewModel) != (null);
    if (mainViewModelJavaLangObjectNull) {

      mainViewModel.emitReload();
    }
  }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
