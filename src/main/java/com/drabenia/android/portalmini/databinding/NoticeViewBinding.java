/*
 * Holds references to the views of the notice-view activity layout: a title area, its title text,
 * a time label and a content section with its text. This binding declares no bindable variable, so
 * callers fill these views directly through the public final fields. Static factories inflate
 * activity_notice_view or bind an existing view from it, and each one goes through the default
 * binding component unless a caller passes its own.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class NoticeViewBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout contentSection;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout layoutNoticeTitle;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout noticeViewTitle;
    @androidx.annotation.NonNull
    public final android.widget.TextView noticeViewContent;
    @androidx.annotation.NonNull
    public final android.widget.TextView noticeViewTime;
    @androidx.annotation.NonNull
    public final android.widget.TextView noticeViewTitleText;

    /**
     * The three text views arrive under txt-prefixed parameter names and are stored under
     * differently named fields. Position, not name, decides which view lands in which field.
     */
    protected NoticeViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout contentSection
        , android.widget.RelativeLayout layoutNoticeTitle
        , android.widget.RelativeLayout noticeViewTitle
        , android.widget.TextView txtNoticeViewCont
        , android.widget.TextView txtNoticeViewTime
        , android.widget.TextView txtNoticeViewTitle
        ) {
        // Only sizes the parent's listener table from the local field count, since nothing here is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentSection = contentSection;
        this.layoutNoticeTitle = layoutNoticeTitle;
        this.noticeViewTitle = noticeViewTitle;
        // The parameter txtNoticeViewCont is exposed as noticeViewContent.
        this.noticeViewContent = txtNoticeViewCont;
        // The parameter txtNoticeViewTime is exposed as noticeViewTime.
        this.noticeViewTime = txtNoticeViewTime;
        // The parameter txtNoticeViewTitle is exposed as noticeViewTitleText, which is separate
        // from the noticeViewTitle layout.
        this.noticeViewTitleText = txtNoticeViewTitle;
    }
    @androidx.annotation.NonNull
    public static NoticeViewBinding inflateLayout(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Uses the default component and routes through the deprecated overload.
        return inflateLayoutWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static NoticeViewBinding inflateLayoutWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated detached with no parent. This fits a root that is handed to an activity as its
        // content view rather than added by hand.
        return (NoticeViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_notice_view, null, false, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static NoticeViewBinding inflateLayoutAttached(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Variant for a caller that has a parent and may want the root attached right away.
        return inflateLayoutAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static NoticeViewBinding inflateLayoutAttachedWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (NoticeViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_notice_view, root, attachToRoot, bindingComponent);
    }
    public static NoticeViewBinding bindView(@androidx.annotation.NonNull View view) {
        // Binds a view that was already inflated from activity_notice_view.
        return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NoticeViewBinding bindViewWithComponent(@androidx.annotation.NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding by layout id, and the cast assumes that layout yields a
        // NoticeViewBinding.
        return (NoticeViewBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.activity_notice_view);
    }
}
