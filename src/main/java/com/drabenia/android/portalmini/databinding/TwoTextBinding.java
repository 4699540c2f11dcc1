/*
 * Holds the two non-null TextViews of the two_text layout and a bindable ToggleViewModel, leaving
 * setViewModel to a concrete subclass. Callers get an instance through the static inflate and
 * bindFromView methods. These cast what inflateInternal or bind return for MenuIds.two_text and
 * use DataBindingUtil's default component unless one is passed.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.viewmodel.ToggleViewModel;

public abstract class TwoTextBinding extends ViewDataBinding {

	/**
	 * Holds null until assigned; getViewModel returns it unchanged.
	 */
	@Bindable
	protected ToggleViewModel mViewModel;
	// views
	@NonNull
	public final TextView firstText;
	@NonNull
	public final TextView secondText;

	/**
	 * The first TextView argument becomes firstText and the second becomes secondText. Both share
	 * a type, so swapping them compiles but swaps the views.
	 */
	protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
		, TextView apache
		, TextView library
        ) {
		super(_bindingComponent, _root, _localFieldCount);
this.firstText = apache;
this.secondText = library;
}
	public abstract void setViewModel(@Nullable ToggleViewModel ViewModel);

	@Nullable
	public ToggleViewModel getViewModel() {
		return mViewModel;
	}

	/**
	 * Casts the result of bind for MenuIds.two_text; a binding of another type throws
	 * ClassCastException.
	 */
	@Deprecated public static TwoTextBinding bindFromView(@NonNull View view,
		@Nullable Object component) {
		return (TwoTextBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.two_text);
	}

	public static TwoTextBinding bindFromView(@NonNull View view) {
		return bindFromView(view, DataBindingUtil.getDefaultComponent());
	}
@NonNull
	public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot,
		@Nullable Object component) {
		return (TwoTextBinding)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.two_text,
			root, attachToRoot, component);
	}
/**
 * Inflates with no parent: the form below passes a null root and attachToRoot false.
 */
@NonNull
	public static TwoTextBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable Object component) {
		return (TwoTextBinding)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.two_text, null, false, component);
	}
}
