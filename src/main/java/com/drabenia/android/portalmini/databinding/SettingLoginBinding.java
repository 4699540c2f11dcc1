/*
 * Holds references to the views of the login-info settings screen: a root frame, a login id label
 * inside its own layout, a logout button container and a custom title bar. It also carries a
 * bindable account view model. Static factories inflate activity_setting_login_info or bind a view
 * from it, using the default binding component unless a caller passes one. A concrete subclass
 * implements setViewModel, and getViewModel returns whatever that subclass stored.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class SettingLoginBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout frameRoot;
    @androidx.annotation.NonNull
    public final android.widget.TextView settingLoginId;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout settingLoginIdLayout;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingLogoutBtn;
    /**
     * This is a project-specific view type, so the layout must declare exactly this class at that
     * id for the subclass's cast to succeed.
     */
    @androidx.annotation.NonNull
    public final com.drabenia.android.portalmini.presentation.view.SettingTitleBar settingTitleBar;
    // variables
    @androidx.databinding.Bindable
    protected com.drabenia.android.portalmini.presentation.viewmodel.SettingAccountViewModel mViewModel;

    /**
     * The subclass passes the five views positionally, and each one keeps its parameter name as
     * its field name.
     */
    protected SettingLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameRoot
        , android.widget.TextView settingLoginId
        , android.widget.LinearLayout settingLoginIdLayout
        , androidx.constraintlayout.widget.ConstraintLayout settingLogoutBtn
        , com.drabenia.android.portalmini.presentation.view.SettingTitleBar settingTitleBar
        ) {
        // The local field count sets how many observable fields the parent can track listeners
        // for.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameRoot = frameRoot;
        this.settingLoginId = settingLoginId;
        this.settingLoginIdLayout = settingLoginIdLayout;
        this.settingLogoutBtn = settingLogoutBtn;
        this.settingTitleBar = settingTitleBar;
    }
    /**
     * Abstract, so the subclass implementation decides how a new model reaches mViewModel and
     * whether the views refresh.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.SettingAccountViewModel viewModel);
    @androidx.annotation.Nullable
    public com.drabenia.android.portalmini.presentation.viewmodel.SettingAccountViewModel getViewModel() {
        return mViewModel;
    }
    @androidx.annotation.NonNull
    public static SettingLoginBinding inflateLayout(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Supplies the default component and defers to the deprecated overload.
        return inflateLayoutWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static SettingLoginBinding inflateLayoutWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated without a parent and not attached, so the caller must give the root a place in
        // the view tree.
        return (SettingLoginBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_setting_login_info, null, false, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static SettingLoginBinding inflateLayoutAttached(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Lets the caller give a parent and decide whether the root is added to it immediately.
        return inflateLayoutAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static SettingLoginBinding inflateLayoutAttachedWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A non-null root supplies layout params to the inflated root even when attachToRoot is
        // false.
        return (SettingLoginBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_setting_login_info, root, attachToRoot, bindingComponent);
    }
    public static SettingLoginBinding bindView(@androidx.annotation.NonNull View view) {
        // Binds an existing view from activity_setting_login_info instead of inflating a new one.
        return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingLoginBinding bindViewWithComponent(@androidx.annotation.NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the binding mapped to this layout id is a SettingLoginBinding.
        return (SettingLoginBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.activity_setting_login_info);
    }
}
