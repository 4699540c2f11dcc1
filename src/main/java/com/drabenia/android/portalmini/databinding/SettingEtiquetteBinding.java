/*
 * Declares the view handles and the bindable view model of the etiquette-mode settings screen,
 * plus static factories that inflate or bind its layout. A concrete subclass receives the sixteen
 * views through the protected constructor, which stores them in the final fields, and the subclass
 * supplies setViewModel. getViewModel only reads the protected field. Callers obtain an instance
 * through inflate or bind, which pass the setting_etiquette layout id to ViewDataBinding with the
 * default component unless one is given.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.view.SettingTitleBar;
import com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingEtiquetteViewModel;

public abstract class SettingEtiquetteBinding extends ViewDataBinding {
  @NonNull
  public final TextView etiquetteModeUseText;

  /**
   * The end-time and start-time groups each expose a container, a title, detail text and an arrow
   * image as separate fields.
   */
  @NonNull
  public final TextView settingEtiquetteEndtimeDetail;

  @NonNull
  public final RelativeLayout settingEtiquetteEndtimeLayout;

  @NonNull
  public final TextView settingEtiquetteEndtimeTitle;

  @NonNull
  public final ImageView settingEtiquetteEndtimeArrow;

  @NonNull
  public final LinearLayout settingEtiquetteLayout;

  @NonNull
  public final LinearLayout settingEtiquetteModeGuideLayout;

  /**
   * The mode switch is a CheckBox, so its state is read with isChecked.
   */
  @NonNull
  public final CheckBox settingEtiquetteModeSwitch;

  @NonNull
  public final TextView settingEtiquetteModeUseGuide;

  @NonNull
  public final ConstraintLayout settingEtiquetteModeUseLayout;

  @NonNull
  public final ImageView settingEtiquetteStarttimeArrow;

  @NonNull
  public final TextView settingEtiquetteStarttimeDetail;

  @NonNull
  public final RelativeLayout settingEtiquetteStarttimeLayout;

  @NonNull
  public final TextView settingEtiquetteStarttimeTitle;

  @NonNull
  public final ImageView settingMailIcon;

  @NonNull
  public final SettingTitleBar settingTitleBar;

  @Bindable
  protected NotificationSettingEtiquetteViewModel viewModel;

  /**
   * The parameter settingEtiquetteEndtimenArrow is stored in settingEtiquetteEndtimeArrow.
   * Arguments must arrive in this order because several neighbours share a type, such as the
   * TextView pairs, and a swap would compile but wire the wrong view.
   */
  protected SettingEtiquetteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView etiquetteModeUseText, TextView settingEtiquetteEndtimeDetail,
      RelativeLayout settingEtiquetteEndtimeLayout, TextView settingEtiquetteEndtimeTitle,
      ImageView settingEtiquetteEndtimenArrow, LinearLayout settingEtiquetteLayout,
      LinearLayout settingEtiquetteModeGuideLayout, CheckBox settingEtiquetteModeSwitch,
      TextView settingEtiquetteModeUseGuide, ConstraintLayout settingEtiquetteModeUseLayout,
      ImageView settingEtiquetteStarttimeArrow, TextView settingEtiquetteStarttimeDetail,
      RelativeLayout settingEtiquetteStarttimeLayout, TextView settingEtiquetteStarttimeTitle,
      ImageView settingMailIcon, SettingTitleBar settingTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etiquetteModeUseText = etiquetteModeUseText;
    this.settingEtiquetteEndtimeDetail = settingEtiquetteEndtimeDetail;
    this.settingEtiquetteEndtimeLayout = settingEtiquetteEndtimeLayout;
    this.settingEtiquetteEndtimeTitle = settingEtiquetteEndtimeTitle;
    this.settingEtiquetteEndtimeArrow = settingEtiquetteEndtimenArrow;
    this.settingEtiquetteLayout = settingEtiquetteLayout;
    this.settingEtiquetteModeGuideLayout = settingEtiquetteModeGuideLayout;
    this.settingEtiquetteModeSwitch = settingEtiquetteModeSwitch;
    this.settingEtiquetteModeUseGuide = settingEtiquetteModeUseGuide;
    this.settingEtiquetteModeUseLayout = settingEtiquetteModeUseLayout;
    this.settingEtiquetteStarttimeArrow = settingEtiquetteStarttimeArrow;
    this.settingEtiquetteStarttimeDetail = settingEtiquetteStarttimeDetail;
    this.settingEtiquetteStarttimeLayout = settingEtiquetteStarttimeLayout;
    this.settingEtiquetteStarttimeTitle = settingEtiquetteStarttimeTitle;
    this.settingMailIcon = settingMailIcon;
    this.settingTitleBar = settingTitleBar;
  }

  /**
   * Abstract here, so the write path for viewModel lives in the concrete binding; getViewModel
   * only reads the field.
   */
  public abstract void setViewModel(@Nullable NotificationSettingEtiquetteViewModel viewModel);

  @Nullable
  public NotificationSettingEtiquetteViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SettingEtiquetteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingEtiquetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingEtiquetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates setting_etiquette and returns the binding for its root, adding the
    // tree to root only when attachToRoot is true.
    return ViewDataBinding.<SettingEtiquetteBinding>inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.setting_etiquette, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SettingEtiquetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<SettingEtiquetteBinding>inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.setting_etiquette, null, false, component);
  }

  public static SettingEtiquetteBinding bind(@NonNull View view) {
    // Wraps an already inflated setting_etiquette view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingEtiquetteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that view come from setting_etiquette.
    return (SettingEtiquetteBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.setting_etiquette);
  }
}
