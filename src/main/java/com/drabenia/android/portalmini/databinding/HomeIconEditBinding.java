/*
 * Holds direct references to the views of the home-icon dialog layout, along with the editor view
 * model bound to it. The static factories either inflate that layout, detached or into a given
 * parent, or attach to a view that was already inflated. Each factory falls back to the default
 * binding component when none is given and casts the result to this type. A concrete subclass
 * supplies setViewModel, and getViewModel returns whatever that subclass stored in mViewModel.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class HomeIconEditBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout homeIconBody;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout homeIconBtnCancel;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout homeIconBtnConfirm;
    @androidx.annotation.NonNull
    public final android.widget.TextView homeIconCancel;
    @androidx.annotation.NonNull
    public final android.widget.TextView homeIconConfirm;
    @androidx.annotation.NonNull
    public final android.widget.EditText homeIconEdit;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout homeIconEditor;
    @androidx.annotation.NonNull
    public final android.widget.ImageView homeIconImg;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout homeIconLayout;
    @androidx.annotation.NonNull
    public final android.widget.ImageView homeIconRemoveall;
    @androidx.annotation.NonNull
    public final android.widget.TextView homeIconTitle;
    // variables
    @androidx.databinding.Bindable
    protected com.drabenia.android.portalmini.presentation.viewmodel.HomeIconEditorViewModel mViewModel;

    /**
     * The subclass passes the views positionally in this parameter order. Swapping two arguments
     * of the same type, such as two RelativeLayouts, would compile but wire the wrong view to a
     * field.
     */
    protected HomeIconEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout homeIconBody
        , android.widget.RelativeLayout homeIconBtnCancel
        , android.widget.RelativeLayout homeIconBtnConfirm
        , android.widget.TextView homeIconCancel
        , android.widget.TextView homeIconConfirm
        , android.widget.EditText homeIconEdit
        , android.widget.RelativeLayout homeIconEditor
        , android.widget.ImageView homeIconImg
        , android.widget.RelativeLayout homeIconLayout
        , android.widget.ImageView homeIconRemoveall
        , android.widget.TextView homeIconTitle
        ) {
        // The local field count sizes the parent's table of observable-field listeners, and the
        // remaining arguments are only stored below.
        super(_bindingComponent, _root, _localFieldCount);
        this.homeIconBody = homeIconBody;
        this.homeIconBtnCancel = homeIconBtnCancel;
        this.homeIconBtnConfirm = homeIconBtnConfirm;
        this.homeIconCancel = homeIconCancel;
        this.homeIconConfirm = homeIconConfirm;
        this.homeIconEdit = homeIconEdit;
        this.homeIconEditor = homeIconEditor;
        this.homeIconImg = homeIconImg;
        this.homeIconLayout = homeIconLayout;
        this.homeIconRemoveall = homeIconRemoveall;
        this.homeIconTitle = homeIconTitle;
    }
    /**
     * Abstract here, so whether a call also schedules a rebind depends entirely on the subclass
     * implementation.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.HomeIconEditorViewModel viewModel);
    @androidx.annotation.Nullable
    public com.drabenia.android.portalmini.presentation.viewmodel.HomeIconEditorViewModel getViewModel() {
        return mViewModel;
    }
    @androidx.annotation.NonNull
    public static HomeIconEditBinding inflateLayout(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes the default component on to the deprecated overload, so both entry points inflate
        // the layout the same way.
        return inflateLayoutWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static HomeIconEditBinding inflateLayoutWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given and attachToRoot is false, so the returned root is not attached
        // anywhere. The caller must add it to a hierarchy, and it gets no layout params from a
        // parent.
        return (HomeIconEditBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.dialog_home_icon, null, false, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static HomeIconEditBinding inflateLayoutAttached(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as inflateLayout, but the caller picks the parent and whether the root is added to
        // it.
        return inflateLayoutAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static HomeIconEditBinding inflateLayoutAttachedWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When root is non-null, the inflated layout takes its layout params from root even if
        // attachToRoot is false.
        return (HomeIconEditBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.dialog_home_icon, root, attachToRoot, bindingComponent);
    }
    public static HomeIconEditBinding bindView(@androidx.annotation.NonNull View view) {
        // Binds a view that was already inflated from the dialog layout instead of inflating a new
        // one.
        return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeIconEditBinding bindViewWithComponent(@androidx.annotation.NonNull View view, @Nullable Object bindingComponent) {
        // Looks the binding up by the layout id, and the cast assumes that layout maps to this
        // binding type.
        return (HomeIconEditBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.dialog_home_icon);
    }
}
