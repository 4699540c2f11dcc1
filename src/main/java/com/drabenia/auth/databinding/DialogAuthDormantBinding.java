/*
 * An abstract binding for the dormant-account dialog layout. It exposes no views and holds a
 * single AuthDormantViewModel variable whose setter a subclass must supply. The inflate and bind
 * overloads go through ViewDataBinding with this layout's id, using the default component when
 * none is given.
 */
package com.drabenia.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.auth.R;
import com.drabenia.auth.presentation.viewmodel.AuthDormantViewModel;

public abstract class DialogAuthDormantBinding extends ViewDataBinding {

    @Bindable
    protected AuthDormantViewModel mViewModel;

    /**
     * Takes no view arguments, because this layout exposes no named views.
     */
    protected DialogAuthDormantBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogAuthDormantBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAuthDormantBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false leave the root detached from any container.
        return ViewDataBinding.<DialogAuthDormantBinding>inflateInternal(inflater, R.layout.dialog_auth_dormant, null, false, component);
    }

    @NonNull
    public static DialogAuthDormantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAuthDormantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogAuthDormantBinding>inflateInternal(inflater, R.layout.dialog_auth_dormant, root, attachToRoot, component);
    }

    /**
     * The view must be the root of this layout for the cast to this type to hold.
     */
    public static DialogAuthDormantBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAuthDormantBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogAuthDormantBinding) ViewDataBinding.bind(component, view, R.layout.dialog_auth_dormant);
    }

    /**
     * Returns null before any view model has been set.
     */
    @Nullable
    public AuthDormantViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * A subclass must store the model and trigger a rebind so the layout reflects it.
     */
    public abstract void setViewModel(@Nullable AuthDormantViewModel ViewModel);
}
