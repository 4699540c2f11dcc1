/*
 * Gives typed access to the dark-mode display settings layout: its three mode buttons, its title
 * bar and a bindable DarkModeViewModel. Static helpers either inflate
 * R.layout.activity_dark_mode_setting or bind an already inflated view. Each non-deprecated helper
 * forwards to a deprecated one with DataBindingUtil's default component, and that one calls
 * inflateInternal or bind from ViewDataBinding. A concrete subclass supplies setViewModel, and
 * getViewModel reads mViewModel back.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.presentation.view.SettingTitleBar;
import com.drabenia.android.portalmini.presentation.viewmodel.DarkModeViewModel;

public abstract class SettingDisplayBinding extends androidx.databinding.ViewDataBinding {

  @androidx.annotation.NonNull
  public final ImageView darkModeButton;

  @androidx.annotation.NonNull
  public final ImageView lightModeButton;

  @androidx.annotation.NonNull
  public final ImageView systemModeButton;

  @androidx.annotation.NonNull
  public final SettingTitleBar settingTitleBar;

  @androidx.databinding.Bindable
  protected DarkModeViewModel mViewModel;

  protected SettingDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView settingDisplayDarkModeBtn, ImageView settingDisplayLightModeBtn,
      ImageView settingDisplaySystemModeBtn, SettingTitleBar settingTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.darkModeButton = settingDisplayDarkModeBtn;
    this.lightModeButton = settingDisplayLightModeBtn;
    this.systemModeButton = settingDisplaySystemModeBtn;
    this.settingTitleBar = settingTitleBar;
  }

  /**
   * Left to the concrete binding class; the annotation allows null, which clears the model.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable DarkModeViewModel viewModel);

  @androidx.annotation.Nullable
  public DarkModeViewModel getViewModel() {
    return mViewModel;
  }

  @androidx.annotation.NonNull
  public static SettingDisplayBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container; use
    // inflateViewWithRoot when the parent is known.
    return inflateViewWithComponent(inflater,  DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SettingDisplayBinding inflateViewWithRoot(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithRootAndComponent(inflater, root, attachToRoot,  DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SettingDisplayBinding inflateViewWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object _bindingComponent) {
    // inflateInternal returns the general binding type, and the cast relies on this layout
    // resource producing a SettingDisplayBinding.
    return (SettingDisplayBinding)inflateInternal(inflater, R.layout.activity_dark_mode_setting, null, false, _bindingComponent);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SettingDisplayBinding inflateViewWithRootAndComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object _bindingComponent) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return (SettingDisplayBinding)inflateInternal(inflater, R.layout.activity_dark_mode_setting, root, attachToRoot, _bindingComponent);
  }

  /**
   * The view must already be inflated from R.layout.activity_dark_mode_setting, or the cast to this type can
   * fail.
   */
  public static SettingDisplayBinding bindView(@androidx.annotation.NonNull View view) {
    return bindViewWithComponent(view,  DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingDisplayBinding bindViewWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object _bindingComponent) {
    // Binds an existing view tree instead of inflating one, passing the component through to bind.
    return (SettingDisplayBinding)bind(_bindingComponent, view, R.layout.activity_dark_mode_setting);
  }
}
