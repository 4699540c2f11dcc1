/*
 * Abstract holder for the notice list layout. It exposes a RecyclerView and its title
 * RelativeLayout as public final fields. Its static methods return a concrete binding, either by
 * inflating the layout or by binding a view already inflated from it. Overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drabenia.android.portalmini.R;

public abstract class NoticeListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView noticeList;
    @NonNull
    public final android.widget.RelativeLayout noticeListTitleLayout;
    protected NoticeListBinding(Object _bindingComponent, View _root, int _localFieldCount
         , androidx.recyclerview.widget.RecyclerView listNotice, android.widget.RelativeLayout noticeListTitle) {
        // Parameters are stored under other names: listNotice becomes noticeList and
        // noticeListTitle becomes noticeListTitleLayout. Subclasses must pass the RecyclerView
        // before the RelativeLayout.
        super(_bindingComponent, _root, _localFieldCount);
        this.noticeListTitleLayout = noticeListTitle;
        this.noticeList = listNotice;
    }

    @NonNull

    public static NoticeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NoticeListBinding inflateWithRoot(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoticeListBinding inflateWithRootAndComponent(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the inflated view to root, and false uses
        // root only for layout parameters.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_notice_list, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static NoticeListBinding inflateWithComponent(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Inflates the same layout with no parent, so the view is not attached to any hierarchy
        // and the caller must add it.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_notice_list, null, false, component);
    }

    public static NoticeListBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NoticeListBinding bindWithComponent(@NonNull View view, @androidx.annotation.Nullable Object component) {
       // The view must have been inflated from activity_notice_list. The binding found or created
       // for it is cast to this type.
       return (NoticeListBinding) androidx.databinding.ViewDataBinding.bind(component, view, R.layout.activity_notice_list);
    }
}
