/*
 * Base binding for simple_layout, which declares no view fields and no variables. It only forwards
 * construction to ViewDataBinding and provides the inflate and bind factories. Each overload
 * without a component supplies DataBindingUtil's default, and every path ends in inflateInternal
 * or bind with the simple_layout id.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleLayoutBinding extends ViewDataBinding {
  protected SimpleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SimpleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the component overload below, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SimpleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SimpleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the inflated root. The tree joins root only when attachToRoot is
    // true.
    return ViewDataBinding.<SimpleLayoutBinding>inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.simple_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SimpleLayoutBinding>inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.simple_layout, null, false, component);
  }

  public static SimpleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SimpleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from simple_layout for the cast to hold.
    return (SimpleLayoutBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.simple_layout);
  }
}
