/*
 * Exposes the views of the activity_address_box layout: bookmark and history labels with icon,
 * title and underline each, a fragment area, a divider and a RecyclerView list, next to a bindable
 * model slot. A concrete subclass finds these views, passes them to the protected constructor and
 * implements setViewModel. The static factories either inflate a fresh tree or bind an existing
 * one; the overloads without a component fill in DataBindingUtil's default before delegating. Only
 * the overloads that take a component call ViewDataBinding directly, each casting the result to
 * this type.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel;

/**
 * This binding is tied to the search_result layout. Every inflate and bind overload uses
 * R.layout.activity_address_box, and the model type is AutoCompleteViewModel.
 */
public abstract class BookmarkHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addressBoxMainView;

  @NonNull
  public final RelativeLayout autoComplete;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final TextView bookmarkTitle;

  @NonNull
  public final View bookmarkUnderline;

  @NonNull
  public final View divide;

  @NonNull
  public final LinearLayout fragmentLabel;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final ImageView historyIcon;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final View historyUnderline;

  /**
   * No adapter or layout manager is set in this class, so the owner must attach them to this list
   * before any rows appear.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Stays null until the subclass's setViewModel runs; getViewModel hands back the stored value
   * unchanged.
   */
  @Bindable
  protected AutoCompleteViewModel viewModel;

  /**
   * Arguments are positional and must match the subclass's order exactly; each view lands in a
   * final field for the binding's lifetime.
   */
  protected BookmarkHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addressBoxMainView, RelativeLayout autoComplete, ImageView bookmarkIcon,
      TextView bookmarkTitle, View bookmarkUnderline, View divide, LinearLayout fragmentLabel,
      FrameLayout fragmentLayout, ImageView historyIcon, TextView historyTitle,
      View historyUnderline, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressBoxMainView = addressBoxMainView;
    this.autoComplete = autoComplete;
    this.bookmarkIcon = bookmarkIcon;
    this.bookmarkTitle = bookmarkTitle;
    this.bookmarkUnderline = bookmarkUnderline;
    this.divide = divide;
    this.fragmentLabel = fragmentLabel;
    this.fragmentLayout = fragmentLayout;
    this.historyIcon = historyIcon;
    this.historyTitle = historyTitle;
    this.historyUnderline = historyUnderline;
    this.list = list;
  }

  public abstract void setViewModel(@Nullable AutoCompleteViewModel viewModel);

  @Nullable
  public AutoCompleteViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static BookmarkHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with a null parent and does not attach
    // the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookmarkHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps root and attachToRoot and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookmarkHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root.
    return (BookmarkHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_address_box,
        root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BookmarkHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the returned root has no container, so the caller must add it.
    return (BookmarkHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_address_box,
        null, false, component);
  }

  public static BookmarkHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookmarkHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated tree; the cast expects that view to come from
    // R.layout.activity_address_box.
    return (BookmarkHistoryBinding) ViewDataBinding.bind(component, view, R.layout.activity_address_box);
  }
}
