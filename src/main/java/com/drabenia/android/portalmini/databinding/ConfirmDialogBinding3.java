/*
 * Keeps final references to a button layout and its two text views. A concrete subclass supplies
 * them through the protected constructor, and they are not reassigned.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Single-button dialog: a title, a text and one button layout. No variables.
 */
public abstract class ConfirmDialogBinding3 extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final RelativeLayout settingRowLayout;

  @androidx.annotation.NonNull
  public final TextView settingRowText;

  @androidx.annotation.NonNull
  public final TextView settingRowTitle;

  /**
   * Arguments arrive layout first, then text, then title, and each is stored in the field of the
   * same name.
   */
  protected ConfirmDialogBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout settingRowLayout, TextView settingRowText, TextView settingRowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingRowLayout = settingRowLayout;
    this.settingRowText = settingRowText;
    this.settingRowTitle = settingRowTitle;
  }
}
