/*
 * Binds the setting layout resource to a typed object that exposes 84 of its views as public final
 * fields, together with a SettingsViewModel variable. The class is abstract, so every instance is
 * a subclass that passes all views, already found, to the protected constructor, which stores each
 * one once. The bind methods wrap an existing view, and the inflate methods create the tree and
 * the binding together; each public one forwards to a deprecated overload with
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract, while getViewModel only reads
 * the protected field.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.view.SettingTitleBar;
import com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel;

public abstract class SettingBinding extends ViewDataBinding {

    @Bindable
    protected SettingsViewModel mViewModel;

    @NonNull
    public final ImageView newIcon;

    /**
     * Rows with an on/off CheckBox follow one trio of fields: a TextView label, its enclosing
     * RelativeLayout and the CheckBox; there are nine CheckBox fields in all.
     */
    @NonNull
    public final TextView settingBrowserBlockPopup;

    @NonNull
    public final RelativeLayout settingBrowserBlockPopupLayout;

    @NonNull
    public final CheckBox settingBrowserBlockPopupSwitch;

    /**
     * Rows without a CheckBox carry an ImageView whose name ends in Arrow instead, next to the
     * TextView and the RelativeLayout.
     */
    @NonNull
    public final TextView settingBrowserClearData;

    @NonNull
    public final ImageView settingBrowserClearDataArrow;

    @NonNull
    public final RelativeLayout settingBrowserClearDataLayout;

    /**
     * Same trio as the block-popup row: TextView, RelativeLayout and CheckBox.
     */
    @NonNull
    public final TextView settingBrowserDefaultNate;

    @NonNull
    public final RelativeLayout settingBrowserDefaultNateLayout;

    @NonNull
    public final CheckBox settingBrowserDefaultNateSwitch;

    /**
     * The geolocation and quick-search rows repeat the TextView, RelativeLayout and CheckBox trio.
     */
    @NonNull
    public final TextView settingBrowserEnableGeolocation;

    @NonNull
    public final RelativeLayout settingBrowserEnableGeolocationLayout;

    @NonNull
    public final CheckBox settingBrowserEnableGeolocationSwitch;

    @NonNull
    public final TextView settingBrowserEnableQuickSearch;

    @NonNull
    public final RelativeLayout settingBrowserEnableQuickSearchLayout;

    @NonNull
    public final CheckBox settingBrowserEnableQuickSearchSwitch;

    /**
     * TextView, Arrow ImageView and RelativeLayout, the same shape as the clear-data row.
     */
    @NonNull
    public final TextView settingBrowserTextSize;

    @NonNull
    public final ImageView settingBrowserTextSizeArrow;

    @NonNull
    public final RelativeLayout settingBrowserTextSizeLayout;

    /**
     * The label is named TextZoom while its layout and CheckBox use the shorter Zoom prefix, so a
     * search by one prefix misses part of this trio.
     */
    @NonNull
    public final TextView settingBrowserTextZoom;

    @NonNull
    public final RelativeLayout settingBrowserZoomLayout;

    @NonNull
    public final CheckBox settingBrowserZoomSwitch;

    /**
     * The dark-mode group holds two TextViews, settingDarkMode and settingDarkModeText, beside its
     * Arrow and RelativeLayout.
     */
    @NonNull
    public final TextView settingDarkMode;

    @NonNull
    public final ImageView settingDarkModeArrow;

    @NonNull
    public final RelativeLayout settingDarkModeLayout;

    @NonNull
    public final TextView settingDarkModeText;

    /**
     * One of four LinearLayout fields, together with settingLoginAccountLayout,
     * settingNotificationGuideSetting and settingRootView.
     */
    @NonNull
    public final LinearLayout settingDisplayLayout;

    /**
     * The etiquette group has an Arrow, a RelativeLayout and two TextViews,
     * settingEtiquetteModeText and settingEtiquetteText, but no field named plain
     * settingEtiquette.
     */
    @NonNull
    public final ImageView settingEtiquetteArrow;

    @NonNull
    public final RelativeLayout settingEtiquetteLayout;

    @NonNull
    public final TextView settingEtiquetteModeText;

    @NonNull
    public final TextView settingEtiquetteText;

    /**
     * Event row: TextView label, RelativeLayout and CheckBox, plus a separate TextView,
     * settingEventTime.
     */
    @NonNull
    public final TextView settingEventNotification;

    @NonNull
    public final RelativeLayout settingEventNotificationLayout;

    @NonNull
    public final CheckBox settingEventNotificationSwitch;

    @NonNull
    public final TextView settingEventTime;

    /**
     * The fortune row's arrow is declared further down as settingNateFortuneNotificationArrow,
     * under a different prefix, so a search for settingFortune alone misses it.
     */
    @NonNull
    public final TextView settingFortuneNotification;

    @NonNull
    public final RelativeLayout settingFortuneNotificationLayout;

    /**
     * Five fields make up the info-version group: label, Arrow, detail TextView, RelativeLayout
     * and number TextView.
     */
    @NonNull
    public final TextView settingInfoVersion;

    @NonNull
    public final ImageView settingInfoVersionArrow;

    @NonNull
    public final TextView settingInfoVersionDetail;

    @NonNull
    public final RelativeLayout settingInfoVersionLayout;

    @NonNull
    public final TextView settingInfoVersionNumber;

    /**
     * Six fields share the settingLogin prefix: a LinearLayout, a RelativeLayout named
     * settingLoginBtn, the info TextView with its Arrow and RelativeLayout, and settingLoginText.
     */
    @NonNull
    public final LinearLayout settingLoginAccountLayout;

    @NonNull
    public final RelativeLayout settingLoginBtn;

    @NonNull
    public final TextView settingLoginInfo;

    @NonNull
    public final ImageView settingLoginInfoArrow;

    @NonNull
    public final RelativeLayout settingLoginInfoLayout;

    @NonNull
    public final TextView settingLoginText;

    /**
     * Mail group: TextView, Arrow, a divider and the RelativeLayout; the divider is typed as a
     * plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final TextView settingMailNotification;

    @NonNull
    public final ImageView settingMailNotificationArrow;

    @NonNull
    public final View settingMailNotificationDivider;

    @NonNull
    public final RelativeLayout settingMailNotificationLayout;

    /**
     * The manage-my-info, Nate-TV, news and Pann groups each hold a TextView, an Arrow ImageView
     * and a RelativeLayout, with no CheckBox.
     */
    @NonNull
    public final TextView settingManageMyInfo;

    @NonNull
    public final ImageView settingManageMyInfoArrow;

    @NonNull
    public final RelativeLayout settingManageMyInfoLayout;

    @NonNull
    public final ImageView settingNateFortuneNotificationArrow;

    @NonNull
    public final TextView settingNateTvNotification;

    @NonNull
    public final ImageView settingNateTvNotificationArrow;

    @NonNull
    public final RelativeLayout settingNateTvNotificationLayout;

    @NonNull
    public final TextView settingNewsNotification;

    @NonNull
    public final ImageView settingNewsNotificationArrow;

    @NonNull
    public final RelativeLayout settingNewsNotificationLayout;

    /**
     * Five fields sit under the settingNotification prefix: two TextViews, a LinearLayout, an
     * ImageView icon and a ConstraintLayout, which is the only ConstraintLayout in this binding.
     */
    @NonNull
    public final TextView settingNotificationGuideMessage;

    @NonNull
    public final LinearLayout settingNotificationGuideSetting;

    @NonNull
    public final TextView settingNotificationGuideTitle;

    @NonNull
    public final ImageView settingNotificationInfoIcon;

    @NonNull
    public final ConstraintLayout settingNotificationMessageAlarmGuideLayout;

    /**
     * On-deal row: the usual label, RelativeLayout and CheckBox, plus a second TextView ending in
     * Desc.
     */
    @NonNull
    public final TextView settingOnDealNotification;

    @NonNull
    public final TextView settingOnDealNotificationDesc;

    @NonNull
    public final RelativeLayout settingOnDealNotificationLayout;

    @NonNull
    public final CheckBox settingOnDealNotificationSwitch;

    @NonNull
    public final TextView settingPannNotification;

    @NonNull
    public final ImageView settingPannNotificationArrow;

    @NonNull
    public final RelativeLayout settingPannNotificationLayout;

    /**
     * A LinearLayout field; getRoot() returns the _root passed to the constructor, not this field.
     */
    @NonNull
    public final LinearLayout settingRootView;

    @NonNull
    public final TextView settingServiceNotification;

    /**
     * Service row: label, divider View, RelativeLayout and CheckBox; it is the only CheckBox row
     * that also has a divider.
     */
    @NonNull
    public final View settingServiceNotificationDivider;

    @NonNull
    public final RelativeLayout settingServiceNotificationLayout;

    @NonNull
    public final CheckBox settingServiceNotificationSwitch;

    /**
     * A custom SettingTitleBar view from the presentation.view package, not a framework widget.
     */
    @NonNull
    public final SettingTitleBar settingTitleBar;

    /**
     * ToonNBook row: TextView, RelativeLayout and CheckBox, the last of the nine CheckBox rows.
     */
    @NonNull
    public final TextView settingToonNBookNotification;

    @NonNull
    public final RelativeLayout settingToonNBookNotificationLayout;

    @NonNull
    public final CheckBox settingToonNBookNotificationSwitch;

    @NonNull
    public final RelativeLayout snackBarLayout;

    protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView newIcon,
            TextView settingBrowserBlockPopup, RelativeLayout settingBrowserBlockPopupLayout,
            CheckBox settingBrowserBlockPopupSwitch, TextView settingBrowserClearData,
            ImageView settingBrowserClearDataArrow, RelativeLayout settingBrowserClearDataLayout,
            TextView settingBrowserDefaultNate, RelativeLayout settingBrowserDefaultNateLayout,
            CheckBox settingBrowserDefaultNateSwitch, TextView settingBrowserEnableGeolocation,
            RelativeLayout settingBrowserEnableGeolocationLayout, CheckBox settingBrowserEnableGeolocationSwitch,
            TextView settingBrowserEnableQuickSearch, RelativeLayout settingBrowserEnableQuickSearchLayout,
            CheckBox settingBrowserEnableQuickSearchSwitch, TextView settingBrowserTextSize,
            ImageView settingBrowserTextSizeArrow, RelativeLayout settingBrowserTextSizeLayout,
            TextView settingBrowserTextZoom, RelativeLayout settingBrowserZoomLayout, CheckBox settingBrowserZoomSwitch,
            TextView settingDarkMode, ImageView settingDarkModeArrow, RelativeLayout settingDarkModeLayout,
            TextView settingDarkModeText, LinearLayout settingDisplayLayout, ImageView settingEtiquetteArrow,
            RelativeLayout settingEtiquetteLayout, TextView settingEtiquetteModeText, TextView settingEtiquetteText,
            TextView settingEventNotification, RelativeLayout settingEventNotificationLayout,
            CheckBox settingEventNotificationSwitch, TextView settingEventTime, TextView settingFortuneNotification,
            RelativeLayout settingFortuneNotificationLayout, TextView settingInfoVersion,
            ImageView settingInfoVersionArrow, TextView settingInfoVersionDetail,
            RelativeLayout settingInfoVersionLayout, TextView settingInfoVersionNumber,
            LinearLayout settingLoginAccountLayout, RelativeLayout settingLoginBtn, TextView settingLoginInfo,
            ImageView settingLoginInfoArrow, RelativeLayout settingLoginInfoLayout, TextView settingLoginText,
            TextView settingMailNotification, ImageView settingMailNotificationArrow, View settingMailNotificationDivider,
            RelativeLayout settingMailNotificationLayout, TextView settingManageMyInfo, ImageView settingManageMyInfoArrow,
            RelativeLayout settingManageMyInfoLayout, ImageView settingNateFortuneNotificationArrow,
            TextView settingNateTvNotification, ImageView settingNateTvNotificationArrow,
            RelativeLayout settingNateTvNotificationLayout, TextView settingNewsNotification,
            ImageView settingNewsNotificationArrow, RelativeLayout settingNewsNotificationLayout,
            TextView settingNotificationGuideMessage, LinearLayout settingNotificationGuideSetting,
            TextView settingNotificationGuideTitle, ImageView settingNotificationInfoIcon,
            ConstraintLayout settingNotificationMessageAlarmGuideLayout, TextView settingOnDealNotification,
            TextView settingOnDealNotificationDesc, RelativeLayout settingOnDealNotificationLayout,
            CheckBox settingOnDealNotificationSwitch, TextView settingPannNotification,
            ImageView settingPannNotificationArrow, RelativeLayout settingPannNotificationLayout,
            LinearLayout settingRootView, TextView settingServiceNotification,
            View settingServiceNotificationDivider, RelativeLayout settingServiceNotificationLayout,
            CheckBox settingServiceNotificationSwitch, SettingTitleBar settingTitleBar,
            TextView settingToonNBookNotification, RelativeLayout settingToonNBookNotificationLayout,
            CheckBox settingToonNBookNotificationSwitch, RelativeLayout snackBarLayout) {
        // _localFieldCount tells the base class how many observable local fields to track for this
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.newIcon = newIcon;
        this.settingBrowserBlockPopup = settingBrowserBlockPopup;
        this.settingBrowserBlockPopupLayout = settingBrowserBlockPopupLayout;
        this.settingBrowserBlockPopupSwitch = settingBrowserBlockPopupSwitch;
        this.settingBrowserClearData = settingBrowserClearData;
        this.settingBrowserClearDataArrow = settingBrowserClearDataArrow;
        this.settingBrowserClearDataLayout = settingBrowserClearDataLayout;
        this.settingBrowserDefaultNate = settingBrowserDefaultNate;
        this.settingBrowserDefaultNateLayout = settingBrowserDefaultNateLayout;
        this.settingBrowserDefaultNateSwitch = settingBrowserDefaultNateSwitch;
        this.settingBrowserEnableGeolocation = settingBrowserEnableGeolocation;
        this.settingBrowserEnableGeolocationLayout = settingBrowserEnableGeolocationLayout;
        this.settingBrowserEnableGeolocationSwitch = settingBrowserEnableGeolocationSwitch;
        this.settingBrowserEnableQuickSearch = settingBrowserEnableQuickSearch;
        this.settingBrowserEnableQuickSearchLayout = settingBrowserEnableQuickSearchLayout;
        this.settingBrowserEnableQuickSearchSwitch = settingBrowserEnableQuickSearchSwitch;
        this.settingBrowserTextSize = settingBrowserTextSize;
        this.settingBrowserTextSizeArrow = settingBrowserTextSizeArrow;
        this.settingBrowserTextSizeLayout = settingBrowserTextSizeLayout;
        this.settingBrowserTextZoom = settingBrowserTextZoom;
        this.settingBrowserZoomLayout = settingBrowserZoomLayout;
        this.settingBrowserZoomSwitch = settingBrowserZoomSwitch;
        this.settingDarkMode = settingDarkMode;
        this.settingDarkModeArrow = settingDarkModeArrow;
        this.settingDarkModeLayout = settingDarkModeLayout;
        this.settingDarkModeText = settingDarkModeText;
        this.settingDisplayLayout = settingDisplayLayout;
        this.settingEtiquetteArrow = settingEtiquetteArrow;
        this.settingEtiquetteLayout = settingEtiquetteLayout;
        this.settingEtiquetteModeText = settingEtiquetteModeText;
        this.settingEtiquetteText = settingEtiquetteText;
        this.settingEventNotification = settingEventNotification;
        this.settingEventNotificationLayout = settingEventNotificationLayout;
        this.settingEventNotificationSwitch = settingEventNotificationSwitch;
        this.settingEventTime = settingEventTime;
        this.settingFortuneNotification = settingFortuneNotification;
        this.settingFortuneNotificationLayout = settingFortuneNotificationLayout;
        this.settingInfoVersion = settingInfoVersion;
        this.settingInfoVersionArrow = settingInfoVersionArrow;
        this.settingInfoVersionDetail = settingInfoVersionDetail;
        this.settingInfoVersionLayout = settingInfoVersionLayout;
        this.settingInfoVersionNumber = settingInfoVersionNumber;
        this.settingLoginAccountLayout = settingLoginAccountLayout;
        this.settingLoginBtn = settingLoginBtn;
        this.settingLoginInfo = settingLoginInfo;
        this.settingLoginInfoArrow = settingLoginInfoArrow;
        this.settingLoginInfoLayout = settingLoginInfoLayout;
        this.settingLoginText = settingLoginText;
        this.settingMailNotification = settingMailNotification;
        this.settingMailNotificationArrow = settingMailNotificationArrow;
        this.settingMailNotificationDivider = settingMailNotificationDivider;
        this.settingMailNotificationLayout = settingMailNotificationLayout;
        this.settingManageMyInfo = settingManageMyInfo;
        this.settingManageMyInfoArrow = settingManageMyInfoArrow;
        this.settingManageMyInfoLayout = settingManageMyInfoLayout;
        this.settingNateFortuneNotificationArrow = settingNateFortuneNotificationArrow;
        this.settingNateTvNotification = settingNateTvNotification;
        this.settingNateTvNotificationArrow = settingNateTvNotificationArrow;
        this.settingNateTvNotificationLayout = settingNateTvNotificationLayout;
        this.settingNewsNotification = settingNewsNotification;
        this.settingNewsNotificationArrow = settingNewsNotificationArrow;
        this.settingNewsNotificationLayout = settingNewsNotificationLayout;
        this.settingNotificationGuideMessage = settingNotificationGuideMessage;
        this.settingNotificationGuideSetting = settingNotificationGuideSetting;
        this.settingNotificationGuideTitle = settingNotificationGuideTitle;
        this.settingNotificationInfoIcon = settingNotificationInfoIcon;
        this.settingNotificationMessageAlarmGuideLayout = settingNotificationMessageAlarmGuideLayout;
        this.settingOnDealNotification = settingOnDealNotification;
        this.settingOnDealNotificationDesc = settingOnDealNotificationDesc;
        this.settingOnDealNotificationLayout = settingOnDealNotificationLayout;
        this.settingOnDealNotificationSwitch = settingOnDealNotificationSwitch;
        this.settingPannNotification = settingPannNotification;
        this.settingPannNotificationArrow = settingPannNotificationArrow;
        this.settingPannNotificationLayout = settingPannNotificationLayout;
        this.settingRootView = settingRootView;
        this.settingServiceNotification = settingServiceNotification;
        this.settingServiceNotificationDivider = settingServiceNotificationDivider;
        this.settingServiceNotificationLayout = settingServiceNotificationLayout;
        this.settingServiceNotificationSwitch = settingServiceNotificationSwitch;
        this.settingTitleBar = settingTitleBar;
        this.settingToonNBookNotification = settingToonNBookNotification;
        this.settingToonNBookNotificationLayout = settingToonNBookNotificationLayout;
        this.settingToonNBookNotificationSwitch = settingToonNBookNotificationSwitch;
        this.snackBarLayout = snackBarLayout;
    }

    /**
     * Non-deprecated entry point; it supplies DataBindingUtil.getDefaultComponent(), which is null
     * unless the app has set a default component.
     */
    public static SettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The ViewDataBinding qualifier calls the base-class three-argument bind; the cast throws
        // ClassCastException if the binding created for the view is not a SettingBinding.
        return ((SettingBinding)ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.setting));
    }

    /**
     * Named inflate2, yet it gives a tree with no parent that is not attached, through
     * inflateWithComponent and the default component.
     */
    @NonNull
    public static SettingBinding inflate2(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * params for the tree's top view.
     */
    @NonNull
    public static SettingBinding inflateWithRoot(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SettingBinding inflateWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the setting layout and builds the matching binding in one call,
        // so the returned fields already point into the new tree.
        return (SettingBinding)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.setting, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SettingBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false flag leave the top view without parent layout params and
        // unattached; the caller has to add it to a hierarchy.
        return (SettingBinding)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.setting, null,
                false, component);
    }

    /**
     * Returns the field as stored, null before any assignment.
     */
    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract, so the concrete binding class decides what assigning a model does.
     */
    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);
}
