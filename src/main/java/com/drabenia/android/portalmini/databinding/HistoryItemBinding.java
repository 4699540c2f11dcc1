/*
 * Abstract binding for a list row: four final views and one bindable viewModel field. Reading the
 * model goes through getViewModel; writing it is left to the abstract setViewModel, which a
 * subclass implements. Instances come from the static inflate and bindView overloads. These all
 * end in ViewDataBinding calls with the address_box_bookmark_list_row layout id, using
 * DataBindingUtil's default component when none is passed.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Abstract binding for R.layout.address_box_bookmark_list_row rows, holding an AddressBoxBookmarkViewModel that may
 * be null.
 */
public abstract class HistoryItemBinding extends androidx.databinding.ViewDataBinding {

    @androidx.databinding.Bindable
    protected com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel viewModel;
    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout item;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout menu;
    @androidx.annotation.NonNull
    public final TextView title;
    @androidx.annotation.NonNull
    public final TextView url;
    /**
     * Stores the four row views passed in by a subclass; _localFieldCount tells ViewDataBinding
     * how many observable fields that subclass will register.
     */
    protected HistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout item
        , android.widget.RelativeLayout menu
        , TextView title
        , TextView url
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.item = item;
        this.menu = menu;
        this.title = title;
        this.url = url;
    }




    /**
     * Left abstract so the subclass decides how a new model, null included, is stored and rebound.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel viewModel);

    @androidx.annotation.Nullable
    public com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel getViewModel() {
        // Returns null until a model has been stored.
        return viewModel;
    }


    @androidx.annotation.NonNull
    public static HistoryItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Default-component form of the four-argument inflate; with attachToRoot false, a non-null
        // root only lends layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated()
    @androidx.annotation.NonNull
    public static HistoryItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.address_box_bookmark_list_row, root, attachToRoot, bindingComponent);

    }
    @Deprecated()
    @androidx.annotation.NonNull
    public static HistoryItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.address_box_bookmark_list_row, null, false, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static HistoryItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an already inflated row view instead of creating new views; the two-argument overload
     * casts what ViewDataBinding.bind returns.
     */
    public static HistoryItemBinding bindView(@androidx.annotation.NonNull View view) {
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * @param bindingComponent The custom binding component to use.
     * @param view             The root view of the inflated layout.  Cannot be null.
     * @deprecated Prefer calling {@link #bindView(View)}, which uses the default binding component.
     */
    @Deprecated()
    public static HistoryItemBinding bindView(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        return (HistoryItemBinding) androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.address_box_bookmark_list_row);
    }



}
