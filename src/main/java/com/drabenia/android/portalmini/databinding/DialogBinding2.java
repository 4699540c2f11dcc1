/*
 * Gives typed access to the five views of the ad_dialog layout and creates or attaches that
 * binding. Each inflate and bind overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one. That overload
 * passes ad_dialog to ViewDataBinding and casts the result back to DialogBinding2. A subclass
 * supplies the views to the protected constructor, which stores them in final fields, so they stay
 * fixed for the binding's life.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public abstract class DialogBinding2 extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout adContainer;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout btnContainer;
    @androidx.annotation.NonNull
    public final android.widget.TextView btnNegative;
    @androidx.annotation.NonNull
    public final android.widget.TextView btnPositive;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;
    protected DialogBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adContainer
        , android.widget.LinearLayout btnContainer
        , android.widget.TextView btnNegative
        , android.widget.TextView btnPositive
        , android.widget.LinearLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.btnContainer = btnContainer;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        // The constructor parameter named root is stored as rootLayout; _root above is a separate
        // view, handed to ViewDataBinding.
        this.rootLayout = root;
    }
    @androidx.annotation.NonNull
    public static DialogBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static DialogBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static DialogBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the inflated view comes back unattached, so
        // the caller must add it to a hierarchy itself.
        return (DialogBinding2)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.ad_dialog, null, false, bindingComponent);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static DialogBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, LayoutInflater adds the inflated view to
        // root; when it is false, root only supplies layout parameters.
        return (DialogBinding2)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.ad_dialog, root, attachToRoot, bindingComponent);
    }
    public static DialogBinding2 bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogBinding2 bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // Reuses an existing view as the layout's root instead of inflating; the cast assumes the
        // binding found for ad_dialog is a DialogBinding2.
        return (DialogBinding2)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.ad_dialog);
    }
}
