package com.drabenia.android.portalmini.databinding;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.viewmodel.PopupSelectionViewModel;

/**
 * Bookmark row menu: share, edit and delete. Each click goes to the PopupSelectionViewModel with
 * the row position and the popup window that shows the menu.
 */
public abstract class BookmarkMenuBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final TextView deleteButton;

  @androidx.annotation.NonNull
  public final TextView editButton;

  @androidx.annotation.NonNull
  public final TextView shareButton;

  /**
   * The row the menu was opened for (variable id 5).
   */
  @androidx.databinding.Bindable
  protected int position;

  @androidx.databinding.Bindable
  protected PopupWindow popupWindow;

  @androidx.databinding.Bindable
  protected PopupSelectionViewModel viewModel;

  protected BookmarkMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteButton, TextView editButton, TextView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.shareButton = shareButton;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return position;
  }

  public abstract void setPopupWindow(@androidx.annotation.Nullable PopupWindow popupWindow);

  @androidx.annotation.Nullable
  public PopupWindow getPopupWindow() {
    return popupWindow;
  }

  public abstract void setViewModel(@androidx.annotation.Nullable PopupSelectionViewModel viewModel);

  @androidx.annotation.Nullable
  public PopupSelectionViewModel getViewModel() {
    return viewModel;
  }
}
