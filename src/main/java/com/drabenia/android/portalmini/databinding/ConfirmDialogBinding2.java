/*
 * Abstract binding for the single-button dialog layout
 * (R.layout.dialog_custom_multi_single_button_layout). It exposes the confirm container and two
 * text views and has no bindable variables. Its static inflate and bind overloads reach
 * ViewDataBinding through the component-taking variants, and each overload without a component
 * supplies DataBindingUtil.getDefaultComponent().
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;

public abstract class ConfirmDialogBinding2 extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final RelativeLayout confirm;

  @androidx.annotation.NonNull
  public final TextView description;

  @androidx.annotation.NonNull
  public final TextView message;

  /**
   * Receives the three views already located by the concrete subclass. They stay fixed for the
   * binding's lifetime.
   */
  protected ConfirmDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout confirm, TextView description, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.description = description;
    this.message = message;
  }

  @androidx.annotation.NonNull
  public static ConfirmDialogBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ConfirmDialogBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // The view is inflated detached (null parent, no attach), so the caller must place getRoot()
    // into a window or container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_custom_multi_single_button_layout, null, false, component);
  }

  @androidx.annotation.NonNull
  public static ConfirmDialogBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ConfirmDialogBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the dialog view to root. False uses root only to resolve layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_custom_multi_single_button_layout, root, attachToRoot, component);
  }

  public static ConfirmDialogBinding2 bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmDialogBinding2 bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the binding created for this layout id is a ConfirmDialogBinding2, so the
    // view must come from that layout.
    return (ConfirmDialogBinding2)ViewDataBinding.bind(component, view, R.layout.dialog_custom_multi_single_button_layout);
  }
}
