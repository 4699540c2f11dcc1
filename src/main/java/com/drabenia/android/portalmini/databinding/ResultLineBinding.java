/*
 * Gives typed access to the four views of a row in R.layout.searchactivity_listrow: the row
 * container, a relative layout, the text view and a delete icon, along with a SearchViewModel
 * slot. A concrete subclass finds the views, passes them to the protected constructor and
 * implements setViewModel. The static factories either inflate a new row or bind an existing one,
 * all ending in ViewDataBinding calls with the same layout id.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel;

public abstract class ResultLineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView resultLineListDelete;

  @NonNull
  public final RelativeLayout resultLineListRl;

  @NonNull
  public final TextView resultLineListTv;

  @NonNull
  public final LinearLayout resultLineRowList;

  /**
   * Null until the subclass's setViewModel stores a model, and getViewModel returns it without
   * checks.
   */
  @Bindable
  protected SearchViewModel viewModel;

  /**
   * The four views are positional and must match the subclass's order; final fields keep them
   * fixed afterwards.
   */
  protected ResultLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView resultLineListDelete, RelativeLayout resultLineListRl, TextView resultLineListTv,
      LinearLayout resultLineRowList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultLineListDelete = resultLineListDelete;
    this.resultLineListRl = resultLineListRl;
    this.resultLineListTv = resultLineListTv;
    this.resultLineRowList = resultLineRowList;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ResultLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ResultLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root, as when a list adapter inflates directly
    // into its container.
    return (ResultLineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.searchactivity_listrow, root,
        attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ResultLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned row is not attached anywhere.
    return (ResultLineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.searchactivity_listrow, null,
        false, component);
  }

  public static ResultLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultLineBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated row; the cast expects the view to come from
    // R.layout.searchactivity_listrow.
    return (ResultLineBinding) ViewDataBinding.bind(component, view, R.layout.searchactivity_listrow);
  }
}
