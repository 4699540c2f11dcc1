/*
 * Abstract binding for the confirm dialog layout that holds its six views as final fields and
 * offers static factories to inflate the layout or wrap a view that is already inflated. The
 * overloads without a component fill in DataBindingUtil's default component. Both inflate paths
 * hand the layout id to ViewDataBinding.inflateInternal, which returns the concrete binding. That
 * concrete class supplies the views through the protected constructor in the parameter order
 * declared here.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.ResourceIds;

/**
 * Binding for the layout ResourceIds.MenuIds.DIALOG_POPUP_PROMPT, with six views and no variables, so there is no
 * setViewModel.
 */
public abstract class ConfirmDialogBinding4 extends ViewDataBinding {

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout confirmLayout;

  @NonNull
  public final TextView confirmTitleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  protected ConfirmDialogBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, RelativeLayout confirmLayout, TextView confirmTitleView,
      TextView descriptionView, TextView messageView, TextView titleView) {
    // The local field count is forwarded unchanged to ViewDataBinding, which uses it to track
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.confirmLayout = confirmLayout;
    this.confirmTitleView = confirmTitleView;
    this.descriptionView = descriptionView;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @NonNull
  public static ConfirmDialogBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and attachToRoot false,
    // so the returned root view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConfirmDialogBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, LayoutInflater adds the inflated layout to root; a null root gives a
    // view with no parent layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfirmDialogBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, and all of them use MenuIds.DIALOG_POPUP_PROMPT.
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.DIALOG_POPUP_PROMPT, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ConfirmDialogBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.DIALOG_POPUP_PROMPT, null, false, component);
  }

  public static ConfirmDialogBinding4 bind(@NonNull View view) {
    // Supplies the default component to the overload that does the bind and the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmDialogBinding4 bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from MenuIds.DIALOG_POPUP_PROMPT.
    return (ConfirmDialogBinding4)ViewDataBinding.bind(component, view, ResourceIds.MenuIds.DIALOG_POPUP_PROMPT);
  }
}
