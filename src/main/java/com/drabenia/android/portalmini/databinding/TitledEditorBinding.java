/*
 * Exposes the editor and title views of the titled_editor layout, together with static factories
 * that inflate the layout or bind an existing view. Every factory passes that layout id to
 * ViewDataBinding, and the shorter overloads fill in DataBindingUtil's default component.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public abstract class TitledEditorBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Subclasses pass the located views in the order editor, then title; no model variable is
   * declared here.
   */
  protected TitledEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editor, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editor = editor;
    this.title = title;
  }

  @androidx.annotation.NonNull
  public final EditText editor;

  @androidx.annotation.NonNull
  public final TextView title;

  @androidx.annotation.NonNull
  public static TitledEditorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Supplies the default component, which may be null, and delegates.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static TitledEditorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no container layout parameters are
    // applied.
    return ((TitledEditorBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.titled_editor, null, false, component));
  }

  @androidx.annotation.NonNull
  public static TitledEditorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static TitledEditorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // parameters.
    return ((TitledEditorBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.titled_editor, root, attachToRoot, component));
  }

  public static TitledEditorBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitledEditorBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Binds a view already inflated from titled_editor rather than inflating a new one.
    return (TitledEditorBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.titled_editor);
  }
}
