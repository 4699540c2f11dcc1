/*
 * Holds typed references to the views of R.layout.address_bar, including the editor, favicon,
 * progress bar and navigation controls, plus the AddressBarViewModel slot bound to it. A concrete
 * subclass looks up the views, hands them to the protected constructor and implements
 * setViewModel; this class only stores them. Every static inflate and bind overload ends in one of
 * two ViewDataBinding calls with R.layout.address_bar and casts the result to this type, adding
 * the default binding component when none is passed.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel;

public abstract class AddressBarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout addressBarEditLayout;

  @NonNull
  public final LinearLayout addressBarLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final EditText editor;

  @NonNull
  public final ImageView favicon;

  @NonNull
  public final TextView navigationCount;

  @NonNull
  public final FrameLayout navigationLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView reload;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final RelativeLayout textClickLayout;

  /**
   * Null until the subclass's setViewModel stores a model; getViewModel returns whatever is
   * stored, null included.
   */
  @Bindable
  protected AddressBarViewModel viewModel;

  /**
   * The views must arrive in this parameter order, since the subclass passes them positionally;
   * each is kept in a final field and never replaced.
   */
  protected AddressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout addressBarEditLayout, LinearLayout addressBarLayout, View bottomDivider,
      ImageView clear, EditText editor, ImageView favicon, TextView navigationCount,
      FrameLayout navigationLayout, ProgressBar progress, ImageView reload, ImageView stop,
      RelativeLayout textClickLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressBarEditLayout = addressBarEditLayout;
    this.addressBarLayout = addressBarLayout;
    this.bottomDivider = bottomDivider;
    this.clear = clear;
    this.editor = editor;
    this.favicon = favicon;
    this.navigationCount = navigationCount;
    this.navigationLayout = navigationLayout;
    this.progress = progress;
    this.reload = reload;
    this.stop = stop;
    this.textClickLayout = textClickLayout;
  }

  public abstract void setViewModel(@Nullable AddressBarViewModel viewModel);

  @Nullable
  public AddressBarViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AddressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the two-argument overload, so the layout is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast expects the binding created for R.layout.address_bar to be an AddressBarBinding;
    // when attachToRoot is true the inflated tree is added to root.
    return (AddressBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.address_bar, root,
        attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the caller must add the returned root view to a container
    // itself.
    return (AddressBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.address_bar, null,
        false, component);
  }

  public static AddressBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddressBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views that already exist instead of inflating; the view should come from
    // R.layout.address_bar so the cast holds.
    return (AddressBarBinding) ViewDataBinding.bind(component, view, R.layout.address_bar);
  }
}
