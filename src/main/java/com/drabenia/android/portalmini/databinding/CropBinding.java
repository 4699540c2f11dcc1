/*
 * Exposes the crop layout's clipping view, original image view and save text view as public
 * fields, and holds the PathViewModel bound to them. An implementing class supplies setViewModel.
 * The static inflate methods create a new view tree and the bind methods wrap an existing one,
 * each through the data binding library with the cropLayout resource. They use the default binding
 * component when none is passed.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.view.CropClippingView;
import com.drabenia.android.portalmini.presentation.viewmodel.PathViewModel;

public abstract class CropBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final CropClippingView cropClipping;

  @androidx.annotation.NonNull
  public final ImageView cropOriginal;

  @androidx.annotation.NonNull
  public final TextView cropSave;

  /**
   * Stays null until an implementation's setViewModel stores a model, and getViewModel returns it
   * as is.
   */
  @androidx.databinding.Bindable
  protected PathViewModel viewModel;

  protected CropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropClippingView cropClipping, ImageView cropOriginal, TextView cropSave) {
    // The views are assigned only after the super constructor returns, so they are still null
    // while it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.cropClipping = cropClipping;
    this.cropOriginal = cropOriginal;
    this.cropSave = cropSave;
  }

  public abstract void setViewModel(@androidx.annotation.Nullable PathViewModel viewModel);

  @androidx.annotation.Nullable
  public PathViewModel getViewModel() {
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static CropBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the two-argument overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CropBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root gives the inflater layout parameters, and attachToRoot decides whether the
    // view is also added to that root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static CropBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The result is cast to CropBinding, so a binding of any other type for cropLayout would throw
    // ClassCastException.
    return (CropBinding)ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.cropLayout, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static CropBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (CropBinding)ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.cropLayout, null, false, component);
  }

  public static CropBinding bind(@androidx.annotation.NonNull View view) {
    // Wraps a view already inflated from cropLayout rather than inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CropBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (CropBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.cropLayout);
  }
}
