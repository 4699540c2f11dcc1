/*
 * Holds references to the views of the common snackbar layout: a background, a first and second
 * text, a split view, and two action layouts each with its own action text. One action text has a
 * dark-named counterpart, and so do the first text and the action layout. This binding has no
 * bindable variable, so callers set text and visibility on these fields directly. Static factories
 * inflate common_snackbar or bind a view from it, using the default binding component unless a
 * caller passes one.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class SnackbarBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView actionButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView actionDarkButton;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout actionDarkLayout;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout actionLayout;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout snackbarBackground;
    @androidx.annotation.NonNull
    public final android.widget.TextView snackbarDarkFirstText;
    @androidx.annotation.NonNull
    public final android.widget.TextView snackbarFirstText;
    @androidx.annotation.NonNull
    public final android.widget.TextView snackbarSecondText;
    /**
     * Typed as a plain View because only its presence, size or visibility can be controlled here,
     * not any content.
     */
    @androidx.annotation.NonNull
    public final View snackbarSplit;

    /**
     * There are nine view parameters, several sharing a type, so the subclass must keep this exact
     * order or views would be stored under the wrong fields.
     */
    protected SnackbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView actionButton
        , android.widget.TextView actionDarkButton
        , android.widget.RelativeLayout actionDarkLayout
        , android.widget.RelativeLayout actionLayout
        , android.widget.RelativeLayout snackbarBackground
        , android.widget.TextView snackbarDarkFirstText
        , android.widget.TextView snackbarFirstText
        , android.widget.TextView snackbarSecondText
        , View snackbarSplit
        ) {
        // Nothing here is observed, so the count passed on only sizes the parent's listener table.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.actionDarkButton = actionDarkButton;
        this.actionDarkLayout = actionDarkLayout;
        this.actionLayout = actionLayout;
        this.snackbarBackground = snackbarBackground;
        this.snackbarDarkFirstText = snackbarDarkFirstText;
        this.snackbarFirstText = snackbarFirstText;
        this.snackbarSecondText = snackbarSecondText;
        this.snackbarSplit = snackbarSplit;
    }
    @androidx.annotation.NonNull
    public static SnackbarBinding inflateLayout(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes the default component into the deprecated overload so that both paths share one
        // inflation call.
        return inflateLayoutWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static SnackbarBinding inflateLayoutWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Returns a detached root with no parent. To display it, the caller must add it to some
        // container, such as a snackbar's own layout.
        return (SnackbarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.common_snackbar, null, false, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static SnackbarBinding inflateLayoutAttached(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Variant that takes a parent and lets the caller choose whether to attach the inflated
        // root.
        return inflateLayoutAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static SnackbarBinding inflateLayoutAttachedWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When root is given, the inflated root's layout params come from it whether or not it is
        // attached.
        return (SnackbarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.common_snackbar, root, attachToRoot, bindingComponent);
    }
    public static SnackbarBinding bindView(@androidx.annotation.NonNull View view) {
        // Binds an existing common_snackbar view instead of creating new ones.
        return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SnackbarBinding bindViewWithComponent(@androidx.annotation.NonNull View view, @Nullable Object bindingComponent) {
        // Finds the binding registered for common_snackbar, and the cast expects it to be a
        // SnackbarBinding.
        return (SnackbarBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.common_snackbar);
    }
}
