/*
 * Declares the abstract binding for R.layout.activity_voice_search and exposes its views as final
 * public fields for callers to show, hide or update directly. mViewModel holds the bindable model
 * that getViewModel returns. Static factories produce the instance: the inflate variants build the
 * view tree from the layout, while the bind variants wrap a tree that already exists. Each
 * non-deprecated factory only supplies DataBindingUtil.getDefaultComponent() to its deprecated
 * counterpart.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.viewmodel.PairedSignalViewModel;

/**
 * Base binding for R.layout.activity_voice_search with one variable, a PairedSignalViewModel. Subclasses
 * find the twelve views and implement setViewModel.
 */
public abstract class VoiceDialogBinding extends ViewDataBinding {
  
    @Bindable
    protected PairedSignalViewModel mViewModel;

    @NonNull
    public final RelativeLayout voiceBackButton;

    @NonNull
    public final ImageView voiceRmsImage;

    @NonNull
    public final RelativeLayout voiceInitLayout;

    /**
     * Despite their names, voiceInitImage, voiceRecvImage, voiceResultFailImage and
     * voiceResultSuccessImage are RelativeLayouts, not ImageViews.
     */
    @NonNull
    public final RelativeLayout voiceInitImage;

    @NonNull
    public final RelativeLayout voiceRecvLayout;

    @NonNull
    public final RelativeLayout voiceRecvImage;

    @NonNull
    public final RelativeLayout voiceResultFailLayout;

    @NonNull
    public final ImageView voiceResultFailButton;

    @NonNull
    public final RelativeLayout voiceResultFailImage;

    @NonNull
    public final RelativeLayout voiceResultSuccessLayout;

    @NonNull
    public final RelativeLayout voiceResultSuccessImage;

    @NonNull
    public final TextView voiceResultText;

    /**
     * Nine of the twelve parameters are RelativeLayouts, so a subclass that passes two of them in
     * the wrong order still compiles but binds the wrong views. Parameter names differ from the
     * fields; for example, voiceLayoutImageRmsdB becomes voiceRmsImage and voiceBackBtn becomes
     * voiceBackButton.
     */
    protected VoiceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout voiceBackBtn
        , ImageView voiceLayoutImageRmsdB
        , RelativeLayout voiceLayoutInit
        , RelativeLayout voiceLayoutInitImage
        , RelativeLayout voiceLayoutRecv
        , RelativeLayout voiceLayoutRecvImage
        , RelativeLayout voiceLayoutResultFail
        , ImageView voiceLayoutResultFailBtn
        , RelativeLayout voiceLayoutResultFailImage
        , RelativeLayout voiceLayoutResultSuccess
        , RelativeLayout voiceLayoutResultSuccessImage
        , TextView voiceLayoutResultText
        ) {
        // _localFieldCount tells the base class how many observable objects the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.voiceBackButton = voiceBackBtn;
        this.voiceRmsImage = voiceLayoutImageRmsdB;
        this.voiceInitLayout = voiceLayoutInit;
        this.voiceInitImage = voiceLayoutInitImage;
        this.voiceRecvLayout = voiceLayoutRecv;
        this.voiceRecvImage = voiceLayoutRecvImage;
        this.voiceResultFailLayout = voiceLayoutResultFail;
        this.voiceResultFailButton = voiceLayoutResultFailBtn;
        this.voiceResultFailImage = voiceLayoutResultFailImage;
        this.voiceResultSuccessLayout = voiceLayoutResultSuccess;
        this.voiceResultSuccessImage = voiceLayoutResultSuccessImage;
        this.voiceResultText = voiceLayoutResultText;
    }
    public abstract void setViewModel(@Nullable PairedSignalViewModel viewModel);

    @Nullable
    public PairedSignalViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static VoiceDialogBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned view is detached and has no container-derived
        // layout parameters.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoiceDialogBinding inflateViewWithRoot(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component so callers do not need to supply one.
        return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VoiceDialogBinding inflateViewWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated view becomes a child of root. With false, root only
        // provides layout parameters.
        return ViewDataBinding.<VoiceDialogBinding>inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_voice_search, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static VoiceDialogBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the method above with a null parent and attachToRoot false.
        return ViewDataBinding.<VoiceDialogBinding>inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_voice_search, null, false, bindingComponent);
    }

    public static VoiceDialogBinding bindView(@NonNull View view) {
        // For a view hierarchy inflated without data binding; the default component is added here.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VoiceDialogBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding for the given view, using the activity_voice_search layout id to
        // select the binding type.
        return (VoiceDialogBinding)ViewDataBinding.<VoiceDialogBinding>bind(bindingComponent, view, com.drabenia.android.portalmini.R.layout.activity_voice_search);
    }
}
