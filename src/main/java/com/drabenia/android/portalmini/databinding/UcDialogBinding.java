/*
 * Abstract binding for the popup layout R.layout.dialog_popup_uc. It exposes the background,
 * install and later containers, the don't-show-again text, button and row, the main image and a
 * stroke view as final fields. It has no bindable variables. The static factories inflate the
 * layout or attach a binding to an existing view through ViewDataBinding. Each overload without a
 * component argument forwards to the component-taking one with
 * DataBindingUtil.getDefaultComponent(), and only those component-taking overloads name the layout
 * id.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;

public abstract class UcDialogBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final RelativeLayout dialogUcBg;

  @androidx.annotation.NonNull
  public final TextView dialogUcDonotshow;

  @androidx.annotation.NonNull
  public final ImageView dialogUcDonotshowBtn;

  @androidx.annotation.NonNull
  public final LinearLayout dialogUcDonotshowContainer;

  @androidx.annotation.NonNull
  public final RelativeLayout dialogUcInstall;

  @androidx.annotation.NonNull
  public final TextView dialogUcInstallTextview;

  @androidx.annotation.NonNull
  public final RelativeLayout dialogUcLater;

  @androidx.annotation.NonNull
  public final ImageView dialogUcMain;

  /**
   * Typed as a plain View because the layout gives it no more specific widget type that this class
   * relies on.
   */
  @androidx.annotation.NonNull
  public final View dialogUcStroke;

  /**
   * The views arrive already resolved from the inflated hierarchy by the concrete subclass and are
   * assigned once. _localFieldCount is passed to ViewDataBinding for its tracking of observable
   * fields.
   */
  protected UcDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout dialogUcBg, TextView dialogUcDonotshow, ImageView dialogUcDonotshowBtn,
      LinearLayout dialogUcDonotshowContainer, RelativeLayout dialogUcInstall,
      TextView dialogUcInstallTextview, RelativeLayout dialogUcLater, ImageView dialogUcMain,
      View dialogUcStroke) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogUcBg = dialogUcBg;
    this.dialogUcDonotshow = dialogUcDonotshow;
    this.dialogUcDonotshowBtn = dialogUcDonotshowBtn;
    this.dialogUcDonotshowContainer = dialogUcDonotshowContainer;
    this.dialogUcInstall = dialogUcInstall;
    this.dialogUcInstallTextview = dialogUcInstallTextview;
    this.dialogUcLater = dialogUcLater;
    this.dialogUcMain = dialogUcMain;
    this.dialogUcStroke = dialogUcStroke;
  }

  @androidx.annotation.NonNull
  public static UcDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static UcDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated with no parent and no attach, so the caller must put getRoot() into the dialog or
    // container that shows it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_popup_uc, null, false, component);
  }

  @androidx.annotation.NonNull
  public static UcDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static UcDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // A non-null root with attachToRoot true adds the popup view to root. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_popup_uc, root, attachToRoot, component);
  }

  public static UcDialogBinding bind(@androidx.annotation.NonNull View view) {
    // Binds a view that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UcDialogBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast relies on the binding created for dialog_popup_uc being a UcDialogBinding, so the
    // view must have been inflated from that layout.
    return (UcDialogBinding)ViewDataBinding.bind(component, view, R.layout.dialog_popup_uc);
  }
}
