/*
 * Exposes the views of the bottom_bar layout as non-null fields and holds a BottomBarViewModel for
 * the layout to bind against. The static inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.bottom_bar, and those
 * return the concrete subclass that implements setViewModel. Callers therefore set the model after
 * obtaining the binding and read it back through getViewModel.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel;

/**
 * 하단 고정바. 컨트롤 버튼 레이아웃임
 */
public abstract class BottomBarBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor and, being final, is never replaced, so
     * references taken from it stay valid for the binding's lifetime.
     */
    @androidx.annotation.NonNull
    public final ImageView bottomBarBack;
    @androidx.annotation.NonNull
    public final ImageView bottomBarForward;
    @androidx.annotation.NonNull
    public final ImageView bottomBarHistory;
    @androidx.annotation.NonNull
    public final ImageView bottomBarHome;
    @androidx.annotation.NonNull
    public final ImageView bottomBarMenu;
    @androidx.annotation.NonNull
    public final ImageView bottomBarRefresh;
    @androidx.annotation.NonNull
    public final ImageView bottomBarShare;
    @androidx.annotation.NonNull
    public final LinearLayout bottomBtnLayout;
    @androidx.annotation.NonNull
    public final View bottomBtnLayoutUpperLine;

    /**
     * Written by the subclass in setViewModel; null until a model is set, and getViewModel returns
     * it unchanged.
     */
    @androidx.databinding.Bindable
    protected BottomBarViewModel viewModel;

    /**
     * The subclass passes the views it located in the inflated tree; the position of each
     * argument, not the field names, decides which view lands in which field.
     */
    protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bottomBarBack, ImageView bottomBarForward, ImageView bottomBarHistory, ImageView bottomBarHome, ImageView bottomBarMenu, ImageView bottomBarRefresh, ImageView bottomBarShare, LinearLayout bottomBtnLayout, View bottomBtnLayoutUpperLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBarBack = bottomBarBack;
        this.bottomBarForward = bottomBarForward;
        this.bottomBarHistory = bottomBarHistory;
        this.bottomBarHome = bottomBarHome;
        this.bottomBarMenu = bottomBarMenu;
        this.bottomBarRefresh = bottomBarRefresh;
        this.bottomBarShare = bottomBarShare;
        this.bottomBtnLayout = bottomBtnLayout;
        this.bottomBtnLayoutUpperLine = bottomBtnLayoutUpperLine;
    }

    /**
     * Implemented by the concrete binding, which stores the model and schedules a rebind; null is
     * allowed by the annotation.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable BottomBarViewModel viewModel);

    @androidx.annotation.Nullable
    public BottomBarViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses the default binding component; with attachToRoot true the new tree is added to root,
     * otherwise root only supplies layout params and the caller adds the tree itself.
     */
    @androidx.annotation.NonNull
    public static BottomBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the returned root has no container layout params until it is
     * added to one.
     */
    @androidx.annotation.NonNull
    public static BottomBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the next method; the cast holds because
     * inflateInternal builds the binding for R.layout.bottom_bar.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static BottomBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (BottomBarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.bottom_bar, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static BottomBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (BottomBarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.bottom_bar, null, false, component);
    }

    /**
     * Wraps an existing view tree instead of inflating; the view must be the root of an inflated
     * bottom_bar layout.
     */
    public static BottomBarBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomBarBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (BottomBarBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.R.layout.bottom_bar);
    }
}
