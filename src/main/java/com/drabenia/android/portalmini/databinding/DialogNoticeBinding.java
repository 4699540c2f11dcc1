/*
 * Declares the abstract binding for the notice popup and holds its four views as final public
 * fields. Static factories either inflate R.layout.dialog_popup_notice or bind a view that was
 * already inflated. Each non-deprecated factory only adds DataBindingUtil.getDefaultComponent()
 * and delegates to its deprecated counterpart. That counterpart calls
 * ViewDataBinding.inflateInternal or bind, which return the library-created subclass for the
 * layout.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for R.layout.dialog_popup_notice. A concrete subclass finds the four views and passes
 * them to the constructor.
 */
public abstract class DialogNoticeBinding extends ViewDataBinding {

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ImageView contentImage;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final ImageButton neverShowAgain;

    /**
     * The parameter names differ from the fields: btnClose becomes closeButton, contentImg becomes
     * contentImage, linearLayout1 becomes containerLayout and neverShowup becomes neverShowAgain.
     */
    protected DialogNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnClose
        , ImageView contentImg
        , LinearLayout linearLayout1
        , ImageButton neverShowup
        ) {
        // _localFieldCount tells the base class how many observable fields to watch;
        // DialogNoticeRootBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = btnClose;
        this.contentImage = contentImg;
        this.containerLayout = linearLayout1;
        this.neverShowAgain = neverShowup;
    }

    @NonNull
    public static DialogNoticeBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNoticeBinding inflateViewWithRoot(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNoticeBinding inflateViewWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout parameters, and a null root supplies none.
        return ViewDataBinding.<DialogNoticeBinding>inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.dialog_popup_notice, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogNoticeBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing a null parent with attachToRoot false yields a detached view whose layout
        // parameters come from no container.
        return ViewDataBinding.<DialogNoticeBinding>inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.dialog_popup_notice, null, false, bindingComponent);
    }

    public static DialogNoticeBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNoticeBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // Used for a view that was inflated from dialog_popup_notice without data binding; the
        // binding component is passed through unchanged.
        return (DialogNoticeBinding)ViewDataBinding.<DialogNoticeBinding>bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.dialog_popup_notice);
    }
}
