/*
 * Gives typed, public access to four views of the about layout and holds the AppInfoViewModel
 * bound to them. An implementing class supplies setViewModel. The static inflate methods create a
 * new view tree and the bind methods wrap an existing one. All of them go through the data binding
 * library with the aboutLayout resource, and they use the default binding component when none is
 * passed.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.viewmodel.AppInfoViewModel;

public abstract class AboutBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final RelativeLayout button;

  @androidx.annotation.NonNull
  public final TextView buttonText;

  @androidx.annotation.NonNull
  public final CheckBox serviceImprovementSwitch;

  @androidx.annotation.NonNull
  public final TextView version;

  /**
   * Stays null until the implementing class's setViewModel stores a model, and getViewModel hands
   * it back as it is.
   */
  @androidx.databinding.Bindable
  protected AppInfoViewModel viewModel;

  protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout button, TextView buttonText, CheckBox serviceImprovementSwitch,
      TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.buttonText = buttonText;
    this.serviceImprovementSwitch = serviceImprovementSwitch;
    this.version = version;
  }

  /**
   * In the implementing class, this stores the model, marks it dirty and schedules a rebind. A
   * null model is accepted.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable AppInfoViewModel viewModel);

  @androidx.annotation.Nullable
  public AppInfoViewModel getViewModel() {
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static AboutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so the view is inflated with no parent and is not
    // attached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static AboutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout parameters to the inflater, and attachToRoot decides whether
    // the new view is also added to that root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static AboutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The result is cast to AboutBinding, so a binding of any other type created for aboutLayout
    // would throw ClassCastException.
    return (AboutBinding)ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.aboutLayout, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static AboutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same path as the four-argument form, with the root fixed to null and attaching turned off.
    return (AboutBinding)ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.aboutLayout, null, false, component);
  }

  public static AboutBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Wraps a view already inflated from aboutLayout instead of inflating a new one, and casts the
    // result as inflate does.
    return (AboutBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.aboutLayout);
  }
}
