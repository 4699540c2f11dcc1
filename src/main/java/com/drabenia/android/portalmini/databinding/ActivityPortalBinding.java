/*
 * Declares the typed handle for the portal activity's layout: nine view references fixed at
 * construction, plus two bindable view-model slots. Callers get an instance either by inflating
 * the activity_portal layout or by binding a view that is already inflated. Every overload ends in
 * ViewDataBinding.bind or inflateInternal with that layout id, and uses DataBindingUtil's default
 * component when none is given. The two setters are abstract. The getters only return the
 * protected fields, which only a subclass writes.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.drabenia.android.portalmini.ResourceIds;
import com.drabenia.android.portalmini.components.webview.portal.PortalWebView;
import com.drabenia.android.portalmini.presentation.view.AddressBar;
import com.drabenia.android.portalmini.presentation.view.CustomSwipeRefreshLayout;
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel;
import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel;

public abstract class ActivityPortalBinding extends ViewDataBinding {

    @NonNull
    public final AddressBar addressBar;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView floatScroll;

    @NonNull
    public final ImageView floatingBack;

    @NonNull
    public final CoordinatorLayout mainContainer;

    @NonNull
    public final ConstraintLayout portalRootView;

    @NonNull
    public final RelativeLayout snackBarLayout;

    @NonNull
    public final CustomSwipeRefreshLayout swipeContainer;

    @NonNull
    public final PortalWebView webview;

    /**
     * Holds the AddressBarViewModel exposed through setPortalViewModel and getPortalViewModel. The
     * constructor never assigns it, so it is null until a subclass setter stores a value.
     */
    @Bindable
    protected AddressBarViewModel mPortalViewModel;

    /**
     * Holds the PortalViewModel exposed through the mainViewModel accessors; like the slot above,
     * it starts null.
     */
    @Bindable
    protected PortalViewModel mMainViewModel;

    /**
     * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The nine views
     * are stored as given, and the fields are final and NonNull, so a subclass must pass the views
     * it found in the layout.
     */
    protected ActivityPortalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AddressBar addressBar, AppBarLayout appBar, ImageView floatScroll, ImageView floatingBack
        , CoordinatorLayout mainContainer, ConstraintLayout portalRootView
        , RelativeLayout snackBarLayout, CustomSwipeRefreshLayout swipeContainer
        , PortalWebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressBar = addressBar;
        this.appBar = appBar;
        this.floatScroll = floatScroll;
        this.floatingBack = floatingBack;
        this.mainContainer = mainContainer;
        this.portalRootView = portalRootView;
        this.snackBarLayout = snackBarLayout;
        this.swipeContainer = swipeContainer;
        this.webview = webview;
    }

    /**
     * Binds a view that is already inflated, using DataBindingUtil's default component; the view
     * is expected to come from the activity_portal layout.
     */
    public static ActivityPortalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPortalBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding.bind with the activity_portal layout id and casts the
        // result to this type.
        return (ActivityPortalBinding) ViewDataBinding.bind(component, view, ResourceIds.LayoutIds.activity_portal);
    }

    /**
     * Inflates without a parent by routing through the (inflater, component) overload with the
     * default component.
     */
    @NonNull
    public static ActivityPortalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPortalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root and attachToRoot behave as in LayoutInflater.inflate: when attachToRoot is true,
        // the new layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPortalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (ActivityPortalBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.activity_portal,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityPortalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and attachToRoot false, so the inflated layout comes back detached
        // from any parent.
        return (ActivityPortalBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.activity_portal,
                null, false, component);
    }

    /**
     * Abstract; the concrete subclass decides what storing an address-bar view model does to the
     * views.
     */
    public abstract void setPortalViewModel(@Nullable AddressBarViewModel PortalViewModel);

    @Nullable
    public AddressBarViewModel getPortalViewModel() {
        return mPortalViewModel;
    }

    /**
     * Abstract as well; getMainViewModel below only reflects what an implementation stores in
     * mMainViewModel.
     */
    public abstract void setMainViewModel(@Nullable PortalViewModel mainViewModel);

    @Nullable
    public PortalViewModel getMainViewModel() {
        return mMainViewModel;
    }

}
