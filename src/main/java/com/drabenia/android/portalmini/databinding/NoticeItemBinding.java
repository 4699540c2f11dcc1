/*
 * Holds the five views of the notice_list_row layout as public fields for a list row, with no
 * model variable of its own. The inflate and bind factories pass the layout id to ViewDataBinding,
 * which creates the concrete subclass; that subclass hands the located views to the constructor,
 * which keeps them for direct access by the caller.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class NoticeItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Filled from the constructor's imgArrow argument; field and parameter names differ, so the
     * assignments in the constructor are the only link between them.
     */
    @androidx.annotation.NonNull
    public final ImageView arrowImage;
    @androidx.annotation.NonNull
    public final ImageView noticeImage;
    @androidx.annotation.NonNull
    public final View noticeSeparator;
    @androidx.annotation.NonNull
    public final TextView noticeTimeText;
    @androidx.annotation.NonNull
    public final TextView noticeTitleText;

    /**
     * Argument position decides the field, so the subclass must pass views in exactly this order:
     * arrow, notice image, separator, time text, title text.
     */
    protected NoticeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgArrow, ImageView imgNotice, View noticeSperate, TextView txtNoticeTime, TextView txtNoticeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowImage = imgArrow;
        this.noticeImage = imgNotice;
        this.noticeSeparator = noticeSperate;
        this.noticeTimeText = txtNoticeTime;
        this.noticeTitleText = txtNoticeTitle;
    }

    /**
     * Uses the default binding component; with attachToRoot false root only supplies layout params
     * and the caller adds the row itself.
     */
    @androidx.annotation.NonNull
    public static NoticeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the row gets container layout params only when added to one.
     */
    @androidx.annotation.NonNull
    public static NoticeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static NoticeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (NoticeItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.notice_list_row, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static NoticeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (NoticeItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.notice_list_row, null, false, component);
    }

    /**
     * Wraps an existing notice_list_row tree instead of inflating a new one.
     */
    public static NoticeItemBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NoticeItemBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The view must be the root of an inflated R.layout.notice_list_row.
        return (NoticeItemBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.R.layout.notice_list_row);
    }
}
