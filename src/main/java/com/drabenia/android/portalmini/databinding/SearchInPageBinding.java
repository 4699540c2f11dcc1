/*
 * Declares the abstract binding for R.layout.search_in_page. It exposes sixteen views as final
 * public fields and one bindable SearchInPageViewModel. A concrete subclass supplies the views
 * through the protected constructor and implements setViewModel, and getViewModel reads back
 * mViewModel. Callers get an instance from the static factories: the inflate variants create the
 * views from the layout and the bind variants wrap a view that already exists. Each non-deprecated
 * variant only adds DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.viewmodel.SearchInPageViewModel;

public abstract class SearchInPageBinding extends ViewDataBinding {
  
    @Bindable
    protected SearchInPageViewModel mViewModel;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView matchCount;

    @NonNull
    public final RelativeLayout findDivider;

    @NonNull
    public final ImageView findClearButton;

    @NonNull
    public final RelativeLayout findClearContainer;

    @NonNull
    public final ImageView findCloseButton;

    @NonNull
    public final RelativeLayout findCloseContainer;

    @NonNull
    public final RelativeLayout findBarLayout;

    @NonNull
    public final RelativeLayout findNextButton;

    @NonNull
    public final ImageView findNextDownButton;

    @NonNull
    public final ImageView findNextUpButton;

    @NonNull
    public final RelativeLayout findPrevButton;

    @NonNull
    public final EditText findInput;

    @NonNull
    public final LinearLayout matchesLayout;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final TextView totalMatchCount;

    /**
     * Several parameter names differ from their fields: count becomes matchCount, divider becomes
     * findDivider, findWord becomes findInput, totalCount becomes totalMatchCount and
     * searchInPageMainLayout becomes searchLayout. Six parameters are RelativeLayouts, so a
     * subclass that swaps two of them still compiles but binds the wrong views.
     */
    protected SearchInPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bottomDivider
        , TextView count
        , RelativeLayout divider
        , ImageView findClear
        , RelativeLayout findClearLayout
        , ImageView findClose
        , RelativeLayout findCloseLayout
        , RelativeLayout findLayout
        , RelativeLayout findNext
        , ImageView findNextDown
        , ImageView findNextUp
        , RelativeLayout findPrev
        , EditText findWord
        , LinearLayout matches
        , ConstraintLayout searchInPageMainLayout
        , TextView totalCount
        ) {
        // The local field count is the number of observable objects the subclass asks the base
        // class to watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDivider = bottomDivider;
        this.matchCount = count;
        this.findDivider = divider;
        this.findClearButton = findClear;
        this.findClearContainer = findClearLayout;
        this.findCloseButton = findClose;
        this.findCloseContainer = findCloseLayout;
        this.findBarLayout = findLayout;
        this.findNextButton = findNext;
        this.findNextDownButton = findNextDown;
        this.findNextUpButton = findNextUp;
        this.findPrevButton = findPrev;
        this.findInput = findWord;
        this.matchesLayout = matches;
        this.searchLayout = searchInPageMainLayout;
        this.totalMatchCount = totalCount;
    }
    /**
     * The subclass decides how the model is stored and which views refresh when it changes.
     */
    public abstract void setViewModel(@Nullable SearchInPageViewModel viewModel);

    @Nullable
    public SearchInPageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SearchInPageBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root view is not attached anywhere.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchInPageBinding inflateViewWithRoot(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchInPageBinding inflateViewWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the new view to root. False uses root only for layout parameters,
        // and a null root leaves the view without parent-derived parameters.
        return ViewDataBinding.<SearchInPageBinding>inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.search_in_page, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static SearchInPageBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the method above with a null parent and attachToRoot false.
        return ViewDataBinding.<SearchInPageBinding>inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.search_in_page, null, false, bindingComponent);
    }

    public static SearchInPageBinding bindView(@NonNull View view) {
        // For a view inflated by other means; the default component is passed along.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchInPageBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding for the given view, using the search_in_page layout id to select the
        // binding type.
        return (SearchInPageBinding)ViewDataBinding.<SearchInPageBinding>bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.search_in_page);
    }
}
