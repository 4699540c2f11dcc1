/*
 * Declares the typed binding for the view_auth_captcha layout, exposing its fourteen views as
 * public final fields and holding a bindable CaptchaViewModel. Static inflate and bind methods
 * create an instance. The overloads without a component pass DataBindingUtil's default component
 * to the deprecated overloads that take one. Those overloads hand the layout id to ViewDataBinding
 * and cast the result back to this type. The view model setter is left abstract, so the subclass
 * that owns the dirty flags decides how a new view model triggers a rebind.
 */
package com.drabenia.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.auth.R;
import com.drabenia.auth.presentation.viewmodel.CaptchaViewModel;

/**
 * Each view field is final and set once in the constructor, so the views cannot be swapped after
 * binding.
 */
public abstract class ViewAuthCaptchaBinding extends ViewDataBinding {

    @NonNull
    public final View captchaBorder;

    @NonNull
    public final ImageView captchaImage;

    @NonNull
    public final ImageView captchaImageChangeToVoice;

    @NonNull
    public final RelativeLayout captchaImageLayout;

    @NonNull
    public final ImageView captchaImageRefresh;

    @NonNull
    public final RelativeLayout captchaInfo;

    @NonNull
    public final RelativeLayout captchaUser;

    @NonNull
    public final EditText captchaUserEditor;

    @NonNull
    public final RelativeLayout captchaUserResult;

    @NonNull
    public final LinearLayout captchaUserResultCorrect;

    @NonNull
    public final LinearLayout captchaUserResultIncorrect;

    @NonNull
    public final ImageView captchaVoiceChangeToImage;

    @NonNull
    public final RelativeLayout captchaVoiceLayout;

    @NonNull
    public final ImageView captchaVoiceRefresh;

    /**
     * This field is protected so a subclass can assign it in setViewModel and read it while
     * binding or handling callbacks. It is null until a view model is set.
     */
    @Bindable
    protected CaptchaViewModel mViewModel;

    /**
     * Implementations are expected to store the view model in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable CaptchaViewModel captchaViewModel);

    /**
     * A subclass passes each view here, already cast from the bindings array that
     * ViewDataBinding.mapBindings builds. _localFieldCount is the number of observable fields it
     * will track.
     */
    protected ViewAuthCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount, View captchaBorder, ImageView captchaImage, ImageView captchaImageChangeToVoice, RelativeLayout captchaImageLayout, ImageView captchaImageRefresh, RelativeLayout captchaInfo, RelativeLayout captchaUser, EditText captchaUserEditor, RelativeLayout captchaUserResult, LinearLayout captchaUserResultCorrect, LinearLayout captchaUserResultIncorrect, ImageView captchaVoiceChangeToImage, RelativeLayout captchaVoiceLayout, ImageView captchaVoiceRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captchaBorder = captchaBorder;
        this.captchaImage = captchaImage;
        this.captchaImageChangeToVoice = captchaImageChangeToVoice;
        this.captchaImageLayout = captchaImageLayout;
        this.captchaImageRefresh = captchaImageRefresh;
        this.captchaInfo = captchaInfo;
        this.captchaUser = captchaUser;
        this.captchaUserEditor = captchaUserEditor;
        this.captchaUserResult = captchaUserResult;
        this.captchaUserResultCorrect = captchaUserResultCorrect;
        this.captchaUserResultIncorrect = captchaUserResultIncorrect;
        this.captchaVoiceChangeToImage = captchaVoiceChangeToImage;
        this.captchaVoiceLayout = captchaVoiceLayout;
        this.captchaVoiceRefresh = captchaVoiceRefresh;
    }

    @Nullable
    public CaptchaViewModel getViewModel() {
        return this.mViewModel;
    }

    @NonNull
    public static ViewAuthCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewAuthCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only if attachToRoot is
        // true. The result is cast because the binding created for this layout id extends this
        // class.
        return (ViewAuthCaptchaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_auth_captcha, root, attachToRoot, component);
    }

    @NonNull
    public static ViewAuthCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the caller is responsible for adding the root view somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewAuthCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the root's layout params are not resolved
        // against any container.
        return (ViewAuthCaptchaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_auth_captcha, (ViewGroup) null, false, component);
    }

    public static ViewAuthCaptchaBinding bind(@NonNull View view) {
        // For a view already inflated from view_auth_captcha; no new inflation happens.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewAuthCaptchaBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id ties the view to this binding type. The view passed in should therefore be
        // the root of that layout.
        return (ViewAuthCaptchaBinding) ViewDataBinding.bind(component, view, R.layout.view_auth_captcha);
    }

}
