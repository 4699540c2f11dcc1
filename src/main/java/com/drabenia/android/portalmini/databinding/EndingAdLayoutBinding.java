/*
 * Declares the view handles of the ending-ad layout and the static entry points that create a
 * binding for it. Callers use inflate to build the view tree from the layout resource, or bind to
 * wrap a view that is already inflated. Both paths go through ViewDataBinding with the default
 * DataBindingComponent unless one is supplied. The concrete subclass fills the nine final fields
 * through the protected constructor.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EndingAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button endingAdCloseButton;

  @NonNull
  public final Button endingAdConfirmButton;

  @NonNull
  public final LinearLayout endingAdButtonLayout;

  @NonNull
  public final ImageView endingAdContentImage;

  @NonNull
  public final ProgressBar endingAdLoadingBar;

  @NonNull
  public final LinearLayout endingAdLoadingLayout;

  @NonNull
  public final LinearLayout endingAdPortraitLayout;

  @NonNull
  public final TextView endingAdText;

  @NonNull
  public final LinearLayout endingAdTextLayout;

  /**
   * Constructor parameter names differ from the field names: endingAdBtnClose becomes
   * endingAdCloseButton and endingAdContentImg becomes endingAdContentImage. Subclasses must pass
   * the views in exactly this parameter order, because several neighbouring parameters share a
   * type and a swap would still compile.
   */
  protected EndingAdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button endingAdBtnClose, Button endingAdBtnConfirm, LinearLayout endingAdButtonLayout,
      ImageView endingAdContentImg, ProgressBar endingAdLoadingBar, LinearLayout endingAdLoadingLayout,
      LinearLayout endingAdPortraitLayout, TextView endingAdText,
      LinearLayout endingAdTextLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endingAdCloseButton = endingAdBtnClose;
    this.endingAdConfirmButton = endingAdBtnConfirm;
    this.endingAdButtonLayout = endingAdButtonLayout;
    this.endingAdContentImage = endingAdContentImg;
    this.endingAdLoadingBar = endingAdLoadingBar;
    this.endingAdLoadingLayout = endingAdLoadingLayout;
    this.endingAdPortraitLayout = endingAdPortraitLayout;
    this.endingAdText = endingAdText;
    this.endingAdTextLayout = endingAdTextLayout;
  }

  @NonNull
  public static EndingAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, by way of the component overload, using the
    // default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EndingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EndingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the ending_ad_layout resource and returns the binding created for
    // its root. The tree is added to root only when attachToRoot is true.
    return ViewDataBinding.<EndingAdLayoutBinding>inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.ending_ad_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EndingAdLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<EndingAdLayoutBinding>inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.ending_ad_layout, null, false, component);
  }

  public static EndingAdLayoutBinding bind(@NonNull View view) {
    // Wraps a view that already holds this layout, again using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EndingAdLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must come from ending_ad_layout.
    return (EndingAdLayoutBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.ending_ad_layout);
  }
}
