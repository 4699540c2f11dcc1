/*
 * Gives typed access to R.layout.dialog_custom_multi_layout: two RelativeLayout containers that
 * act as buttons, their title TextViews, and the message and description texts. Static factories
 * either inflate that layout or bind a view inflated from it. The plain forms insert
 * DataBindingUtil.getDefaultComponent() and delegate to the component-taking forms, which call the
 * ViewDataBinding base with the fixed layout id and cast the result. Instances always come from a
 * subclass that passes the views into the protected constructor.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.drabenia.android.portalmini.R;

/**
 * View references for R.layout.dialog_custom_multi_layout. Each field is assigned once in the constructor and
 * is final.
 */
public abstract class ConfirmDialogBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout cancelButton;

    @NonNull
    public final TextView cancelTitle;

    @NonNull
    public final RelativeLayout confirmButton;

    @NonNull
    public final TextView confirmTitle;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView message;

    /**
     * The count, root and component go to ViewDataBinding first. The views then land in their
     * final fields unchanged, so the subclass must supply the matching view for each parameter
     * position.
     */
    protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout cancelButton, TextView cancelTitle, RelativeLayout confirmButton,
            TextView confirmTitle, TextView description, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.cancelTitle = cancelTitle;
        this.confirmButton = confirmButton;
        this.confirmTitle = confirmTitle;
        this.description = description;
        this.message = message;
    }

    /**
     * Uses a null parent and does not attach, so the caller must add the returned root to a window
     * or container itself.
     */
    @NonNull
    public static ConfirmDialogBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayoutWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a root with attachToRoot false still lets the inflater take layout params from root
     * without adding the view to it.
     */
    @NonNull
    public static ConfirmDialogBinding inflateLayoutWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateLayoutWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ConfirmDialogBinding inflateLayoutWithRootAndComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        // All factories end here or in bind, always with R.layout.dialog_custom_multi_layout, so the cast
        // matches that layout's binding.
        return (ConfirmDialogBinding)inflateInternal(inflater, R.layout.dialog_custom_multi_layout, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ConfirmDialogBinding inflateLayoutWithComponent(
            @NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (ConfirmDialogBinding)inflateInternal(inflater, R.layout.dialog_custom_multi_layout, null, false, _bindingComponent);
    }

    public static ConfirmDialogBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConfirmDialogBinding bindViewWithComponent(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // view must come from an inflated R.layout.dialog_custom_multi_layout, since the result is cast to
        // this type.
        return (ConfirmDialogBinding)bind(_bindingComponent, view, R.layout.dialog_custom_multi_layout);
    }
}
