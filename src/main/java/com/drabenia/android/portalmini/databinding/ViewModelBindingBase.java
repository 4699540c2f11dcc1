/*
 * Declares a binding for the view_model layout with no view fields, only a bindable
 * CacheViewModel. The static factories inflate that layout or bind to an existing view, using
 * DataBindingUtil.getDefaultComponent() unless a component is given. A subclass supplies
 * setViewModel, and getViewModel returns the protected field.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.presentation.viewmodel.CacheViewModel;

public abstract class ViewModelBindingBase extends ViewDataBinding {

    /**
     * Nothing here assigns this field, so it is null until a subclass's setViewModel or other code
     * writes it.
     */
    @Bindable
    protected CacheViewModel viewModel;

    /**
     * Takes no views, only the component, the root and the count of observed local fields passed
     * on to ViewDataBinding.
     */
    protected ViewModelBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ViewModelBindingBase inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewModelBindingBase inflateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewModelBindingBase inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the returned root is detached and has no parent layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.view_model, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ViewModelBindingBase inflateViewWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.view_model, root, attachToRoot,
                bindingComponent);
    }

    public static ViewModelBindingBase bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewModelBindingBase bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated view_model layout, because the result is cast
        // to this type.
        return (ViewModelBindingBase) ViewDataBinding.bind(bindingComponent, view, ResourceIds.LayoutIds.view_model);
    }
    public abstract void setViewModel(@Nullable CacheViewModel viewModel);
    @Nullable
    public CacheViewModel getViewModel() {
        return viewModel;
    }
}
