/*
 * Typed handle for the dialog_close layout, holding its two RelativeLayout views, buttonView and
 * closeView. Instances come from inflate or bind overloads that all resolve to ViewDataBinding
 * calls with the dialog_close layout id. When the caller supplies no component, DataBindingUtil's
 * default one is used. There are no bindable variables.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.ResourceIds;

public abstract class DialogCloseBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout buttonView;

    @NonNull
    public final RelativeLayout closeView;

    /**
     * Stores the two views exactly as the subclass found them. Both fields are final and NonNull,
     * so the subclass must pass views that are not null.
     */
    protected DialogCloseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout buttonView, RelativeLayout closeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonView = buttonView;
        this.closeView = closeView;
    }

    /**
     * Shortcut to the two-argument bind, using the default component.
     */
    public static DialogCloseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCloseBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind for the dialog_close layout to this type.
        return (DialogCloseBinding) ViewDataBinding.bind(component, view, ResourceIds.LayoutIds.dialog_close);
    }

    @NonNull
    public static DialogCloseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root and attachToRoot are passed through to inflateInternal unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (DialogCloseBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.dialog_close,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false returns the layout unattached to any parent.
        return (DialogCloseBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.dialog_close,
                null, false, component);
    }

}
