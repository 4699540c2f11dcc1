/*
 * Exposes the two buttons and the root FrameLayout of the activity_setting_geolocation layout and
 * holds the LocationSettingsViewModel the layout binds to. The static inflate and bind factories
 * route into ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, which
 * return the concrete subclass, and setViewModel is implemented there.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.drabenia.android.portalmini.presentation.viewmodel.LocationSettingsViewModel;

public abstract class GeolocationBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final Button fusedLocationButton;
    @androidx.annotation.NonNull
    public final Button geolocationButton;
    /**
     * The layout's root view; the subclass fills it from binding slot 0 rather than keeping the
     * root privately.
     */
    @androidx.annotation.NonNull
    public final FrameLayout geolocationLayout;

    /**
     * Null until setViewModel runs; the subclass reads it afresh on each click.
     */
    @androidx.databinding.Bindable
    protected LocationSettingsViewModel viewModel;

    /**
     * The subclass passes views in parameter order, so argument position, not name, picks the
     * field.
     */
    protected GeolocationBinding(Object _bindingComponent, View _root, int _localFieldCount, Button fusedLocationButton, Button geolocationButton, FrameLayout geolocationLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fusedLocationButton = fusedLocationButton;
        this.geolocationButton = geolocationButton;
        this.geolocationLayout = geolocationLayout;
    }

    /**
     * Implemented by the concrete binding, which stores the model and schedules a rebind; null is
     * permitted.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable LocationSettingsViewModel viewModel);

    @androidx.annotation.Nullable
    public LocationSettingsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses the default binding component; with attachToRoot false, root only supplies layout
     * params for the new tree.
     */
    @androidx.annotation.NonNull
    public static GeolocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent container, so the root gets layout params only once added to one.
     */
    @androidx.annotation.NonNull
    public static GeolocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static GeolocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (GeolocationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_setting_geolocation, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static GeolocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (GeolocationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.R.layout.activity_setting_geolocation, null, false, component);
    }

    /**
     * Attaches to an already inflated tree instead of creating one; the two-argument overload
     * below states what the view must be.
     */
    public static GeolocationBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GeolocationBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_setting_geolocation.
        return (GeolocationBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.R.layout.activity_setting_geolocation);
    }
}
