/*
 * Abstract binding whose view fields are set once, in a fixed order, by a generated subclass's
 * constructor. The model field is read through getViewModel. Static inflate and bindView overloads
 * all end in ViewDataBinding calls with the activity_search layout id. They fill in
 * DataBindingUtil's default component when none is passed, so each returns the binding the library
 * creates for that layout.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Abstract binding for R.layout.activity_search. It holds a SearchViewModel and the views that have
 * ids, and a subclass implements setViewModel.
 */
public abstract class SearchPageBinding extends androidx.databinding.ViewDataBinding {

    @androidx.databinding.Bindable
    protected com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel viewModel;
    // views
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView autocompleteList;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout historyDeleteAll;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout historyFooter;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout historyLayout;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView historyList;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout mainLayout;
    @androidx.annotation.NonNull
    public final android.widget.ImageView noList;
    @androidx.annotation.NonNull
    public final android.widget.ImageView resultLineNetError;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout searchBarLayout;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout searchCancelBtn;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout searchEditArea;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout searchEditLayout;
    @androidx.annotation.NonNull
    public final android.widget.EditText searchEditText;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout searchResultLayout;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout searchSubmitBtn;
    @androidx.annotation.NonNull
    public final android.widget.ImageView searchTextDelBtn;
    /**
     * A subclass must pass the views argument for argument in this order, since each is stored
     * into the field at the same position. _localFieldCount goes to ViewDataBinding as the number
     * of observable fields the subclass will register.
     */
    protected SearchPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView autocompleteList
        , android.widget.LinearLayout historyDeleteAll
        , android.widget.LinearLayout historyFooter
        , android.widget.RelativeLayout historyLayout
        , androidx.recyclerview.widget.RecyclerView historyList
        , android.widget.LinearLayout mainLayout
        , android.widget.ImageView noList
        , android.widget.ImageView resultLineNetError
        , android.widget.LinearLayout searchBarLayout
        , android.widget.RelativeLayout searchCancleBtn
        , android.widget.FrameLayout searchEditArea
        , android.widget.LinearLayout searchEditLayout
        , android.widget.EditText searchEditText
        , android.widget.RelativeLayout searchResultLayout
        , android.widget.RelativeLayout searchSubmitBtn
        , android.widget.ImageView searchTextDelBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autocompleteList = autocompleteList;
        this.historyDeleteAll = historyDeleteAll;
        this.historyFooter = historyFooter;
        this.historyLayout = historyLayout;
        this.historyList = historyList;
        this.mainLayout = mainLayout;
        this.noList = noList;
        this.resultLineNetError = resultLineNetError;
        this.searchBarLayout = searchBarLayout;
        // The parameter searchCancleBtn fills the field searchCancelBtn; both names refer to the
        // same view.
        this.searchCancelBtn = searchCancleBtn;
        this.searchEditArea = searchEditArea;
        this.searchEditLayout = searchEditLayout;
        this.searchEditText = searchEditText;
        this.searchResultLayout = searchResultLayout;
        this.searchSubmitBtn = searchSubmitBtn;
        this.searchTextDelBtn = searchTextDelBtn;
    }




    /**
     * Left abstract so the subclass decides how a new model, null included, is stored and rebound.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel viewModel);

    @androidx.annotation.Nullable
    public com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel getViewModel() {
        // Null until a model has been stored.
        return viewModel;
    }


    @androidx.annotation.NonNull
    public static SearchPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Default-component form of the four-argument inflate; with attachToRoot false, a non-null
        // root only supplies layout parameters for the inflated root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated()
    @androidx.annotation.NonNull
    public static SearchPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_search, root, attachToRoot, bindingComponent);

    }
    @Deprecated()
    @androidx.annotation.NonNull
    public static SearchPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // With no parent, the inflated root takes no layout parameters from a container, so they
        // must be supplied when the view is added somewhere.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_search, null, false, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static SearchPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an already inflated view instead of creating new views, using the default component.
     */
    public static SearchPageBinding bindView(@androidx.annotation.NonNull View view) {
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * @param bindingComponent The custom binding component to use.
     * @param view             The root view of the inflated layout.  Cannot be null.
     * @deprecated Prefer calling {@link #bindView(View)}, which uses the default binding component.
     */
    @Deprecated()
    public static SearchPageBinding bindView(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast assumes view is the root of an activity_search layout, the layout id that bind
        // is given.
        return (SearchPageBinding) androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.activity_search);
    }



}
