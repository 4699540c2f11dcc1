/*
 * Typed handle for the item_keyword layout: a RelativeLayout item container and the TextView that
 * shows the keyword, plus one bindable AutoCompleteViewModel slot. The bind and inflate overloads
 * all end in ViewDataBinding calls carrying the item_keyword layout id. Unless a component is
 * given, they use DataBindingUtil's default one. setViewModel is left to a subclass, while
 * getViewModel returns the protected field.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel;

public abstract class ItemKeywordBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final TextView keywordText;

    /**
     * Bindable slot read by getViewModel; the constructor leaves it null until a subclass writes
     * it.
     */
    @Bindable
    protected AutoCompleteViewModel viewModel;

    /**
     * The views are stored unchanged in final fields. The view model is not touched here, so it
     * starts null.
     */
    protected ItemKeywordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout itemLayout, TextView keywordText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.keywordText = keywordText;
    }

    public static ItemKeywordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemKeywordBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind for item_keyword to this type.
        return (ItemKeywordBinding) ViewDataBinding.bind(component, view, ResourceIds.LayoutIds.item_keyword);
    }

    @NonNull
    public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Same path as bind but inflating first; root and attachToRoot go straight through.
        return (ItemKeywordBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.item_keyword,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached: no parent and attachToRoot false.
        return (ItemKeywordBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.item_keyword,
                null, false, component);
    }

    /**
     * Implemented by subclasses; getViewModel only returns what such an implementation stores in
     * the viewModel field.
     */
    public abstract void setViewModel(@Nullable com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel ViewModel);

    @Nullable
    public com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel getViewModel() {
        return viewModel;
    }

}
