/*
 * Wraps the history_delete layout in a typed binding; its only named view is the historyDeleteAll
 * LinearLayout. The short inflate and bind overloads look up DataBindingUtil's default component
 * and forward to the overloads that take one. Those hand history_delete to ViewDataBinding and
 * cast the returned binding to this type. The protected constructor, called by a concrete
 * subclass, stores the single view in a final field.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public abstract class HistoryDeleteBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout historyDeleteAll;
    protected HistoryDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout historyDeleteAll
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.historyDeleteAll = historyDeleteAll;
    }
    @androidx.annotation.NonNull
    public static HistoryDeleteBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Forwards with no parent view, so the result is not attached to any hierarchy here.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static HistoryDeleteBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static HistoryDeleteBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        return (HistoryDeleteBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.history_delete, null, false, bindingComponent);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static HistoryDeleteBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // root may be null; then there is no container to attach to, and the view comes back
        // detached.
        return (HistoryDeleteBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.history_delete, root, attachToRoot, bindingComponent);
    }
    public static HistoryDeleteBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HistoryDeleteBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // Takes an existing view rather than inflating one; the cast assumes history_delete's
        // binding is a HistoryDeleteBinding.
        return (HistoryDeleteBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.history_delete);
    }
}
