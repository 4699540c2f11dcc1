/*
 * Gives typed access to the message and title text views of the dialog message layout, plus the
 * NewBookMarkViewModel bound to them. An implementing class supplies setViewModel. The inflate
 * methods create a new view tree and the bind methods wrap an existing one, all ending in the data
 * binding library with the dialogMessageLayout resource. They use the default binding component
 * when none is given.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel;

public abstract class DialogMessageBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final TextView message;

  @androidx.annotation.NonNull
  public final TextView title;

  /**
   * Null until an implementation's setViewModel stores a model.
   */
  @androidx.databinding.Bindable
  protected NewBookMarkViewModel viewModel;

  protected DialogMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, TextView title) {
    // The super constructor runs before the two views are assigned, so they are null during that
    // call.
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.title = title;
  }

  public abstract void setViewModel(@androidx.annotation.Nullable NewBookMarkViewModel viewModel);

  @androidx.annotation.Nullable
  public NewBookMarkViewModel getViewModel() {
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static DialogMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, via the two-argument overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DialogMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout parameters, and attachToRoot decides whether the view is
    // added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static DialogMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Casts to DialogMessageBinding, so a binding of another type for this layout would throw
    // ClassCastException.
    return (DialogMessageBinding)ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialogMessageLayout, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static DialogMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (DialogMessageBinding)ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialogMessageLayout, null, false, component);
  }

  public static DialogMessageBinding bind(@androidx.annotation.NonNull View view) {
    // Binds a view already inflated from dialogMessageLayout instead of creating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMessageBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (DialogMessageBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialogMessageLayout);
  }
}
