/*
 * Gives callers typed, non-null references to the rows of the browser_menu layout, together with
 * the enclosing menu layout, a scroll container and a bindable BrowserMenuViewModel. The rows are
 * add-home, bookmark, capture, copy-URL, history, search and setting, each with an icon and text.
 * A concrete subclass passes the views into the protected constructor and implements setViewModel.
 * Callers get an instance through the static inflate and bindFromView methods. The short forms
 * supply DataBindingUtil's default component and delegate to the forms that take a component,
 * which cast what inflateInternal or bind return for MenuIds.browser_menu.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.viewmodel.BrowserMenuViewModel;

public abstract class BrowserMenuBinding extends ViewDataBinding {

	/**
	 * Holds null until something assigns it, and getViewModel returns it unchanged, so callers
	 * must handle null.
	 */
	@Bindable
	protected BrowserMenuViewModel mViewModel;
	// views
	@NonNull
	public final LinearLayout addHomeLayout;
	@NonNull
	public final View addHomeDivider;
	@NonNull
	public final ImageView addHomeIcon;
	@NonNull
	public final TextView addHomeText;
	@NonNull
	public final LinearLayout bookmarkLayout;
	@NonNull
	public final View bookmarkDivider;
	@NonNull
	public final ImageView bookmarkIcon;
	@NonNull
	public final TextView bookmarkText;
	@NonNull
	public final LinearLayout captureLayout;
	@NonNull
	public final View captureDivider;
	@NonNull
	public final ImageView captureIcon;
	@NonNull
	public final TextView captureText;
	@NonNull
	public final LinearLayout copyUrlLayout;
	@NonNull
	public final View copyUrlDivider;
	@NonNull
	public final ImageView copyUrlIcon;
	@NonNull
	public final TextView copyUrlText;
	@NonNull
	public final LinearLayout historyLayout;
	@NonNull
	public final View historyDivider;
	@NonNull
	public final ImageView historyIcon;
	@NonNull
	public final TextView historyText;
	/**
	 * menuLayout stands alone: unlike the row layouts it has no matching icon, text or divider
	 * field.
	 */
	@NonNull
	public final LinearLayout menuLayout;
	@NonNull
	public final LinearLayout searchLayout;
	@NonNull
	public final View searchDivider;
	@NonNull
	public final ImageView searchIcon;
	@NonNull
	public final TextView searchText;
	/**
	 * The setting row is the only row with no divider field.
	 */
	@NonNull
	public final LinearLayout settingLayout;
	@NonNull
	public final ImageView settingIcon;
	@NonNull
	public final TextView settingText;
	/**
	 * Arrives as the last constructor argument, scrollView.
	 */
	@NonNull
	public final ScrollView scrollContainer;

	/**
	 * Stores each argument in its field by position. Many arguments share a type, so a subclass
	 * that passes them in another order still compiles but wires the wrong view: swapping
	 * browserAddhomeText and browserBookmarkText would put the bookmark label in addHomeText.
	 */
	protected BrowserMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
		, LinearLayout browserAddhome
		, View browserAddhomeDivider
		, ImageView browserAddhomeIcon
		, TextView browserAddhomeText
		, LinearLayout browserBookmark
		, View browserBookmarkDivider
		, ImageView browserBookmarkIcon
		, TextView browserBookmarkText
		, LinearLayout browserCapture
		, View browserCaptureDivider
		, ImageView browserCaptureIcon
		, TextView browserCaptureText
		, LinearLayout browserCopyUrl
		, View browserCopyUrlDivider
		, ImageView browserCopyUrlIcon
		, TextView browserCopyUrlText
		, LinearLayout browserHistory
		, View browserHistoryDivider
		, ImageView browserHistoryIcon
		, TextView browserHistoryText
		, LinearLayout browserMenu
		, LinearLayout browserSearch
		, View browserSearchDivider
		, ImageView browserSearchIcon
		, TextView browserSearchText
		, LinearLayout browserSetting
		, ImageView browserSettingIcon
		, TextView browserSettingText
		, ScrollView scrollView
        ) {
		// _localFieldCount goes straight to ViewDataBinding; this class keeps no count of its own.
		super(_bindingComponent, _root, _localFieldCount);
this.addHomeLayout = browserAddhome;
this.addHomeDivider = browserAddhomeDivider;
this.addHomeIcon = browserAddhomeIcon;
this.addHomeText = browserAddhomeText;
this.bookmarkLayout = browserBookmark;
this.bookmarkDivider = browserBookmarkDivider;
this.bookmarkIcon = browserBookmarkIcon;
this.bookmarkText = browserBookmarkText;
this.captureLayout = browserCapture;
this.captureDivider = browserCaptureDivider;
this.captureIcon = browserCaptureIcon;
this.captureText = browserCaptureText;
this.copyUrlLayout = browserCopyUrl;
this.copyUrlDivider = browserCopyUrlDivider;
this.copyUrlIcon = browserCopyUrlIcon;
this.copyUrlText = browserCopyUrlText;
this.historyLayout = browserHistory;
this.historyDivider = browserHistoryDivider;
this.historyIcon = browserHistoryIcon;
this.historyText = browserHistoryText;
this.menuLayout = browserMenu;
this.searchLayout = browserSearch;
this.searchDivider = browserSearchDivider;
this.searchIcon = browserSearchIcon;
this.searchText = browserSearchText;
this.settingLayout = browserSetting;
this.settingIcon = browserSettingIcon;
this.settingText = browserSettingText;
this.scrollContainer = scrollView;
}
	/**
	 * The subclass decides how a new view model, including null, is stored in mViewModel and
	 * applied to the views.
	 */
	public abstract void setViewModel(@Nullable BrowserMenuViewModel ViewModel);

	@Nullable
	public BrowserMenuViewModel getViewModel() {
		return mViewModel;
	}

	/**
	 * Binds an already inflated view against the browser_menu layout id; the cast throws
	 * ClassCastException if bind returns a binding of another type.
	 */
	@Deprecated public static BrowserMenuBinding bindFromView(@NonNull View view,
		@Nullable Object component) {
		return (BrowserMenuBinding)bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.browser_menu);
	}

	/**
	 * Same as the form above, with DataBindingUtil's default component filled in.
	 */
	public static BrowserMenuBinding bindFromView(@NonNull View view) {
		return bindFromView(view, DataBindingUtil.getDefaultComponent());
	}
/**
 * Passes root and attachToRoot through unchanged, adding only the default component.
 */
@NonNull
	public static BrowserMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated public static BrowserMenuBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot,
		@Nullable Object component) {
		return (BrowserMenuBinding)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.browser_menu,
			root, attachToRoot, component);
	}
/**
 * Inflates with no parent: the form below passes a null root and attachToRoot false, so the
 * returned root view has no parent.
 */
@NonNull
	public static BrowserMenuBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated public static BrowserMenuBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable Object component) {
		return (BrowserMenuBinding)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.browser_menu, null, false, component);
	}
}
