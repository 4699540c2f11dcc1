/*
 * Abstract binding for the history screen layout. It exposes the delete-all control, the
 * empty-state container, the list and the main view as final fields, and it holds the
 * HistoryViewModel. The static inflate and bind factories resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the ACTIVITY_HISTORY layout id.
 * When the caller gives no component, DataBindingUtil's default one is used. The concrete subclass
 * passes in the views through the protected constructor and implements the setter, while
 * getViewModel just returns the stored field.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.presentation.viewmodel.HistoryViewModel;

/**
 * Binding for the layout ResourceIds.MenuIds.ACTIVITY_HISTORY. The generated subclass stores the views and
 * implements setViewModel, which must also mark the binding dirty.
 */
public abstract class DeleteAllListBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout deleteAll;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout mainView;

  @Bindable
  protected HistoryViewModel viewModel;

  protected DeleteAllListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout deleteAll, LinearLayout empty, RecyclerView list, RelativeLayout mainView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAll = deleteAll;
    this.empty = empty;
    this.list = list;
    this.mainView = mainView;
  }

  @NonNull
  public static DeleteAllListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeleteAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the view to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.ACTIVITY_HISTORY, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DeleteAllListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same layout id as the four-argument overload, with a null parent, so the view is returned
    // unattached.
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.ACTIVITY_HISTORY, null, false, component);
  }

  public static DeleteAllListBinding bind(@NonNull View view) {
    // Passes the default component to the overload that binds and casts.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeleteAllListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from MenuIds.ACTIVITY_HISTORY.
    return (DeleteAllListBinding)ViewDataBinding.bind(component, view, ResourceIds.MenuIds.ACTIVITY_HISTORY);
  }

  /**
   * The concrete subclass accepts null here, and its click handlers then skip their model calls.
   */
  public abstract void setViewModel(@Nullable HistoryViewModel viewModel);

  @Nullable
  public HistoryViewModel getViewModel() {
    // Null until a model has been set.
    return viewModel;
  }
}
