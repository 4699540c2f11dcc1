/*
 * Holds typed references to the four views of one bookmark row layout, plus a bindable
 * AddressBoxHistoryViewModel, and offers static factories that build it. Each short inflate or
 * bind overload fills in DataBindingUtil's default component and delegates to the overload that
 * takes an explicit component. That overload asks ViewDataBinding to inflate or bind
 * bookmark_item_layout and casts the result. setViewModel is abstract, so the subclass created for
 * the layout decides how a model reaches the views, while getViewModel just returns the stored
 * field.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxHistoryViewModel;

public abstract class BookmarkItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout deleteLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout itemLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView urlText;
    // variables
    @androidx.databinding.Bindable
    protected AddressBoxHistoryViewModel viewModel;

    /**
     * Called only by subclasses, which locate the four views in the inflated hierarchy and pass
     * them in. The fields are final, so these view references never change after construction.
     */
    protected BookmarkItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout deleteLayout
            , android.widget.LinearLayout itemLayout
            , android.widget.TextView titleText
            , android.widget.TextView urlText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteLayout = deleteLayout;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
        this.urlText = urlText;
    }

    //binding
    @androidx.annotation.NonNull
    public static BookmarkItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null root the row is inflated without parent layout params. attachToRoot true adds
     * the new row to root at once.
     */
    @androidx.annotation.NonNull
    public static BookmarkItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static BookmarkItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Always inflates with no parent and unattached. inflateInternal returns a
        // ViewDataBinding, so the cast throws ClassCastException if the layout resolves to a
        // different binding type.
        return (BookmarkItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.bookmark_item_layout, null, false, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static BookmarkItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (BookmarkItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, ResourceIds.MenuIds.bookmark_item_layout, root, attachToRoot, component);
    }

    public static BookmarkItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookmarkItemBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
        // Binds to a view that is already inflated instead of inflating a new one, so the view
        // must be the root of a bookmark_item_layout hierarchy.
        return (BookmarkItemBinding) androidx.databinding.ViewDataBinding.bind(component, view, ResourceIds.MenuIds.bookmark_item_layout);
    }

    //setter
    public abstract void setViewModel(@androidx.annotation.Nullable AddressBoxHistoryViewModel viewModel);
    //getter
    @androidx.annotation.Nullable
    public AddressBoxHistoryViewModel getViewModel() {
        return viewModel;
    }
}
