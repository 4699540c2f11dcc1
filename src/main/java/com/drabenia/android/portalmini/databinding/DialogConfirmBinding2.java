/*
 * Holds typed references to the five views of a two-button confirm layout: two clickable
 * containers, their title texts, and a message text. It declares no bindable variables. Its static
 * factories inflate or bind that layout through the data binding base class and cast the result to
 * this type. The fields are final and set once by the constructor from views a subclass has
 * already located.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class DialogConfirmBinding2 extends androidx.databinding.ViewDataBinding {

  @androidx.annotation.NonNull
  public final RelativeLayout cancel;

  @androidx.annotation.NonNull
  public final TextView cancelTitle;

  @androidx.annotation.NonNull
  public final RelativeLayout confirm;

  @androidx.annotation.NonNull
  public final TextView confirmTitle;

  @androidx.annotation.NonNull
  public final TextView message;

  /**
   * The subclass maps the views and passes them here; each one is stored unchanged in its matching
   * field.
   */
  protected DialogConfirmBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cancel, TextView cancelTitle, RelativeLayout confirm, TextView confirmTitle,
      TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.cancelTitle = cancelTitle;
    this.confirm = confirm;
    this.confirmTitle = confirmTitle;
    this.message = message;
  }

  /**
   * Uses the default binding component and returns a tree that is not attached to any parent.
   */
  @androidx.annotation.NonNull
  public static DialogConfirmBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DialogConfirmBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inflate overloads all reach inflateInternal with the dialog_confirm2 resource; the cast
   * depends on that layout being bound to this type.
   */
  @androidx.annotation.NonNull
  @Deprecated
  public static DialogConfirmBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (DialogConfirmBinding2)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialog_confirm2, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static DialogConfirmBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (DialogConfirmBinding2)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialog_confirm2, null, false, component);
  }

  /**
   * For a tree already inflated from the same layout, using the default binding component.
   */
  public static DialogConfirmBinding2 bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmBinding2 bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (DialogConfirmBinding2)androidx.databinding.ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialog_confirm2);
  }
}
