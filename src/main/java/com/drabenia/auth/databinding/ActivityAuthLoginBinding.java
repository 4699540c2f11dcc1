/*
 * Abstract data binding for the activity_auth_login layout. It holds typed references to the
 * layout's views, including the nested ViewAuthCaptchaBinding, plus two bindable variables: a
 * LoginViewModel and a CaptchaViewModel. The static inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, all with
 * R.layout.activity_auth_login; those without a component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies both setters.
 */
package com.drabenia.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.auth.R;
import com.drabenia.auth.presentation.viewmodel.CaptchaViewModel;
import com.drabenia.auth.presentation.viewmodel.LoginViewModel;

public abstract class ActivityAuthLoginBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final WebView loginAdWebview;

  @NonNull
  public final RelativeLayout loginButton;

  @NonNull
  public final RelativeLayout loginCaptcha;

  @NonNull
  public final CheckBox loginCheckbox;

  @NonNull
  public final LinearLayout loginError;

  @NonNull
  public final TextView loginErrorMessage;

  @NonNull
  public final EditText loginIdEditor;

  @NonNull
  public final EditText loginPwEditor;

  @NonNull
  public final ConstraintLayout loginRootView;

  @NonNull
  public final View underlineId;

  @NonNull
  public final View underlinePw;

  /**
   * The included captcha view has a binding of its own, so its child views are reached through
   * viewCaptcha rather than as fields of this class.
   */
  @NonNull
  public final ViewAuthCaptchaBinding viewCaptcha;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * Kept separately from mViewModel, so the login and captcha models can be set or replaced
   * independently; getCaptchaViewModel returns null until one is set.
   */
  @Bindable
  protected CaptchaViewModel mCaptchaViewModel;

  /**
   * Every view argument is stored unchanged in a final field. The subclass passes them from its
   * mapped bindings array, so the argument order here must match that call exactly or fields
   * receive the wrong views.
   */
  protected ActivityAuthLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adLayout, WebView loginAdWebview, RelativeLayout loginButton,
      RelativeLayout loginCaptcha, CheckBox loginCheckbox, LinearLayout loginError,
      TextView loginErrorMessage, EditText loginIdEditor, EditText loginPwEditor,
      ConstraintLayout loginRootView, View underlineId, View underlinePw,
      ViewAuthCaptchaBinding viewCaptcha) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.loginAdWebview = loginAdWebview;
    this.loginButton = loginButton;
    this.loginCaptcha = loginCaptcha;
    this.loginCheckbox = loginCheckbox;
    this.loginError = loginError;
    this.loginErrorMessage = loginErrorMessage;
    this.loginIdEditor = loginIdEditor;
    this.loginPwEditor = loginPwEditor;
    this.loginRootView = loginRootView;
    this.underlineId = underlineId;
    this.underlinePw = underlinePw;
    this.viewCaptcha = viewCaptcha;
  }

  /**
   * Implemented by the subclass, which assigns mCaptchaViewModel; the getter below only reads that
   * field.
   */
  public abstract void setCaptchaViewModel(@Nullable CaptchaViewModel captchaViewModel);

  @Nullable
  public CaptchaViewModel getCaptchaViewModel() {
    return mCaptchaViewModel;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // For example, inflate(inflater) chains to inflate(inflater, defaultComponent), which calls
    // inflateInternal with a null parent and false, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthLoginBinding>inflateInternal(inflater, R.layout.activity_auth_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, using the caller's component instead of the
    // default.
    return ViewDataBinding.<ActivityAuthLoginBinding>inflateInternal(inflater, R.layout.activity_auth_login, null, false, component);
  }

  public static ActivityAuthLoginBinding bind(@NonNull View view) {
    // Uses the default component, so this matches bind(view,
    // DataBindingUtil.getDefaultComponent()).
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_auth_login layout, since the layout id
    // passed here selects the binding class.
    return (ActivityAuthLoginBinding)bind(component, view, R.layout.activity_auth_login);
  }
}
