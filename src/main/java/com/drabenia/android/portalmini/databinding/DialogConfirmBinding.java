/*
 * Declares the binding base for a dialog layout with a message and two buttons. It keeps final
 * references to the two button containers, their titles and the message text. It has no bindable
 * values, so the public view fields are the only way this type exposes the views. The static
 * inflate and bind overloads fill in the default binding component and hand off to the data
 * binding library. The library creates the binding for
 * R.layout.dialog_custom_single_multi_button_layout and returns it cast to this type.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.portalmini.R;

/**
 * Base binding for R.layout.dialog_custom_single_multi_button_layout holding its five views. It declares no bindable
 * variables.
 */
public abstract class DialogConfirmBinding extends androidx.databinding.ViewDataBinding{

  @androidx.annotation.NonNull
  public final RelativeLayout cancelLayout;

  @androidx.annotation.NonNull
  public final TextView cancelTitle;

  @androidx.annotation.NonNull
  public final RelativeLayout confirmLayout;

  @androidx.annotation.NonNull
  public final TextView confirmTitle;

  @androidx.annotation.NonNull
  public final TextView message;

  /**
   * The parameters cancel and confirm are stored in cancelLayout and confirmLayout; each field is
   * assigned once here and never changes.
   */
  protected DialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cancel, TextView cancelTitle, RelativeLayout confirm,
      TextView confirmTitle, TextView message) {
    // Hands the component, root and local field count to ViewDataBinding before any view field is
    // set, as the super call must come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelLayout = cancel;
    this.cancelTitle = cancelTitle;
    this.confirmLayout = confirm;
    this.confirmTitle = confirmTitle;
    this.message = message;
  }

  /**
   * Produces a detached root, because the parent passed on is null and attachToRoot is false.
   */
  @androidx.annotation.NonNull
  public static DialogConfirmBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component instead of the default one.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static DialogConfirmBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable java.lang.Object component) {
    // The cast holds because the library returns the binding it builds for this layout id.
    return (DialogConfirmBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_custom_single_multi_button_layout, null, false, component);
  }

  /**
   * A null root makes attachToRoot have no effect, which matches the single-argument form.
   */
  @androidx.annotation.NonNull
  public static DialogConfirmBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout into the given parent with the given binding component instead of the
   * default one.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static DialogConfirmBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable java.lang.Object component) {
    return (DialogConfirmBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_custom_single_multi_button_layout, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from the dialog layout rather than inflating a new one.
   */
  public static DialogConfirmBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view with the given binding component instead of the default one.
   */
  @Deprecated
  public static DialogConfirmBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable java.lang.Object component) {
    // Calls ViewDataBinding's protected static bind with the component first and the layout id
    // last, so the library knows which binding to create for the view.
    return (DialogConfirmBinding)bind(component, view, R.layout.dialog_custom_single_multi_button_layout);
  }
}
