/*
 * Exposes the toolbar layout's back image and title text as public fields, with no bound variable.
 * The static inflate methods build a new view tree and the bind methods wrap an existing one. Each
 * goes through the data binding library with the toolbarLayout resource, using the default binding
 * component when none is given.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final ImageView back;

  @androidx.annotation.NonNull
  public final TextView title;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView title) {
    // The super constructor runs before back and title are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.title = title;
  }

  @androidx.annotation.NonNull
  public static ToolbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the two-argument overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ToolbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root gives layout parameters, and attachToRoot decides whether the view is added
    // to that root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ToolbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Casts to ToolbarBinding, so a binding of another type for toolbarLayout would throw
    // ClassCastException.
    return (ToolbarBinding)ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.toolbarLayout, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ToolbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (ToolbarBinding)ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.toolbarLayout, null, false, component);
  }

  public static ToolbarBinding bind(@androidx.annotation.NonNull View view) {
    // Wraps a view already inflated from toolbarLayout rather than inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Casts like inflate, so it depends on the view having come from toolbarLayout.
    return (ToolbarBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.toolbarLayout);
  }
}
