/*
 * Holds typed references to the seven views of the confirm_dialog layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in ViewDataBinding's inflateInternal or bind helper with the confirm_dialog id from
 * ResourceIds.MenuIds, and the framework builds the concrete subclass from that. The overloads
 * without a component argument fill in DataBindingUtil's default component and then delegate.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ConfirmDialogBinding5 extends androidx.databinding.ViewDataBinding {

  /**
   * The parameters cancel and confirm are stored in fields named cancelButton and confirmButton,
   * so the order of the arguments, not their names, decides which view each field holds.
   */
  protected ConfirmDialogBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cancel, TextView cancelTitle, RelativeLayout confirm, TextView confirmTitle,
      TextView description, TextView items, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancel;
    this.cancelTitle = cancelTitle;
    this.confirmButton = confirm;
    this.confirmTitle = confirmTitle;
    this.description = description;
    this.items = items;
    this.message = message;
  }

  @androidx.annotation.NonNull
  public final RelativeLayout cancelButton;

  @androidx.annotation.NonNull
  public final TextView cancelTitle;

  @androidx.annotation.NonNull
  public final RelativeLayout confirmButton;

  @androidx.annotation.NonNull
  public final TextView confirmTitle;

  @androidx.annotation.NonNull
  public final TextView description;

  @androidx.annotation.NonNull
  public final TextView items;

  @androidx.annotation.NonNull
  public final TextView message;

  @androidx.annotation.NonNull
  public static ConfirmDialogBinding5 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil, which may be null when none has
    // been set.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ConfirmDialogBinding5 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root gets no layout
    // parameters from a container; use the root overload when parent sizing matters.
    return ((ConfirmDialogBinding5)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.confirm_dialog, null, false, component));
  }

  @androidx.annotation.NonNull
  public static ConfirmDialogBinding5 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ConfirmDialogBinding5 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ((ConfirmDialogBinding5)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.confirm_dialog, root, attachToRoot, component));
  }

  public static ConfirmDialogBinding5 bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmDialogBinding5 bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Wraps a view that already shows the confirm_dialog layout instead of inflating a new one.
    return (ConfirmDialogBinding5)androidx.databinding.ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.confirm_dialog);
  }
}
