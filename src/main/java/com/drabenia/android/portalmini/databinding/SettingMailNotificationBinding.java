/*
 * Declares typed handles to the nineteen views of the setting_mail_notification layout, among them
 * a receive switch, a radio group with receive-all and receive-friend options, and a title bar,
 * plus a bindable NotificationToggleViewModel slot. Each static inflate and bind factory routes to
 * ViewDataBinding with that single layout id, and the framework supplies the concrete subclass.
 * That subclass implements setViewModel, and getViewModel only reflects what that implementation
 * writes into viewModel. Callers keep the returned instance and reach views through its final
 * fields rather than looking them up by id.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.portalmini.presentation.view.SettingTitleBar;
import com.drabenia.android.portalmini.presentation.viewmodel.NotificationToggleViewModel;

public abstract class SettingMailNotificationBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Parameter names carry item and settingMailNotification prefixes that the matching fields drop;
   * for example itemReceiveAllDivider is stored as receiveAllDivider and
   * settingMailNotificationReceiveSwitch as mailNotificationReceiveSwitch, so the subclass must
   * pass views in this exact positional order.
   */
  protected SettingMailNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      View itemReceiveAllDivider, ConstraintLayout itemReceiveAllLayout,
      View itemReceiveFriendDivider, ConstraintLayout itemReceiveFriendLayout,
      RadioGroup radioGroup, RadioButton radioReceiveAll, RadioButton radioReceiveFriend,
      TextView receiveAllText, TextView receiveFriendText, ImageView settingMailIcon,
      LinearLayout settingMailNotificationGuideLayout,
      LinearLayout settingMailNotificationLayout,
      TextView settingMailNotificationMessageAlarm,
      TextView settingMailNotificationMessageFriend, TextView settingMailNotificationReceive,
      TextView settingMailNotificationReceiveGuide,
      ConstraintLayout settingMailNotificationReceiveLayout,
      CheckBox settingMailNotificationReceiveSwitch, SettingTitleBar settingTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.receiveAllDivider = itemReceiveAllDivider;
    this.receiveAllLayout = itemReceiveAllLayout;
    this.receiveFriendDivider = itemReceiveFriendDivider;
    this.receiveFriendLayout = itemReceiveFriendLayout;
    this.radioGroup = radioGroup;
    this.radioReceiveAll = radioReceiveAll;
    this.radioReceiveFriend = radioReceiveFriend;
    this.receiveAllText = receiveAllText;
    this.receiveFriendText = receiveFriendText;
    this.settingMailIcon = settingMailIcon;
    this.mailNotificationGuideLayout = settingMailNotificationGuideLayout;
    this.mailNotificationLayout = settingMailNotificationLayout;
    this.mailNotificationMessageAlarm = settingMailNotificationMessageAlarm;
    this.mailNotificationMessageFriend = settingMailNotificationMessageFriend;
    this.mailNotificationReceive = settingMailNotificationReceive;
    this.mailNotificationReceiveGuide = settingMailNotificationReceiveGuide;
    this.mailNotificationReceiveLayout = settingMailNotificationReceiveLayout;
    this.mailNotificationReceiveSwitch = settingMailNotificationReceiveSwitch;
    this.settingTitleBar = settingTitleBar;
  }

  @androidx.annotation.NonNull
  public final View receiveAllDivider;

  @androidx.annotation.NonNull
  public final ConstraintLayout receiveAllLayout;

  @androidx.annotation.NonNull
  public final View receiveFriendDivider;

  @androidx.annotation.NonNull
  public final ConstraintLayout receiveFriendLayout;

  @androidx.annotation.NonNull
  public final RadioGroup radioGroup;

  @androidx.annotation.NonNull
  public final RadioButton radioReceiveAll;

  @androidx.annotation.NonNull
  public final RadioButton radioReceiveFriend;

  @androidx.annotation.NonNull
  public final TextView receiveAllText;

  @androidx.annotation.NonNull
  public final TextView receiveFriendText;

  @androidx.annotation.NonNull
  public final ImageView settingMailIcon;

  @androidx.annotation.NonNull
  public final LinearLayout mailNotificationGuideLayout;

  @androidx.annotation.NonNull
  public final LinearLayout mailNotificationLayout;

  @androidx.annotation.NonNull
  public final TextView mailNotificationMessageAlarm;

  @androidx.annotation.NonNull
  public final TextView mailNotificationMessageFriend;

  @androidx.annotation.NonNull
  public final TextView mailNotificationReceive;

  @androidx.annotation.NonNull
  public final TextView mailNotificationReceiveGuide;

  @androidx.annotation.NonNull
  public final ConstraintLayout mailNotificationReceiveLayout;

  @androidx.annotation.NonNull
  public final CheckBox mailNotificationReceiveSwitch;

  @androidx.annotation.NonNull
  public final SettingTitleBar settingTitleBar;

  /**
   * Marked Bindable so data binding generates a property id for it, and protected so the concrete
   * subclass's setViewModel can assign it.
   */
  @androidx.databinding.Bindable
  protected NotificationToggleViewModel viewModel;

  /**
   * Left to the concrete subclass; the annotation allows null, so an implementation has to cope
   * with a missing model.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable NotificationToggleViewModel viewModel);

  /**
   * Returns whatever the subclass last stored, or null before any model has been set.
   */
  @androidx.annotation.Nullable
  public NotificationToggleViewModel getViewModel() {
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static SettingMailNotificationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Shorter overload that supplies DataBindingUtil's default component, which may be null.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SettingMailNotificationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Inflates detached from any parent (null root, attachToRoot false), so no container layout
    // parameters are applied.
    return ((SettingMailNotificationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.setting_mail_notification, null, false, component));
  }

  @androidx.annotation.NonNull
  public static SettingMailNotificationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; root and attachToRoot
    // pass through unchanged.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SettingMailNotificationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // With a non-null root and attachToRoot true the inflated layout is added to root; with
    // attachToRoot false root only supplies layout parameters.
    return ((SettingMailNotificationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.setting_mail_notification, root, attachToRoot, component));
  }

  public static SettingMailNotificationBinding bind(@androidx.annotation.NonNull View view) {
    // Binds an existing view hierarchy using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingMailNotificationBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for a view already inflated from setting_mail_notification instead of
    // inflating it again.
    return (SettingMailNotificationBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.setting_mail_notification);
  }
}
