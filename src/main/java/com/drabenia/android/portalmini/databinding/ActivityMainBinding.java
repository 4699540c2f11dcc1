/*
 * Holds typed references to the views of the main screen layout and to three bindable view models,
 * and gives static factories that inflate or bind that layout. The view fields are final and set
 * once by the constructor from views a subclass has already located. The setters are abstract, so
 * each subclass decides whether setting a model schedules a rebind. The getters only return the
 * stored model fields. Every factory goes through the data binding base class with the same layout
 * resource, and the result is cast to this type.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.drabenia.android.portalmini.presentation.view.AddressBar;
import com.drabenia.android.portalmini.presentation.view.BottomBar;
import com.drabenia.android.portalmini.presentation.view.CustomSwipeRefreshLayout;
import com.drabenia.android.portalmini.presentation.view.SearchInPage;

public abstract class ActivityMainBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Kept protected so the concrete subclass can assign it in its setter and read it in its click
   * handling; it is null until a model is set.
   */
  @androidx.databinding.Bindable
  protected com.drabenia.android.portalmini.presentation.viewmodel.WebUrlViewModel mainViewModel;

  @androidx.databinding.Bindable
  protected com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel addressViewModel;

  @androidx.databinding.Bindable
  protected com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel bottomViewModel;

  /**
   * All view fields below are final and come from the constructor arguments, so they stay the same
   * for the life of the binding.
   */
  @androidx.annotation.NonNull
  public final AddressBar addressBar;

  @androidx.annotation.NonNull
  public final AppBarLayout appBar;

  @androidx.annotation.NonNull
  public final CoordinatorLayout bookmarkSnackBarLayout;

  @androidx.annotation.NonNull
  public final BottomBar bottomBar;

  @androidx.annotation.NonNull
  public final ImageView floatScroll;

  @androidx.annotation.NonNull
  public final LinearLayout floatScrollLayout;

  @androidx.annotation.NonNull
  public final CoordinatorLayout mainContainer;

  @androidx.annotation.NonNull
  public final ConstraintLayout mainLayout;

  @androidx.annotation.NonNull
  public final SearchInPage searchInPage;

  @androidx.annotation.NonNull
  public final CustomSwipeRefreshLayout swipeContainer;

  @androidx.annotation.NonNull
  public final FrameLayout webviewLayout;

  /**
   * The subclass finds the views and passes them in here; _localFieldCount goes to the base class,
   * which tracks that many observable fields for change listeners.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddressBar addressBar, AppBarLayout appBar, CoordinatorLayout bookmarkSnackBarLayout,
      BottomBar bottomBar, ImageView floatScroll, LinearLayout floatScrollLayout,
      CoordinatorLayout mainContainer, ConstraintLayout mainLayout, SearchInPage searchInPage,
      CustomSwipeRefreshLayout swipeContainer, FrameLayout webviewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressBar = addressBar;
    this.appBar = appBar;
    this.bookmarkSnackBarLayout = bookmarkSnackBarLayout;
    this.bottomBar = bottomBar;
    this.floatScroll = floatScroll;
    this.floatScrollLayout = floatScrollLayout;
    this.mainContainer = mainContainer;
    this.mainLayout = mainLayout;
    this.searchInPage = searchInPage;
    this.swipeContainer = swipeContainer;
    this.webviewLayout = webviewLayout;
  }

  /**
   * Left abstract so the subclass controls whether storing the model also marks it dirty and
   * requests a rebind.
   */
  public abstract void setMainViewModel(
      @androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.WebUrlViewModel mainViewModel);

  @androidx.annotation.Nullable
  public com.drabenia.android.portalmini.presentation.viewmodel.WebUrlViewModel getMainViewModel() {
    return mainViewModel;
  }

  public abstract void setAddressViewModel(
      @androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel addressViewModel);

  @androidx.annotation.Nullable
  public com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel getAddressViewModel(
      ) {
    return addressViewModel;
  }

  public abstract void setBottomViewModel(
      @androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel bottomViewModel);

  @androidx.annotation.Nullable
  public com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel getBottomViewModel(
      ) {
    return bottomViewModel;
  }

  /**
   * Uses the process-wide default binding component and does not attach the inflated tree to any
   * parent.
   */
  @androidx.annotation.NonNull
  public static ActivityMainBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root only provides
   * layout parameters.
   */
  @androidx.annotation.NonNull
  public static ActivityMainBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated inflate overloads pass the layout resource to inflateInternal, and the other
   * factories reach them; the cast depends on that layout being bound to this type.
   */
  @androidx.annotation.NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (ActivityMainBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.activity_main, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (ActivityMainBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.activity_main, null, false, component);
  }

  /**
   * For a view tree that is already inflated from the same layout; it uses the default component,
   * as the single-argument inflate does.
   */
  public static ActivityMainBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ActivityMainBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.activity_main);
  }
}
