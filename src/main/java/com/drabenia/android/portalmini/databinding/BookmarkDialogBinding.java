/*
 * Holds direct references to the five views of a two-button dialog. A concrete subclass passes the
 * views into the protected constructor, which stores each one once, so the fields never change
 * afterwards.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Confirm dialog without a background: a message with confirm and cancel buttons. No variables.
 */
public abstract class BookmarkDialogBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final RelativeLayout cancel;

  @androidx.annotation.NonNull
  public final TextView cancelTitle;

  @androidx.annotation.NonNull
  public final RelativeLayout confirm;

  @androidx.annotation.NonNull
  public final TextView confirmTitle;

  @androidx.annotation.NonNull
  public final TextView message;

  /**
   * The local field count goes to ViewDataBinding unchanged, and each view argument is stored in
   * the final field of the same name.
   */
  protected BookmarkDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cancel, TextView cancelTitle, RelativeLayout confirm, TextView confirmTitle,
      TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.cancelTitle = cancelTitle;
    this.confirm = confirm;
    this.confirmTitle = confirmTitle;
    this.message = message;
  }
}
