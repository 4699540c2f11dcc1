/*
 * Holds the history layout's views as public fields: a delete-all control and its container, an
 * empty-state layout, the RecyclerView list and the main view. It also holds the
 * AddressBoxHistoryViewModel bound to them. An implementing class supplies setViewModel. The
 * static inflate methods build a new view tree and the bind methods wrap an existing one, each
 * through the data binding library with the historyLayout resource. They use the default binding
 * component when none is passed.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxHistoryViewModel;

public abstract class HistoryBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final RelativeLayout deleteAll;

  @androidx.annotation.NonNull
  public final RelativeLayout deleteAllLayout;

  @androidx.annotation.NonNull
  public final LinearLayout emptyView;

  @androidx.annotation.NonNull
  public final RecyclerView historyList;

  @androidx.annotation.NonNull
  public final RelativeLayout mainView;

  /**
   * Null until an implementation's setViewModel stores a model, and getViewModel returns it
   * unchanged.
   */
  @androidx.databinding.Bindable
  protected AddressBoxHistoryViewModel viewModel;

  protected HistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout deleteAll, RelativeLayout deleteAllLayout, LinearLayout empty,
      RecyclerView historyList, RelativeLayout mainView) {
    // The views are assigned only after this call returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAll = deleteAll;
    this.deleteAllLayout = deleteAllLayout;
    // The constructor parameter empty is stored under the field name emptyView.
    this.emptyView = empty;
    this.historyList = historyList;
    this.mainView = mainView;
  }

  public abstract void setViewModel(@androidx.annotation.Nullable AddressBoxHistoryViewModel viewModel);

  @androidx.annotation.Nullable
  public AddressBoxHistoryViewModel getViewModel() {
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static HistoryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HistoryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lends the inflater its layout parameters, and attachToRoot decides whether
    // the view is added to that root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static HistoryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The result is cast to HistoryBinding, so a different binding type for historyLayout would
    // throw ClassCastException.
    return (HistoryBinding)ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.historyLayout, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static HistoryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (HistoryBinding)ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.historyLayout, null, false, component);
  }

  public static HistoryBinding bind(@androidx.annotation.NonNull View view) {
    // Wraps a view already inflated from historyLayout instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HistoryBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Casts like inflate, so it depends on the view having come from historyLayout.
    return (HistoryBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.historyLayout);
  }
}
