/*
 * Exposes the action and message text views and the snackBar container of
 * R.layout.activity_permission, together with a SingleEventViewModel slot. A concrete subclass
 * looks up the views, passes them to the protected constructor and implements setViewModel, and
 * SnackBarBindingImpl does this for this layout. Each static factory ends in a ViewDataBinding
 * call with that layout id, adding the default component when none is given.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.presentation.viewmodel.SingleEventViewModel;

public abstract class SnackBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout snackBar;

  /**
   * Null until setViewModel stores a model; getViewModel returns it unchanged.
   */
  @Bindable
  protected SingleEventViewModel viewModel;

  /**
   * The views are positional: action, then message, then the container.
   */
  protected SnackBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView action, TextView message, RelativeLayout snackBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.message = message;
    this.snackBar = snackBar;
  }

  public abstract void setViewModel(@Nullable SingleEventViewModel viewModel);

  @Nullable
  public SingleEventViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SnackBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SnackBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree joins root.
    return (SnackBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_permission, root,
        attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SnackBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned root has no parent, so the caller must attach it.
    return (SnackBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_permission, null,
        false, component);
  }

  public static SnackBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SnackBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps existing views; the cast expects them to come from R.layout.activity_permission.
    return (SnackBarBinding) ViewDataBinding.bind(component, view, R.layout.activity_permission);
  }
}
