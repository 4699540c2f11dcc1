/*
 * An abstract binding for the single-button dialog layout that exposes its confirm and message
 * views. The inflate and bind overloads go through ViewDataBinding with this layout's id and fall
 * back to the default component when none is given.
 */
package com.drabenia.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.auth.R;

public abstract class DialogAuthCustomSingleButtonLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout confirm;
    @NonNull
    public final TextView message;

    /**
     * The concrete subclass passes the looked-up views here, along with the number of observable
     * fields the base class should track.
     */
    protected DialogAuthCustomSingleButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout confirm
            , TextView message
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
        this.message = message;
    }

    @NonNull
    public static DialogAuthCustomSingleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component on, so the view is inflated with no parent and is not
        // attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAuthCustomSingleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false leave the root detached, and no parent layout
        // params are applied to it.
        return ViewDataBinding.<DialogAuthCustomSingleButtonLayoutBinding>inflateInternal(inflater, R.layout.dialog_auth_custom_single_button_layout, null, false, component);
    }

    @NonNull
    public static DialogAuthCustomSingleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Only the component is defaulted; the caller's parent and attach choice are kept.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAuthCustomSingleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogAuthCustomSingleButtonLayoutBinding>inflateInternal(inflater, R.layout.dialog_auth_custom_single_button_layout, root, attachToRoot, component);
    }

    /**
     * Expects the root view of this layout, since the base lookup uses the layout id and the
     * result is cast to this type.
     */
    public static DialogAuthCustomSingleButtonLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAuthCustomSingleButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogAuthCustomSingleButtonLayoutBinding) ViewDataBinding.bind(component, view, R.layout.dialog_auth_custom_single_button_layout);
    }
}
