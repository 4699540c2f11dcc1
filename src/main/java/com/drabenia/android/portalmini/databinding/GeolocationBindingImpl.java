/*
 * Concrete binding for the geolocation settings screen: it finds every view by its binding tag,
 * wires the two buttons and an image to ClickCallback listeners and sends each click to a
 * LocationSettingsViewModel method. The constructor creates the listeners and calls invalidateAll,
 * whose 0x2 bit makes executeBindings install them on the next rebind. The model is read from the
 * field at click time, so setViewModel only flags a change and requests a rebind that installs
 * nothing.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class GeolocationBindingImpl extends GeolocationBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener{

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Null because no view is reached by id; mapBindings fills all four slots from tags.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * GeolocationBinding has no public field for this image, so it is kept here; clicking it
     * reports granted permission to the model.
     */
    @androidx.annotation.NonNull
    private final android.widget.ImageView imageView;
    /**
     * Source ids are image 1, geolocationButton 2 and fusedLocationButton 3;
     * _internalCallbackOnClick switches on them, so each must match its case.
     */
    @androidx.annotation.Nullable
    private final View.OnClickListener fusedLocationClickListener;
    @androidx.annotation.Nullable
    private final View.OnClickListener geolocationClickListener;
    @androidx.annotation.Nullable
    private final View.OnClickListener imageClickListener;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1L;

    public GeolocationBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Four slots: 0 is the root FrameLayout, 1 the image, 2 geolocationButton and 3
        // fusedLocationButton, as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private GeolocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the mapping tags; setRootTag afterwards lets this binding be found from root.
        this.fusedLocationButton.setTag(null);
        this.geolocationButton.setTag(null);
        this.geolocationLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        fusedLocationClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
        geolocationClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
        imageClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
        // Called last so the listeners it will install already exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1, which is harmless because executeBindings acts only
                // on 0x2.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 is the one setViewModel passes to notifyPropertyChanged; other ids return false,
        // and a value of another type fails the cast.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.LocationSettingsViewModel) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.LocationSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The model bit has no binding work attached, so the rebind it causes changes no view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and reset the flags under the lock so a bit set during the updates below is
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.fusedLocationButton.setOnClickListener(fusedLocationClickListener);
            this.geolocationButton.setOnClickListener(geolocationClickListener);
            this.imageView.setOnClickListener(imageClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Example: tapping fusedLocationButton arrives as source id 3 and calls emitGpsDialog;
        // geolocationButton (2) calls emitSettingsDialog and the image (1) emitPermissionGranted.
        // With no model set, a click does nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.LocationSettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Tests the local copy, so a model cleared after the check cannot cause a
                // NullPointerException on the call.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.emitGpsDialog();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.LocationSettingsViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.emitSettingsDialog();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.LocationSettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.emitPermissionGranted();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): unbound, set by invalidateAll
    flag mapping end*/
}
