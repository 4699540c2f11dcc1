/*
 * Holds the views of the onboarding layout, plus a bindable FlagViewModel. The views are a
 * ViewPager2 pager, five indicator views, left, next and right buttons, a button bar, and main and
 * splash containers. The static factories inflate the onboarding layout or bind to an existing
 * view, defaulting to DataBindingUtil.getDefaultComponent(). Storing the view model is left to a
 * subclass's setViewModel, and getViewModel reads back the protected field.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.presentation.viewmodel.FlagViewModel;

public abstract class OnboardingBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout buttonLayout;
    @NonNull
    public final View indicatorA;
    @NonNull
    public final View indicatorB;
    @NonNull
    public final View indicatorC;
    @NonNull
    public final View indicatorD;
    @NonNull
    public final View indicatorE;
    @NonNull
    public final TextView leftButton;
    @NonNull
    public final ConstraintLayout main;
    @NonNull
    public final TextView next;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final ConstraintLayout rightButton;
    @NonNull
    public final ConstraintLayout splash;
    @Bindable
    protected FlagViewModel viewModel;

    /**
     * The twelve views arrive in this fixed order and are copied into the matching final fields. A
     * subclass must keep this order, since several parameters share a type and a mix-up would
     * still compile.
     */
    protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout buttonLayout
        , View indicatorA
        , View indicatorB
        , View indicatorC
        , View indicatorD
        , View indicatorE
        , TextView leftButton
        , ConstraintLayout main
        , TextView next
        , ViewPager2 pager
        , ConstraintLayout rightButton
        , ConstraintLayout splash
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout = buttonLayout;
        this.indicatorA = indicatorA;
        this.indicatorB = indicatorB;
        this.indicatorC = indicatorC;
        this.indicatorD = indicatorD;
        this.indicatorE = indicatorE;
        this.leftButton = leftButton;
        this.main = main;
        this.next = next;
        this.pager = pager;
        this.rightButton = rightButton;
        this.splash = splash;
    }

    @NonNull
    public static OnboardingBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is not attached and has no parent layout
        // parameters.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnboardingBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated root to root, while false only uses root for layout
        // parameters.
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OnboardingBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.onboarding, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static OnboardingBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.onboarding, root, attachToRoot,
                bindingComponent);
    }

    public static OnboardingBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnboardingBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated onboarding layout, because the cast fails if a
        // binding of another type is found for it.
        return (OnboardingBinding) ViewDataBinding.bind(bindingComponent, view, ResourceIds.LayoutIds.onboarding);
    }
    /**
     * Each concrete binding decides how the model is stored and whether a rebind is requested.
     */
    public abstract void setViewModel(@Nullable FlagViewModel viewModel);
    @Nullable
    public FlagViewModel getViewModel() {
        return viewModel;
    }
}
