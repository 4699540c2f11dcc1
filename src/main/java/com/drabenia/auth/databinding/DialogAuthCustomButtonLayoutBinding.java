/*
 * An abstract binding for the two-button dialog layout that exposes its cancel, confirm and
 * message views. The static inflate and bind overloads all pass through ViewDataBinding with this
 * layout's id, and when no component is given they supply the default component.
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

public abstract class DialogAuthCustomButtonLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout cancel;
    @NonNull
    public final RelativeLayout confirm;
    @NonNull
    public final TextView message;

    /**
     * The views arrive already looked up by the concrete subclass, and _localFieldCount tells the
     * base class how many observable fields it tracks.
     */
    protected DialogAuthCustomButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout cancel
            , RelativeLayout confirm
            , TextView message
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.message = message;
    }

    @NonNull
    public static DialogAuthCustomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, so the layout is built with a null parent and is
        // not attached to anything.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAuthCustomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is not added to any
        // container and no parent layout params apply to it.
        return ViewDataBinding.<DialogAuthCustomButtonLayoutBinding>inflateInternal(inflater, R.layout.dialog_auth_custom_button_layout, null, false, component);
    }

    @NonNull
    public static DialogAuthCustomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and keeps the caller's choice of parent and attachment.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAuthCustomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogAuthCustomButtonLayoutBinding>inflateInternal(inflater, R.layout.dialog_auth_custom_button_layout, root, attachToRoot, component);
    }

    /**
     * The view must be the root of this layout, because the base lookup is keyed on the layout id
     * and the result is cast to this type.
     */
    public static DialogAuthCustomButtonLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAuthCustomButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogAuthCustomButtonLayoutBinding) ViewDataBinding.bind(component, view, R.layout.dialog_auth_custom_button_layout);
    }
}
