/*
 * Keeps final references to four views of a browser page and one bindable AuthCodeViewModel slot.
 * The protected constructor sets the view fields once. The view model is read through
 * getViewModel, and a concrete subclass must implement setViewModel to store it.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView;
import com.drabenia.android.portalmini.presentation.view.BrowserProgressBar;
import com.drabenia.android.portalmini.presentation.view.CustomSwipeRefreshLayout;
import com.drabenia.android.portalmini.presentation.viewmodel.AuthCodeViewModel;

/**
 * Sub-window browser views: a progress bar over a swipe-to-refresh web view. Bound to an
 * AuthCodeViewModel.
 */
public abstract class BrowserFragmentBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final BrowserProgressBar progressBar;

  @androidx.annotation.NonNull
  public final LinearLayout subwindowRootView;

  @androidx.annotation.NonNull
  public final CustomSwipeRefreshLayout swipeContainer;

  @androidx.annotation.NonNull
  public final BrowserWebView webview;

  /**
   * Null until the concrete binding's setViewModel stores a view model.
   */
  @androidx.databinding.Bindable
  protected AuthCodeViewModel viewModel;

  /**
   * Subclasses pass the views already found in the inflated layout in this order: progress bar,
   * root linear layout, refresh container, web view.
   */
  protected BrowserFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BrowserProgressBar progressBar, LinearLayout subwindowRootView,
      CustomSwipeRefreshLayout swipeContainer, BrowserWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.subwindowRootView = subwindowRootView;
    this.swipeContainer = swipeContainer;
    this.webview = webview;
  }

  public abstract void setViewModel(@androidx.annotation.Nullable AuthCodeViewModel viewModel);

  @androidx.annotation.Nullable
  public AuthCodeViewModel getViewModel() {
    return viewModel;
  }
}
