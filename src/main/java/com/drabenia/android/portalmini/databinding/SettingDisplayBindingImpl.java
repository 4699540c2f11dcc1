/*
 * Wires the settings screen's rows and switches to a SettingsViewModel. The constructor maps the
 * inflated views, builds numbered click and checked-change callbacks and marks everything dirty,
 * and the first executeBindings pass then attaches those callbacks to the views. When the user
 * taps or toggles a view, its callback number selects a case in _internalCallbackOnClick or
 * _internalCallbackOnCheckedChanged. That case forwards to the current view model, or does nothing
 * when none is set. mDirtyFlags, guarded by synchronized(this), is the state shared between the
 * setters and the binding pass: bit 0x1 marks a new view model and bit 0x2 a full rebind.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.R;

public class SettingDisplayBindingImpl extends SettingBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener, com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback.CheckedChangeListener {

  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts mIncludedLayouts = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray mViewsWithIds = new SparseIntArray();

  static {
    mViewsWithIds.put(R.id.setting_content_container, 21);
    mViewsWithIds.put(R.id.setting_title_bar, 22);
    mViewsWithIds.put(R.id.setting_login_container, 23);
    mViewsWithIds.put(R.id.setting_login_info_text, 24);
    mViewsWithIds.put(R.id.setting_login_btn_text, 25);
    mViewsWithIds.put(R.id.setting_login_btn_icon, 26);
    mViewsWithIds.put(R.id.setting_manage_my_info_text, 27);
    mViewsWithIds.put(R.id.setting_manage_my_info_arrow, 28);
    mViewsWithIds.put(R.id.setting_notification_guide_layout, 29);
    mViewsWithIds.put(R.id.setting_notification_guide_icon, 30);
    mViewsWithIds.put(R.id.setting_notification_guide_desc, 31);
    mViewsWithIds.put(R.id.setting_notification_guide_text, 32);
    mViewsWithIds.put(R.id.setting_news_notification_text, 33);
    mViewsWithIds.put(R.id.setting_news_notification_arrow, 34);
    mViewsWithIds.put(R.id.setting_pann_notification_text, 35);
    mViewsWithIds.put(R.id.setting_pann_notification_arrow, 36);
    mViewsWithIds.put(R.id.setting_nate_tv_notification_text, 37);
    mViewsWithIds.put(R.id.setting_nate_tv_notification_arrow, 38);
    mViewsWithIds.put(R.id.setting_fortune_notification_text, 39);
    mViewsWithIds.put(R.id.setting_manage_my_info_icon, 40);
    mViewsWithIds.put(R.id.setting_toon_n_book_notification_layout, 41);
    mViewsWithIds.put(R.id.setting_toon_n_book_notification_text, 42);
    mViewsWithIds.put(R.id.setting_mail_notification_text, 43);
    mViewsWithIds.put(R.id.setting_mail_notification_arrow, 44);
    mViewsWithIds.put(R.id.setting_mail_notification_divider, 45);
    mViewsWithIds.put(R.id.setting_on_deal_notification_layout, 46);
    mViewsWithIds.put(R.id.setting_on_deal_notification_text, 47);
    mViewsWithIds.put(R.id.setting_on_deal_notification_desc, 48);
    mViewsWithIds.put(R.id.setting_service_notification_layout, 49);
    mViewsWithIds.put(R.id.setting_service_notification_text, 50);
    mViewsWithIds.put(R.id.setting_service_notification_divider, 51);
    mViewsWithIds.put(R.id.setting_event_notification_layout, 52);
    mViewsWithIds.put(R.id.setting_event_notification_desc, 53);
    mViewsWithIds.put(R.id.setting_event_notification_text, 54);
    mViewsWithIds.put(R.id.setting_etiquette_desc, 55);
    mViewsWithIds.put(R.id.setting_etiquette_text, 56);
    mViewsWithIds.put(R.id.setting_etiquette_arrow, 57);
    mViewsWithIds.put(R.id.setting_browser_clear_data_text, 58);
    mViewsWithIds.put(R.id.setting_browser_clear_data_arrow, 59);
    mViewsWithIds.put(R.id.setting_browser_text_size_text, 60);
    mViewsWithIds.put(R.id.setting_browser_text_size_arrow, 61);
    mViewsWithIds.put(R.id.setting_browser_zoom_layout, 62);
    mViewsWithIds.put(R.id.setting_browser_zoom_text, 63);
    mViewsWithIds.put(R.id.setting_browser_option_icon, 64);
    mViewsWithIds.put(R.id.setting_browser_option_layout, 65);
    mViewsWithIds.put(R.id.setting_browser_option_text, 66);
    mViewsWithIds.put(R.id.setting_browser_option_switch, 67);
    mViewsWithIds.put(R.id.setting_browser_toggle_layout, 68);
    mViewsWithIds.put(R.id.setting_browser_toggle_text, 69);
    mViewsWithIds.put(R.id.setting_browser_toggle, 70);
    mViewsWithIds.put(R.id.setting_browser_switch_layout, 71);
    mViewsWithIds.put(R.id.setting_browser_switch_text, 72);
    mViewsWithIds.put(R.id.setting_browser_switch, 73);
    mViewsWithIds.put(R.id.setting_browser_enable_quick_search_layout, 74);
    mViewsWithIds.put(R.id.setting_browser_enable_quick_search_text, 75);
    mViewsWithIds.put(R.id.setting_display_container, 76);
    mViewsWithIds.put(R.id.setting_dark_mode_text, 77);
    mViewsWithIds.put(R.id.setting_dark_mode_value, 78);
    mViewsWithIds.put(R.id.setting_dark_mode_arrow, 79);
    mViewsWithIds.put(R.id.setting_info_title, 80);
    mViewsWithIds.put(R.id.setting_info_version_text, 81);
    mViewsWithIds.put(R.id.setting_info_version_icon, 82);
    mViewsWithIds.put(R.id.setting_info_version_desc, 83);
    mViewsWithIds.put(R.id.setting_footer_layout, 84);
  }

  @androidx.annotation.NonNull
  private final ConstraintLayout rootLayout;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener7;

  @androidx.annotation.Nullable
  private final CompoundButton.OnCheckedChangeListener checkedListener11;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener10;

  @androidx.annotation.Nullable
  private final CompoundButton.OnCheckedChangeListener checkedListener12;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener17;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener5;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener20;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener8;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener6;

  @androidx.annotation.Nullable
  private final CompoundButton.OnCheckedChangeListener checkedListener9;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener21;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener15;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener3;

  @androidx.annotation.Nullable
  private final CompoundButton.OnCheckedChangeListener checkedListener18;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener4;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener16;

  @androidx.annotation.Nullable
  private final CompoundButton.OnCheckedChangeListener checkedListener19;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener13;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener1;

  @androidx.annotation.Nullable
  private final View.OnClickListener clickListener2;

  @androidx.annotation.Nullable
  private final CompoundButton.OnCheckedChangeListener checkedListener14;

  /**
   * Pending-change bits: 0x1 means the view model changed and 0x2 means everything must be
   * rebound. Starting at -1, with all bits set, keeps hasPendingBindings true from the very start,
   * before invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public SettingDisplayBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // mapBindings walks the inflated tree once and returns an array of 85 views, indexed by
    // binding tag or by the slot in mViewsWithIds; the private constructor then casts each slot to
    // its widget type.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 85, mIncludedLayouts, mViewsWithIds));
  }

  private SettingDisplayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 local observable fields, which matches onFieldChange always returning false. The
    // cast views are handed to the parent's fields in the order its constructor takes them; a slot
    // holding a view of another class fails here with ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[64]
        , (android.widget.TextView) bindings[66]
        , (android.widget.RelativeLayout) bindings[65]
        , (android.widget.CheckBox) bindings[67]
        , (android.widget.TextView) bindings[58]
        , (android.widget.ImageView) bindings[59]
        , (android.widget.RelativeLayout) bindings[15]
        , (android.widget.TextView) bindings[72]
        , (android.widget.RelativeLayout) bindings[71]
        , (android.widget.CheckBox) bindings[73]
        , (android.widget.TextView) bindings[69]
        , (android.widget.RelativeLayout) bindings[68]
        , (android.widget.CheckBox) bindings[70]
        , (android.widget.TextView) bindings[75]
        , (android.widget.RelativeLayout) bindings[74]
        , (android.widget.CheckBox) bindings[18]
        , (android.widget.TextView) bindings[60]
        , (android.widget.ImageView) bindings[61]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.TextView) bindings[63]
        , (android.widget.RelativeLayout) bindings[62]
        , (android.widget.CheckBox) bindings[17]
        , (android.widget.TextView) bindings[77]
        , (android.widget.ImageView) bindings[79]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.TextView) bindings[78]
        , (android.widget.LinearLayout) bindings[76]
        , (android.widget.ImageView) bindings[57]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.TextView) bindings[56]
        , (android.widget.TextView) bindings[55]
        , (android.widget.TextView) bindings[53]
        , (android.widget.RelativeLayout) bindings[52]
        , (android.widget.CheckBox) bindings[13]
        , (android.widget.TextView) bindings[54]
        , (android.widget.TextView) bindings[39]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[80]
        , (android.widget.ImageView) bindings[82]
        , (android.widget.TextView) bindings[83]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.TextView) bindings[81]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[25]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[43]
        , (android.widget.ImageView) bindings[44]
        , (android.view.View) bindings[45]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.TextView) bindings[27]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.ImageView) bindings[40]
        , (android.widget.TextView) bindings[37]
        , (android.widget.ImageView) bindings[38]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[33]
        , (android.widget.ImageView) bindings[34]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.TextView) bindings[32]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[31]
        , (android.widget.ImageView) bindings[30]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
        , (android.widget.TextView) bindings[47]
        , (android.widget.TextView) bindings[48]
        , (android.widget.RelativeLayout) bindings[46]
        , (android.widget.CheckBox) bindings[11]
        , (android.widget.TextView) bindings[35]
        , (android.widget.ImageView) bindings[36]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.TextView) bindings[50]
        , (android.view.View) bindings[51]
        , (android.widget.RelativeLayout) bindings[49]
        , (android.widget.CheckBox) bindings[12]
        , (com.drabenia.android.portalmini.presentation.view.SettingTitleBar) bindings[22]
        , (android.widget.TextView) bindings[42]
        , (android.widget.RelativeLayout) bindings[41]
        , (android.widget.CheckBox) bindings[9]
        , (android.widget.RelativeLayout) bindings[84]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The layout-assigned binding tags are only needed by mapBindings, so they are cleared once
    // the views are mapped, freeing each view's tag for other use.
    this.rootLayout.setTag(null);
    this.settingBrowserClearDataLayout.setTag(null);
    this.settingBrowserEnableQuickSearchSwitch.setTag(null);
    this.settingBrowserTextSizeLayout.setTag(null);
    this.settingBrowserZoomSwitch.setTag(null);
    this.settingDarkModeLayout.setTag(null);
    this.settingEtiquetteLayout.setTag(null);
    this.settingEventNotificationSwitch.setTag(null);
    this.settingFortuneNotificationLayout.setTag(null);
    this.settingInfoVersionLayout.setTag(null);
    this.settingLoginBtn.setTag(null);
    this.settingLoginInfoLayout.setTag(null);
    this.settingMailNotificationLayout.setTag(null);
    this.settingManageMyInfoLayout.setTag(null);
    this.settingNateTvNotificationLayout.setTag(null);
    this.settingNewsNotificationLayout.setTag(null);
    this.settingNotificationGuideSetting.setTag(null);
    this.settingOnDealNotificationSwitch.setTag(null);
    this.settingPannNotificationLayout.setTag(null);
    this.settingServiceNotificationSwitch.setTag(null);
    this.settingToonNBookNotificationSwitch.setTag(null);
    // Stores this binding on the root view so it can be looked up again from that view.
    setRootTag(root);
    // listeners
    clickListener7 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 7);
    checkedListener11 = new com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback(this, 11);
    clickListener10 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 10);
    checkedListener12 = new com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback(this, 12);
    clickListener17 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 17);
    clickListener5 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 5);
    clickListener20 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 20);
    clickListener8 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 8);
    clickListener6 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 6);
    checkedListener9 = new com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback(this, 9);
    clickListener21 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 21);
    clickListener15 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 15);
    clickListener3 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
    checkedListener18 = new com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback(this, 18);
    clickListener4 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 4);
    clickListener16 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 16);
    checkedListener19 = new com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback(this, 19);
    clickListener13 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 13);
    clickListener1 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
    clickListener2 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
    checkedListener14 = new com.drabenia.android.portalmini.generated.callback.CheckedChangeCallback(this, 14);
    // Sets the full-rebind bit so the listeners are attached on the first pass; no view model has
    // to be set for that to happen.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x2 triggers every step executeBindings has, so a pending 0x1
        // bit would add nothing.
        mDirtyFlags = 0x2L;
    }
    // Only schedules executeBindings; the views receive their listeners once that pass runs or
    // when executePendingBindings is called.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts, including the initial -1 and the 0x1 from setViewModel, even though
      // only 0x2 changes the views.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    // 9 is the variable id this binding answers to, the same id announced in setViewModel. A
    // non-null object of another type fails the cast with ClassCastException, and null clears the
    // view model.
    if (9 == variableId) {
      setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel) variable);
    }
    else {
      // Any other id leaves the binding untouched and reports false, so the caller can tell the
      // variable was not taken.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel ViewModel) {
    // Stored before the flags change so a callback running after this line already sees the new
    // model. Callbacks read mViewModel at event time, which is why swapping the model needs no
    // listener rebinding.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Only the view-model bit is set; executeBindings ignores it, so the listeners attached on
      // the first pass stay in place.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that variable 9 changed.
    notifyPropertyChanged(9);
    // Schedules a pass which, with only 0x1 set, does nothing but clear the flags.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the parent got a local field count of 0, so no
    // field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copy and clear under the lock, so a setter that runs during the pass sets fresh bits for
      // the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the full-rebind bit attaches listeners. The constructor's invalidateAll sets it, so
    // this runs on the first pass and again on any later invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
      // Tracing one row: a tap on settingBrowserClearDataLayout goes to clickListener16, whose
      // number 16 selects the case that calls firePolicyEvent.
      this.settingBrowserClearDataLayout.setOnClickListener(clickListener16);
      // setListeners installs the checked-change listener; the null last argument adds no two-way
      // binding listener, so a switch's state flows out to the view model only through its
      // callback.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.settingBrowserEnableQuickSearchSwitch, checkedListener19, null);
      this.settingBrowserTextSizeLayout.setOnClickListener(clickListener17);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.settingBrowserZoomSwitch, checkedListener18, null);
      this.settingDarkModeLayout.setOnClickListener(clickListener20);
      this.settingEtiquetteLayout.setOnClickListener(clickListener15);
      // This switch gets both a click listener (13, fireCustomDialogEvent) and a checked-change
      // listener (14, setNotificationEnabled), so one tap that flips it can reach both cases.
      this.settingEventNotificationSwitch.setOnClickListener(clickListener13);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.settingEventNotificationSwitch, checkedListener14, null);
      this.settingFortuneNotificationLayout.setOnClickListener(clickListener8);
      this.settingInfoVersionLayout.setOnClickListener(clickListener21);
      this.settingLoginBtn.setOnClickListener(clickListener3);
      this.settingLoginInfoLayout.setOnClickListener(clickListener1);
      this.settingMailNotificationLayout.setOnClickListener(clickListener10);
      this.settingManageMyInfoLayout.setOnClickListener(clickListener2);
      this.settingNateTvNotificationLayout.setOnClickListener(clickListener7);
      this.settingNewsNotificationLayout.setOnClickListener(clickListener5);
      this.settingNotificationGuideSetting.setOnClickListener(clickListener4);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.settingOnDealNotificationSwitch, checkedListener11, null);
      this.settingPannNotificationLayout.setOnClickListener(clickListener6);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.settingServiceNotificationSwitch, checkedListener12, null);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.settingToonNBookNotificationSwitch, checkedListener9, null);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
    // Dispatches on the number each ClickCallback was built with; the clicked view in
    // callbackArg_1 is not read, and a number with no case does nothing.
    switch(callbackArg_0) {
      case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap before any view model is set, or after it was set to null, is dropped; the local
        // copy means a concurrent setViewModel(null) cannot slip in between the check and the
        // call.
        if (viewModelJavaLangObjectNull) {


          // Reached from settingLoginInfoLayout, which executeBindings gives clickListener1.
          viewModel.fireLoginEvent();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingManageMyInfoLayout through clickListener2.
          viewModel.openMemberInfo();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingLoginBtn through clickListener3.
          viewModel.firePasswordEvent();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingNotificationGuideSetting through clickListener4.
          viewModel.fireContactEvent();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingNewsNotificationLayout through clickListener5.
          viewModel.fireLogoutEvent();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingPannNotificationLayout through clickListener6.
          viewModel.fireHelpEvent();
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingNateTvNotificationLayout through clickListener7.
          viewModel.fireTermsEvent();
        }
        break;
      }
      case 8: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingFortuneNotificationLayout through clickListener8.
          viewModel.fireDeleteEvent();
        }
        break;
      }
      case 10: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingMailNotificationLayout through clickListener10.
          viewModel.fireSettingsEvent();
        }
        break;
      }
      case 13: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingEventNotificationSwitch through clickListener13; the same switch
          // also reports checked changes as number 14.
          viewModel.fireCustomDialogEvent();
        }
        break;
      }
      case 15: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingEtiquetteLayout through clickListener15.
          viewModel.fireIntroEvent();
        }
        break;
      }
      case 16: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingBrowserClearDataLayout through clickListener16.
          viewModel.firePolicyEvent();
        }
        break;
      }
      case 17: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingBrowserTextSizeLayout through clickListener17.
          viewModel.fireLicenseEvent();
        }
        break;
      }
      case 20: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingDarkModeLayout through clickListener20.
          viewModel.fireWebEvent();
        }
        break;
      }
      case 21: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Reached from settingInfoVersionLayout through clickListener21.
          viewModel.fireAboutEvent();
        }
        break;
      }
    }
  }

  @Override
  public final void _internalCallbackOnCheckedChanged(int callbackArg_0, android.widget.CompoundButton callbackArg_1, boolean callbackArg_2) {
    // Dispatches on the checked-change callback number; callbackArg_2 is the new checked state and
    // goes unchanged to the matching setter. Android also fires this when code calls setChecked,
    // not only on user taps, so restoring a switch's state in code forwards it to the view model
    // again.
    switch(callbackArg_0) {
      case 9: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;
        // viewModel.setAlarmEnabled(isChecked)
        boolean viewModelSetAlarmEnabledIsChecked = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          // The state is only forwarded when a view model exists; with none set, the switch still
          // flips on screen but nothing is updated.
          viewModelSetAlarmEnabledIsChecked = callbackArg_2;
          // Reached from settingToonNBookNotificationSwitch through checkedListener9.
          viewModel.setAlarmEnabled(viewModelSetAlarmEnabledIsChecked);
        }
        break;
      }
      case 14: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;
        // viewModel.setNotificationEnabled(isChecked)
        boolean viewModelSetNotificationEnabledIsChecked = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModelSetNotificationEnabledIsChecked = callbackArg_2;
          // Reached from settingEventNotificationSwitch through checkedListener14; a click on it
          // also runs case 13 of the click dispatcher.
          viewModel.setNotificationEnabled(viewModelSetNotificationEnabledIsChecked);
        }
        break;
      }
      case 11: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;
        // viewModel.setVibrateEnabled(isChecked)
        boolean viewModelSetVibrateEnabledIsChecked = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModelSetVibrateEnabledIsChecked = callbackArg_2;
          // Reached from settingOnDealNotificationSwitch through checkedListener11.
          viewModel.setVibrateEnabled(viewModelSetVibrateEnabledIsChecked);
        }
        break;
      }
      case 12: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;
        // viewModel.setPreviewEnabled(isChecked)
        boolean viewModelSetPreviewEnabledIsChecked = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModelSetPreviewEnabledIsChecked = callbackArg_2;
          // Reached from settingServiceNotificationSwitch through checkedListener12.
          viewModel.setPreviewEnabled(viewModelSetPreviewEnabledIsChecked);
        }
        break;
      }
      case 18: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;
        // viewModel.setPasswordLock(isChecked)
        boolean viewModelSetPasswordLockIsChecked = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModelSetPasswordLockIsChecked = callbackArg_2;
          // Reached from settingBrowserZoomSwitch through checkedListener18, so toggling it on
          // passes true to setPasswordLock.
          viewModel.setPasswordLock(viewModelSetPasswordLockIsChecked);
        }
        break;
      }
      case 19: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel viewModel = mViewModel;
        // viewModel.setLockState(isChecked)
        boolean viewModelSetLockStateIsChecked = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModelSetLockStateIsChecked = callbackArg_2;
          // Reached from settingBrowserEnableQuickSearchSwitch through checkedListener19, so
          // toggling it off passes false to setLockState.
          viewModel.setLockState(viewModelSetLockStateIsChecked);
        }
        break;
      }
    }
  }
}
