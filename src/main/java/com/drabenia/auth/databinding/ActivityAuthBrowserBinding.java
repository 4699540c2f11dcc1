/*
 * Abstract data binding for the activity_auth_browser layout, holding its refresh layout and web
 * view plus the bound BrowserViewModel. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload ends in
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil.getDefaultComponent().
 * The concrete subclass implements setViewModel.
 */
package com.drabenia.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drabenia.auth.R;
import com.drabenia.auth.presentation.viewmodel.BrowserViewModel;

public abstract class ActivityAuthBrowserBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final WebView webview;

  /**
   * Written only by the subclass's setViewModel, so getViewModel returns null until that has been
   * called.
   */
  @Bindable
  protected BrowserViewModel mViewModel;

  /**
   * Stores the views the subclass found in the inflated layout; _localFieldCount tells the base
   * class how many observable fields it must track.
   */
  protected ActivityAuthBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refresh, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refresh = refresh;
    this.webview = webview;
  }

  public abstract void setViewModel(@Nullable BrowserViewModel viewModel);

  @Nullable
  public BrowserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAuthBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument inflate, which passes a null parent and attachToRoot false, so
    // the returned root view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated root is added to root; when false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAuthBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthBrowserBinding>inflateInternal(inflater, R.layout.activity_auth_browser, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAuthBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthBrowserBinding>inflateInternal(inflater, R.layout.activity_auth_browser, null, false, component);
  }

  public static ActivityAuthBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_auth_browser layout, because the layout
    // id is what selects the binding class.
    return (ActivityAuthBrowserBinding)bind(component, view, R.layout.activity_auth_browser);
  }
}
