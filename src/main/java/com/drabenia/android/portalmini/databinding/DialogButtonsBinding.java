/*
 * Abstract data-binding class for a layout with two RelativeLayouts, button and close, which the
 * constructor sets once. Callers get an instance from the static inflate or bindView overloads.
 * Each overload that takes no component fills in DataBindingUtil's default and delegates to the
 * next. Every chain ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * setting_browser_clear_default layout id.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Abstract binding for R.layout.setting_browser_clear_default. It exposes two RelativeLayouts and declares no
 * variables.
 */
public abstract class DialogButtonsBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout button;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout close;
    protected DialogButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout button
        , android.widget.RelativeLayout close
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.close = close;
    }




    /**
     * Common entry point; it passes the default component to the four-argument overload. When
     * attachToRoot is false, root only supplies layout parameters, and the returned root view is
     * not added to it.
     */
    @androidx.annotation.NonNull
    public static DialogButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated()
    @androidx.annotation.NonNull
    public static DialogButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.setting_browser_clear_default, root, attachToRoot, bindingComponent);

    }
    @Deprecated()
    @androidx.annotation.NonNull
    public static DialogButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the inflated root gets no layout
        // parameters from a container.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.setting_browser_clear_default, null, false, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static DialogButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogButtonsBinding bindView(@androidx.annotation.NonNull View view) {
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * @param bindingComponent The custom binding component to use.
     * @param view             The root view of the inflated layout.  Cannot be null.
     * @deprecated Prefer calling {@link #bindView(View)}, which uses the default binding component.
     */
    @Deprecated()
    public static DialogButtonsBinding bindView(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast assumes view is the root of setting_browser_clear_default, the layout id that
        // bind is given.
        return (DialogButtonsBinding) androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.setting_browser_clear_default);
    }



}
