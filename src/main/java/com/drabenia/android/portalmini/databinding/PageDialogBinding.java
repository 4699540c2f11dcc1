/*
 * Exposes the views of the activity_multi_browser layout, a ViewPager with header, body, empty,
 * page-info and indicator containers, and holds a HomeViewModel for the layout to bind. The static
 * inflate and bind factories route into ViewDataBinding with that layout id, which builds the
 * concrete subclass; that subclass supplies the views to the constructor and implements
 * setViewModel. Callers set the model after obtaining the binding and read it back with
 * getViewModel.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.portalmini.presentation.viewmodel.HomeViewModel;

public abstract class PageDialogBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final RelativeLayout bodyLayout;
    @androidx.annotation.NonNull
    public final TextView closeText;
    @androidx.annotation.NonNull
    public final RelativeLayout emptyLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout headLayout;
    @androidx.annotation.NonNull
    public final LinearLayout indicatorLayout;
    @androidx.annotation.NonNull
    public final LinearLayout pageInfoLayout;
    @androidx.annotation.NonNull
    public final ViewPager pager;

    /**
     * Stored as mViewModel, the field the concrete setViewModel writes; null until a model is set.
     */
    @androidx.databinding.Bindable
    protected HomeViewModel mViewModel;

    /**
     * The short parameter names map by position: body to bodyLayout, close to closeText, empty to
     * emptyLayout, head to headLayout, indicator to indicatorLayout and pageInfo to
     * pageInfoLayout.
     */
    protected PageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout body, TextView close, RelativeLayout empty, RelativeLayout head, LinearLayout indicator, LinearLayout pageInfo, ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyLayout = body;
        this.closeText = close;
        this.emptyLayout = empty;
        this.headLayout = head;
        this.indicatorLayout = indicator;
        this.pageInfoLayout = pageInfo;
        this.pager = pager;
    }

    /**
     * Implemented by the concrete binding; null is accepted per the annotation.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable HomeViewModel viewModel);

    @androidx.annotation.Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Default-component overload; with attachToRoot false the caller adds the tree itself while
     * root still supplies layout params.
     */
    @androidx.annotation.NonNull
    public static PageDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent container, so no container layout params are applied.
     */
    @androidx.annotation.NonNull
    public static PageDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static PageDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (PageDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_multi_browser, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static PageDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (PageDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_multi_browser, null, false, component);
    }

    /**
     * Wraps an already inflated activity_multi_browser tree using the default component.
     */
    public static PageDialogBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PageDialogBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_multi_browser.
        return (PageDialogBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.R.layout.activity_multi_browser);
    }
}
