/*
 * Exposes a RecyclerView and six layout containers from the bookmark list layout, together with a
 * bindable AddressBoxBookmarkViewModel. The factories inflate or bind bookmark_list_layout through
 * ViewDataBinding. The shorter overloads supply DataBindingUtil's default component before they
 * delegate. The views are fixed at construction by the concrete subclass, and what a model does to
 * them is left to that subclass's setViewModel.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel;

public abstract class BookmarkListBinding2 extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView bookmarkList;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout emptyLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout errorLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout loginLayout;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout loginButton;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout mainView;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout migrationLayout;
    // variables
    @androidx.databinding.Bindable
    protected AddressBoxBookmarkViewModel viewModel;

    /**
     * Subclasses locate all seven views in the inflated hierarchy and hand them in.
     * _localFieldCount tells the ViewDataBinding base how many observable fields the subclass
     * tracks.
     */
    protected BookmarkListBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView bookmarkList
            , android.widget.LinearLayout emptyLayout
            , android.widget.LinearLayout errorLayout
            , android.widget.LinearLayout loginLayout
            , android.widget.RelativeLayout loginButton
            , android.widget.RelativeLayout mainView
            , android.widget.LinearLayout migrationLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookmarkList = bookmarkList;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.loginLayout = loginLayout;
        this.loginButton = loginButton;
        this.mainView = mainView;
        this.migrationLayout = migrationLayout;
    }

    //binding
    @androidx.annotation.NonNull
    public static BookmarkListBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Pass attachToRoot false with a parent when the caller adds the view itself; the parent is
     * still used for layout params. With true, the view is added to root immediately.
     */
    @androidx.annotation.NonNull
    public static BookmarkListBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static BookmarkListBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Inflates detached and with no parent, so the root view gets no container layout params
        // until it is added somewhere.
        return (BookmarkListBinding2) androidx.databinding.ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.bookmark_list_layout, null, false, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static BookmarkListBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (BookmarkListBinding2) androidx.databinding.ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.bookmark_list_layout, root, attachToRoot, component);
    }

    public static BookmarkListBinding2 bind(@androidx.annotation.NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookmarkListBinding2 bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
        // Unlike inflate, this wraps an existing view tree. The cast throws ClassCastException if
        // the binding found for the view is not a BookmarkListBinding2.
        return (BookmarkListBinding2) androidx.databinding.ViewDataBinding.bind(component, view, ResourceIds.MenuIds.bookmark_list_layout);
    }

    @androidx.annotation.Nullable
    public AddressBoxBookmarkViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only declared here, so a subclass decides how a new model is stored and applied to the
     * views.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable AddressBoxBookmarkViewModel viewModel);
}
