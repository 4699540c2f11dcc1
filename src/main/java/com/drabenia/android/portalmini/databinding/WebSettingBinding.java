/*
 * Holds four views of the web settings layout, among them a SeekBar and a WebView, plus a bindable
 * TextSizeViewModel. The static factories inflate web_setting_layout or bind an existing view
 * through ViewDataBinding. Overloads without a component use DataBindingUtil's default one.
 * setViewModel is abstract, so a subclass stores the model and applies it to these views, while
 * getViewModel returns the stored field.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.presentation.view.SettingTitleBar;
import com.drabenia.android.portalmini.presentation.viewmodel.TextSizeViewModel;

public abstract class WebSettingBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final SeekBar seekBar;
    @androidx.annotation.NonNull
    public final TextView resultText;
    @androidx.annotation.NonNull
    public final SettingTitleBar settingTitleBar;
    // variables
    @androidx.databinding.Bindable
    protected TextSizeViewModel viewModel;
    @androidx.annotation.NonNull
    public final WebView webView;

    /**
     * The views come from the subclass's mapping of the inflated tree, and none of them can be
     * reassigned afterwards.
     */
    protected WebSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SeekBar seekBar
            , TextView resultText
            , SettingTitleBar settingTitleBar
            , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.resultText = resultText;
        this.settingTitleBar = settingTitleBar;
        this.webView = webView;
    }
    //binding
    @androidx.annotation.NonNull
    public static WebSettingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static WebSettingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root still supplies layout params. With true, the inflated
        // tree is added to root at once.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static WebSettingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (WebSettingBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.web_setting_layout, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static WebSettingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Inflates without a parent and unattached, so no container layout params apply.
        return (WebSettingBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.web_setting_layout, null, false, component);
    }

    public static WebSettingBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebSettingBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
        // Binds an existing root of web_setting_layout. A view from another layout makes the cast
        // throw ClassCastException.
        return (WebSettingBinding) androidx.databinding.ViewDataBinding.bind(component, view, ResourceIds.MenuIds.web_setting_layout);
    }
    //setter
    public abstract void setViewModel(@androidx.annotation.Nullable TextSizeViewModel viewModel);
    //getter
    @androidx.annotation.Nullable
    public TextSizeViewModel getViewModel() {
        return viewModel;
    }
}
