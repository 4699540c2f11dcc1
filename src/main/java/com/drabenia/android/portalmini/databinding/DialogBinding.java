/*
 * Holds non-null references to the views of the dialog layout: the background, the main layout and
 * image, the left and right text buttons, the button area and a vertical stroke. It declares no
 * view model, so callers set content and listeners on these views directly. Instances come from
 * the static inflate and bindFromView methods, which resolve the layout through MenuIds.dialog and
 * use DataBindingUtil's default component unless one is given.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class DialogBinding extends androidx.databinding.ViewDataBinding {

	@androidx.annotation.NonNull
	public final RelativeLayout dialogBg;
	@androidx.annotation.NonNull
	public final LinearLayout dialogButtonArea;
	@androidx.annotation.NonNull
	public final TextView dialogLeftButton;
	@androidx.annotation.NonNull
	public final ImageView dialogMainImage;
	@androidx.annotation.NonNull
	public final LinearLayout dialogMainLayout;
	@androidx.annotation.NonNull
	public final TextView dialogRightButton;
	@androidx.annotation.NonNull
	public final View dialogVerticalStroke;

	/**
	 * Assigns fields by argument position. dialogLeftButton and dialogRightButton are both
	 * TextViews, so passing them in the wrong order compiles but swaps the two buttons.
	 */
	protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount
		, RelativeLayout dialogBg
		, LinearLayout dialogButtonArea
		, TextView dialogLeftButton
		, ImageView dialogMainImage
		, LinearLayout dialogMainLayout
		, TextView dialogRightButton
		, View dialogVerticalStroke
        ) {
		super(_bindingComponent, _root, _localFieldCount);
this.dialogBg = dialogBg;
this.dialogButtonArea = dialogButtonArea;
this.dialogLeftButton = dialogLeftButton;
this.dialogMainImage = dialogMainImage;
this.dialogMainLayout = dialogMainLayout;
this.dialogRightButton = dialogRightButton;
this.dialogVerticalStroke = dialogVerticalStroke;
}

	/**
	 * Casts the result of bind for MenuIds.dialog; a binding of another type throws
	 * ClassCastException.
	 */
	@Deprecated public static DialogBinding bindFromView(@androidx.annotation.NonNull View view,
		@androidx.annotation.Nullable Object component) {
		return (DialogBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialog);
	}

	/**
	 * Delegates to the form above with DataBindingUtil's default component.
	 */
	public static DialogBinding bindFromView(@androidx.annotation.NonNull View view) {
		return bindFromView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
@androidx.annotation.NonNull
	public static DialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Passes root and attachToRoot to inflateInternal unchanged, together with MenuIds.dialog.
	 */
	@androidx.annotation.NonNull
	@Deprecated public static DialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
		@androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
		@androidx.annotation.Nullable Object component) {
		return (DialogBinding)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialog,
			root, attachToRoot, component);
	}


	/**
	 * Parent-less form: root is null and attachToRoot is false, so the returned root view has no
	 * parent.
	 */
	@androidx.annotation.NonNull
	@Deprecated public static DialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
		@androidx.annotation.Nullable Object component) {
		return (DialogBinding)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.dialog, null, false, component);
	}

	/**
	 * Delegates to the parent-less form with the default component.
	 */
	@androidx.annotation.NonNull
	public static DialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

}
