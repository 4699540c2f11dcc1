/*
 * Gives typed access to the four views of the intro layout, two RelativeLayout containers and two
 * ImageViews, and holds the SplashViewModel for that layout. The view model lives in the protected
 * @Bindable field mViewModel. getViewModel reads it, while setViewModel is left abstract so the
 * concrete binding decides what a change does. Inflate and bind overloads without a component
 * fetch DataBindingUtil's default one and delegate to the overloads that accept it, which pass the
 * intro layout id to ViewDataBinding and cast the result.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public abstract class IntroBinding extends androidx.databinding.ViewDataBinding {

    @androidx.databinding.Bindable
    protected com.drabenia.android.portalmini.presentation.viewmodel.SplashViewModel mViewModel;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout customIntro;
    @androidx.annotation.NonNull
    public final android.widget.ImageView customIntroBackground;
    @androidx.annotation.NonNull
    public final android.widget.ImageView customIntroCenter;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout nateIntro;
    protected IntroBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout customIntro
        , android.widget.ImageView customIntroBackground
        , android.widget.ImageView customIntroCenter
        , android.widget.RelativeLayout nateIntro
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customIntro = customIntro;
        this.customIntroBackground = customIntroBackground;
        this.customIntroCenter = customIntroCenter;
        this.nateIntro = nateIntro;
    }
    /**
     * Each concrete binding implements this; in IntroBindingImpl it only stores the value.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.SplashViewModel ViewModel);
    @androidx.annotation.Nullable
    public com.drabenia.android.portalmini.presentation.viewmodel.SplashViewModel getViewModel() {
        return mViewModel;
    }
    @androidx.annotation.NonNull
    public static IntroBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static IntroBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static IntroBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the inflated root is returned detached from
        // any hierarchy.
        return (IntroBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.intro, null, false, bindingComponent);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static IntroBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // attachToRoot true adds the view to a non-null root; false leaves it detached and uses
        // root only for layout parameters.
        return (IntroBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.intro, root, attachToRoot, bindingComponent);
    }
    public static IntroBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IntroBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // Binds a view that was already inflated from the intro layout; the cast assumes its
        // binding is an IntroBinding.
        return (IntroBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.intro);
    }
}
