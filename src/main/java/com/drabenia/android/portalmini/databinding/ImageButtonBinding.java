/*
 * Holds references to two image views, one exposed as button and one as imageSource, found in the
 * page_multi_browser layout, and carries a bindable home view model. Static factories inflate that
 * layout or bind an existing view, using the default binding component unless a caller passes one.
 * The concrete subclass implements setViewModel, and getViewModel returns the value it stored, or
 * null before that.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class ImageButtonBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.ImageView button;
    @androidx.annotation.NonNull
    public final android.widget.ImageView imageSource;
    // variables
    @androidx.databinding.Bindable
    protected com.drabenia.android.portalmini.presentation.viewmodel.HomeViewModel mViewModel;

    /**
     * The second image view arrives as src and is stored in imageSource, so callers reach it under
     * that field name.
     */
    protected ImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView button
        , android.widget.ImageView src
        ) {
        // The local field count sizes the parent's observable-field listener table, and both views
        // are only stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageSource = src;
    }
    /**
     * Implemented by the subclass, which decides how the new model reaches mViewModel and the
     * views.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.HomeViewModel viewModel);
    @androidx.annotation.Nullable
    public com.drabenia.android.portalmini.presentation.viewmodel.HomeViewModel getViewModel() {
        return mViewModel;
    }
    @androidx.annotation.NonNull
    public static ImageButtonBinding inflateLayout(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Delegates with the default component, which keeps the deprecated overload as the single
        // inflation path.
        return inflateLayoutWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static ImageButtonBinding inflateLayoutWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and without attaching, so the caller must place the returned
        // root in a hierarchy.
        return (ImageButtonBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.page_multi_browser, null, false, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static ImageButtonBinding inflateLayoutAttached(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Lets the caller supply a parent and choose whether the inflated root is added to it.
        return inflateLayoutAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static ImageButtonBinding inflateLayoutAttachedWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ImageButtonBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.page_multi_browser, root, attachToRoot, bindingComponent);
    }
    public static ImageButtonBinding bindView(@androidx.annotation.NonNull View view) {
        // Wraps an already inflated page_multi_browser view instead of creating new views.
        return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageButtonBinding bindViewWithComponent(@androidx.annotation.NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the binding registered for page_multi_browser being an
        // ImageButtonBinding.
        return (ImageButtonBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.page_multi_browser);
    }
}
