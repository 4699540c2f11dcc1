/*
 * Binds the dialog_message layout resource to a typed object that holds its two TextViews and a
 * NewBookMarkViewModel variable. The bindView methods wrap a view that is already inflated, and
 * the inflate methods create the view tree and the binding together. Each public method without a
 * component argument forwards to a deprecated overload, passing
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract, while getViewModel only reads
 * back the protected field.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel;

public abstract class DialogMessageBinding2 extends ViewDataBinding {

    /**
     * Read by getViewModel and visible to subclasses; it holds null until something assigns it.
     */
    @Bindable
    protected NewBookMarkViewModel mViewModel;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    /**
     * Both views arrive already located and are stored in final fields, so they cannot be swapped
     * after construction; since the two parameters share the TextView type, a swapped call still
     * compiles.
     */
    protected DialogMessageBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView message,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
        this.title = title;
    }

    public static DialogMessageBinding2 bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogMessageBinding2 bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // The unqualified bind resolves to the inherited three-argument ViewDataBinding.bind; the
        // cast throws ClassCastException if the binding created for the view is not a
        // DialogMessageBinding2.
        return ((DialogMessageBinding2)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialog_message));
    }

    @NonNull
    public static DialogMessageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMessageBinding2 inflateWithRoot(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMessageBinding2 inflateWithRootAndComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogMessageBinding2)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialog_message, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogMessageBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with a false attach flag returns a detached tree, so no parent layout params
        // are applied to its top view.
        return (DialogMessageBinding2)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialog_message, null,
                false, component);
    }

    @Nullable
    public NewBookMarkViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable NewBookMarkViewModel viewModel);

}
