/*
 * Abstract data-binding base for the bookmark edit layout (R.layout.activity_bookmark_edit). It
 * holds final references to that layout's views and a bindable BookmarkEditViewModel. Its static
 * factories either inflate the layout or bind an existing view through ViewDataBinding, which
 * returns the binding instance created for that layout id. Each overload without a component
 * argument forwards to its sibling with DataBindingUtil.getDefaultComponent(), so the layout id is
 * named only in the component-taking overloads.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.presentation.viewmodel.BookmarkEditViewModel;

public abstract class BookmarkEditBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final LinearLayout back;

  @androidx.annotation.NonNull
  public final ImageView backImage;

  @androidx.annotation.NonNull
  public final EditText bookMarkEdit;

  @androidx.annotation.NonNull
  public final LinearLayout bookMarkEditLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout bookMarkHeaderLayout;

  @androidx.annotation.NonNull
  public final TextView bookMarkSubTitle;

  @androidx.annotation.NonNull
  public final ImageView bookMarkThumbnail;

  @androidx.annotation.NonNull
  public final TextView ok;

  @androidx.annotation.NonNull
  public final LinearLayout okLayout;

  @androidx.annotation.NonNull
  public final TextView title;

  /**
   * Protected so the concrete subclass's setViewModel can store it; getViewModel returns whatever
   * was last stored, which is null until a model is set.
   */
  @androidx.databinding.Bindable
  protected BookmarkEditViewModel viewModel;

  /**
   * The concrete subclass resolves each view from the inflated hierarchy and passes it in here, so
   * these fields are assigned once and never change. _localFieldCount goes to ViewDataBinding,
   * which uses it to size its tracking of observable fields.
   */
  protected BookmarkEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout back, ImageView backImage, EditText bookMarkEdit, LinearLayout bookMarkEditLayout,
      ConstraintLayout bookMarkHeaderLayout, TextView bookMarkSubTitle, ImageView bookMarkThumbnail,
      TextView ok, LinearLayout okLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.backImage = backImage;
    this.bookMarkEdit = bookMarkEdit;
    this.bookMarkEditLayout = bookMarkEditLayout;
    this.bookMarkHeaderLayout = bookMarkHeaderLayout;
    this.bookMarkSubTitle = bookMarkSubTitle;
    this.bookMarkThumbnail = bookMarkThumbnail;
    this.ok = ok;
    this.okLayout = okLayout;
    this.title = title;
  }

  /**
   * Implemented by the concrete subclass, which decides how the new model is stored and whether
   * the views are rebound.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable BookmarkEditViewModel viewModel);

  @androidx.annotation.Nullable
  public BookmarkEditViewModel getViewModel() {
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static BookmarkEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static BookmarkEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflating with a null parent and attachToRoot false returns a detached hierarchy, so the
    // caller must add getRoot() to a container itself, for example through setContentView.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bookmark_edit, null, false, component);
  }

  @androidx.annotation.NonNull
  public static BookmarkEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static BookmarkEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root. With false,
    // root only supplies layout parameters for the inflated view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bookmark_edit, root, attachToRoot, component);
  }

  public static BookmarkEditBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookmarkEditBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast relies on the binding that ViewDataBinding creates for activity_bookmark_edit being
    // a BookmarkEditBinding. The view passed in should therefore have been inflated from that
    // layout.
    return (BookmarkEditBinding)ViewDataBinding.bind(component, view, R.layout.activity_bookmark_edit);
  }
}
