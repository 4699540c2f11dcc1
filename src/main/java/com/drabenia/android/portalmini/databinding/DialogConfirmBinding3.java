/*
 * Holds the seven views of the dialog_confirm layout as public final fields for a concrete
 * subclass to fill: a title, a message and a description text, plus confirm and cancel buttons
 * that each have a title text. The static factories either inflate that layout through
 * ViewDataBinding.inflateInternal or attach to an already inflated view through
 * ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

import com.drabenia.android.portalmini.ResourceIds;

public abstract class DialogConfirmBinding3 extends ViewDataBinding {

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
    @NonNull
    public final TextView title;

    /**
     * Subclasses must pass the views in this parameter order. The parameters cancel and confirm
     * are stored in cancelButton and confirmButton.
     */
    protected DialogConfirmBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout cancel
        , TextView cancelTitle
        , RelativeLayout confirm
        , TextView confirmTitle
        , TextView description
        , TextView message
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancel;
        this.cancelTitle = cancelTitle;
        this.confirmButton = confirm;
        this.confirmTitle = confirmTitle;
        this.description = description;
        this.message = message;
        this.title = title;
    }

    @NonNull
    public static DialogConfirmBinding3 inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned
        // binding's root to a view hierarchy itself.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogConfirmBinding3 inflateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root, the parent supplies the layout parameters, and attachToRoot true
        // also adds the inflated view to it.
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogConfirmBinding3 inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.dialog_confirm, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogConfirmBinding3 inflateViewWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.dialog_confirm, root, attachToRoot,
                bindingComponent);
    }

    public static DialogConfirmBinding3 bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogConfirmBinding3 bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a dialog_confirm layout, because the cast assumes the
        // binding found for it is of this type.
        return (DialogConfirmBinding3) ViewDataBinding.bind(bindingComponent, view, ResourceIds.LayoutIds.dialog_confirm);
    }
}
