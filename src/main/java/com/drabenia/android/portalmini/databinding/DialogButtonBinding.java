/*
 * Typed holder for the two RelativeLayout buttons of the dialog button layout, with static
 * factories that inflate dialog_button_layout or bind an existing view of it. The short overloads
 * supply DataBindingUtil's default component and delegate to the explicit-component versions.
 * Those versions call ViewDataBinding and cast the result. No bindable variables are declared, so
 * a subclass has only views to set.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.drabenia.android.portalmini.ResourceIds;

public abstract class DialogButtonBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final RelativeLayout confirmButton;
    @androidx.annotation.NonNull
    public final RelativeLayout closeButton;

    /**
     * Subclasses locate both views in the inflated tree and pass them here. The fields are final
     * and stay fixed from then on.
     */
    protected DialogButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout confirmButton
            , RelativeLayout closeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
    }

    //binding
    @androidx.annotation.NonNull
    public static DialogButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static DialogButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static DialogButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Inflates with no parent and detached; callers that need parent layout params use the
        // overload that takes a root.
        return (DialogButtonBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.dialog_button_layout, null, false, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static DialogButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (DialogButtonBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.dialog_button_layout, root, attachToRoot, component);
    }

    public static DialogButtonBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogButtonBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
        // Wraps a view that is already inflated. The cast throws ClassCastException if the view's
        // binding is of another type.
        return (DialogButtonBinding) androidx.databinding.ViewDataBinding.bind(component, view, ResourceIds.MenuIds.dialog_button_layout);
    }
}
