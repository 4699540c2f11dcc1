/*
 * Declares the binding base for the bookmark list screen. It keeps final references to that
 * layout's views, including two nested dialog bindings, and holds three bindable values: edit
 * mode, select-all and the view model. Reads go straight to the protected fields, while writes go
 * through abstract setters that a concrete subclass implements to update the views. Every static
 * inflate and bind overload ends in the data binding library, which creates the binding for
 * R.layout.activity_bookmark_new and returns it cast to this type. The shorter overloads only
 * supply the default binding component.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.portalmini.R;

/**
 * Base binding for R.layout.activity_bookmark_new. It holds the views and the three bindable variables.
 * The setters are abstract, so a concrete subclass decides how a new value reaches the views.
 */
public abstract class BookmarkListBinding extends androidx.databinding.ViewDataBinding{

  /**
   * Defaults to false until a subclass's setEditMode stores a value; isEditMode returns the field
   * without touching any view.
   */
  @androidx.databinding.Bindable
  protected boolean editMode;

  /**
   * Follows the same pattern as editMode: false by default, read by isSelectAll and written
   * through the subclass's setSelectAll.
   */
  @androidx.databinding.Bindable
  protected boolean selectAll;

  /**
   * Stays null until setViewModel is called with one, which is why getViewModel is marked
   * nullable.
   */
  @androidx.databinding.Bindable
  protected com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel viewModel;

  @androidx.annotation.NonNull
  public final LinearLayout backLayout;

  @androidx.annotation.NonNull
  public final ImageView backImage;

  @androidx.annotation.NonNull
  public final LinearLayout bookMarkEmptyLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout bookMarkGuideLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout bookMarkHeaderLayout;

  @androidx.annotation.NonNull
  public final RecyclerView bookMarkList;

  @androidx.annotation.NonNull
  public final TextView deleteButton;

  @androidx.annotation.NonNull
  public final ConstraintLayout deleteLayout;

  @androidx.annotation.NonNull
  public final LinearLayout editLayout;

  @androidx.annotation.NonNull
  public final TextView editText;

  @androidx.annotation.NonNull
  public final ImageView emptyImage;

  @androidx.annotation.NonNull
  public final TextView emptySubText;

  @androidx.annotation.NonNull
  public final TextView emptyText;

  @androidx.annotation.NonNull
  public final DialogMessageBinding guideLoginLayout;

  @androidx.annotation.NonNull
  public final DialogMessageBinding2 guideMigrationLayout;

  @androidx.annotation.NonNull
  public final TextView selectAllButton;

  @androidx.annotation.NonNull
  public final TextView title;

  /**
   * Receives views the subclass has already located and stores each one once, so the public fields
   * never change afterwards. The parameters named back, bookMarkEmpty and edit are stored in
   * backLayout, bookMarkEmptyLayout and editLayout.
   */
  protected BookmarkListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout back, ImageView backImage, LinearLayout bookMarkEmpty,
      ConstraintLayout bookMarkGuideLayout, ConstraintLayout bookMarkHeaderLayout,
      RecyclerView bookMarkList, TextView deleteButton, ConstraintLayout deleteLayout,
      LinearLayout edit, TextView editText, ImageView emptyImage, TextView emptySubText,
      TextView emptyText, DialogMessageBinding guideLoginLayout,
      DialogMessageBinding2 guideMigrationLayout, TextView selectAllButton, TextView title) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks, so
    // the base class can size its listener storage.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = back;
    this.backImage = backImage;
    this.bookMarkEmptyLayout = bookMarkEmpty;
    this.bookMarkGuideLayout = bookMarkGuideLayout;
    this.bookMarkHeaderLayout = bookMarkHeaderLayout;
    this.bookMarkList = bookMarkList;
    this.deleteButton = deleteButton;
    this.deleteLayout = deleteLayout;
    this.editLayout = edit;
    this.editText = editText;
    this.emptyImage = emptyImage;
    this.emptySubText = emptySubText;
    this.emptyText = emptyText;
    this.guideLoginLayout = guideLoginLayout;
    this.guideMigrationLayout = guideMigrationLayout;
    this.selectAllButton = selectAllButton;
    this.title = title;
  }

  public boolean isEditMode() {
    return editMode;
  }

  public abstract void setEditMode(boolean editMode);

  public boolean isSelectAll() {
    return selectAll;
  }

  public abstract void setSelectAll(boolean selectAll);

  @androidx.annotation.Nullable
  public com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(
      @androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel viewModel);

  /**
   * Inflates with no parent, so the root view has no layout parent until the caller adds it
   * somewhere.
   */
  @androidx.annotation.NonNull
  public static BookmarkListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component instead of the default one.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static BookmarkListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable java.lang.Object component) {
    // A null parent with attachToRoot false gives a detached root; the cast relies on the library
    // returning the binding built for this layout id.
    return (BookmarkListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_bookmark_new, null, false, component);
  }

  /**
   * If root is null, attachToRoot has nothing to attach to, and the result is detached as in the
   * single-argument form.
   */
  @androidx.annotation.NonNull
  public static BookmarkListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout into the given parent with the given binding component instead of the
   * default one.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static BookmarkListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable java.lang.Object component) {
    return (BookmarkListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_bookmark_new, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from activity_bookmark_new instead of inflating a new one.
   */
  public static BookmarkListBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view with the given binding component instead of the default one.
   */
  @Deprecated
  public static BookmarkListBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable java.lang.Object component) {
    // The layout id tells the library which binding class to build for the given view.
    return (BookmarkListBinding)bind(component, view, R.layout.activity_bookmark_new);
  }
}
