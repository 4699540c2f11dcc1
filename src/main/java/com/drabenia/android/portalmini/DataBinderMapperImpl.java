/*
 * Maps inflated views to binding objects for this app module, and maps between layout tags, layout
 * ids and BR id names. getDataBinder takes a layout id and turns it into a dense internal id
 * through INTERNAL_LAYOUT_ID_LOOKUP. It picks a block of 50 internal ids and hands off to
 * createGroupOneBinder or createGroupTwoBinder, which check the root view's tag and build the
 * matching binding. getLayoutId works the other way, from a tag string to a layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads names from InnerBrLookup. All lookup tables
 * are static and filled once in static initializers, and nothing in this class writes to them
 * afterwards.
 */
package com.drabenia.android.portalmini;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.databinding.BottomBarBindingImpl;
import com.drabenia.android.portalmini.databinding.ClickableItemBinding;
import com.drabenia.android.portalmini.databinding.ContentListBindingImpl;
import com.drabenia.android.portalmini.databinding.DialogConfirmBinding2Impl;
import com.drabenia.android.portalmini.databinding.RelativeItemBinding;
import com.drabenia.android.portalmini.databinding.SettingBinding2;
import com.drabenia.android.portalmini.databinding.SettingDisplayBindingImpl;
import com.drabenia.android.portalmini.databinding.SettingMenuItemBinding;
import com.drabenia.android.portalmini.databinding.SettingsScreenBinding;
import com.drabenia.android.portalmini.databinding.BookmarkPageBinding;
import com.drabenia.android.portalmini.databinding.BrowserBinding;
import com.drabenia.android.portalmini.databinding.ImageButtonsBinding;
import com.drabenia.android.portalmini.databinding.SearchBarBinding;
import com.drabenia.android.portalmini.databinding.SearchHeaderBinding;
import com.drabenia.android.portalmini.databinding.SearchHeaderBinding2;
import com.drabenia.android.portalmini.databinding.SettingRowBinding;
import com.drabenia.android.portalmini.databinding.SettingsRowBinding;
import com.drabenia.android.portalmini.databinding.SettingsRowAltBinding;
import com.drabenia.android.portalmini.databinding.SettingListItemBinding;
import com.drabenia.android.portalmini.databinding.SettingScreenBinding;
import com.drabenia.android.portalmini.databinding.SettingsScreenBindingImpl;
import com.drabenia.android.portalmini.databinding.SettingsScrollBinding;
import com.drabenia.android.portalmini.databinding.SettingTitleBarBinding;
import com.drabenia.android.portalmini.databinding.SettingsPanelBindingImpl;
import com.drabenia.android.portalmini.databinding.SettingWebViewBindingImpl;
import com.drabenia.android.portalmini.databinding.SimpleBindingImpl;
import com.drabenia.android.portalmini.databinding.SimpleClickBinding;
import com.drabenia.android.portalmini.databinding.SnackBarBindingImpl;
import com.drabenia.android.portalmini.databinding.SummaryBinding;
import com.drabenia.android.portalmini.databinding.TextInputBinding;
import com.drabenia.android.portalmini.databinding.TitleUrlBinding;
import com.drabenia.android.portalmini.databinding.TwoButtonBinding;
import com.drabenia.android.portalmini.databinding.ActivityMainBindingImpl;
import com.drabenia.android.portalmini.databinding.AboutBindingImpl;
import com.drabenia.android.portalmini.databinding.ClickableTextBinding;
import com.drabenia.android.portalmini.databinding.CheckableSettingBindingImpl;
import com.drabenia.android.portalmini.databinding.CommonSnackbarBinding;
import com.drabenia.android.portalmini.databinding.CropViewBinding;
import com.drabenia.android.portalmini.databinding.DeleteAllListBindingImpl;
import com.drabenia.android.portalmini.databinding.DetailBinding;
import com.drabenia.android.portalmini.databinding.DialogBottomsheetEndingAdBinding;
import com.drabenia.android.portalmini.databinding.DialogNoticeRootBinding;
import com.drabenia.android.portalmini.databinding.EmptyBookmarkBinding;
import com.drabenia.android.portalmini.databinding.EndingAdBinding;
import com.drabenia.android.portalmini.databinding.GeolocationBindingImpl;
import com.drabenia.android.portalmini.databinding.ImageTextRowBinding;
import com.drabenia.android.portalmini.databinding.IntroBindingImpl;
import com.drabenia.android.portalmini.databinding.ItemBinding;
import com.drabenia.android.portalmini.databinding.ItemBindingImpl;
import com.drabenia.android.portalmini.databinding.ItemCardBinding;
import com.drabenia.android.portalmini.databinding.ItemClickBinding;
import com.drabenia.android.portalmini.databinding.LinearLayoutBinding;
import com.drabenia.android.portalmini.databinding.ListBindingImpl;
import com.drabenia.android.portalmini.databinding.ListItemBinding;
import com.drabenia.android.portalmini.databinding.ListScreenBinding;
import com.drabenia.android.portalmini.databinding.MainPageBinding;
import com.drabenia.android.portalmini.databinding.NavigationPanelBinding;
import com.drabenia.android.portalmini.databinding.OneRowBinding;
import com.drabenia.android.portalmini.databinding.OverlayBinding;
import com.drabenia.android.portalmini.databinding.PagerScreenBindingImpl;
import com.drabenia.android.portalmini.databinding.PairLayoutBinding;
import com.drabenia.android.portalmini.databinding.PanelBinding;
import com.drabenia.android.portalmini.databinding.PinEntryBinding;
import com.drabenia.android.portalmini.databinding.PopupBinding;
import com.drabenia.android.portalmini.databinding.ProgressDialogBindingImpl;
import com.drabenia.android.portalmini.databinding.RecyclerLayoutBindingImpl;
import com.drabenia.android.portalmini.databinding.ResultItemBindingImpl;
import com.drabenia.android.portalmini.databinding.ScrollContentBindingImpl;
import com.drabenia.android.portalmini.databinding.SearchBoxBinding;
import com.drabenia.android.portalmini.databinding.SearchResultBinding;
import com.drabenia.android.portalmini.databinding.DialogNoticeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every field is static, so any number of instances of this mapper give identical answers. The
 * maps are read-only after class initialization, so calls need no locking.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 69, 1 to 68 in the order of the layout names. They must stay
   * positive and unique. 0 is what INTERNAL_LAYOUT_ID_LOOKUP returns on a miss, and the value also
   * selects the group method in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYADDRESSBOX = 1;

  private static final int LAYOUT_ACTIVITYBOOKMARKEDIT = 2;

  private static final int LAYOUT_ACTIVITYBOOKMARKNEW = 3;

  private static final int LAYOUT_ACTIVITYBROWSER = 4;

  private static final int LAYOUT_ACTIVITYCROP = 5;

  private static final int LAYOUT_ACTIVITYDARKMODESETTING = 6;

  private static final int LAYOUT_ACTIVITYHISTORY = 7;

  private static final int LAYOUT_ACTIVITYMULTIBROWSER = 8;

  private static final int LAYOUT_ACTIVITYNOTICELIST = 9;

  private static final int LAYOUT_ACTIVITYNOTICEVIEW = 10;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGETIQUETTE = 11;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGITEM = 12;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGMAIL = 13;

  private static final int LAYOUT_ACTIVITYPERMISSION = 14;

  private static final int LAYOUT_ACTIVITYPORTAL = 15;

  private static final int LAYOUT_ACTIVITYSEARCH = 16;

  private static final int LAYOUT_ACTIVITYSETTING = 17;

  private static final int LAYOUT_ACTIVITYSETTINGACCESSIBILITY = 18;

  private static final int LAYOUT_ACTIVITYSETTINGAPPINFO = 19;

  private static final int LAYOUT_ACTIVITYSETTINGBROWSERDATA = 20;

  private static final int LAYOUT_ACTIVITYSETTINGGEOLOCATION = 21;

  private static final int LAYOUT_ACTIVITYSETTINGLICENSE = 22;

  private static final int LAYOUT_ACTIVITYSETTINGLOGININFO = 23;

  private static final int LAYOUT_ACTIVITYSETTINGSUBWINDOW = 24;

  private static final int LAYOUT_ACTIVITYSPLASH = 25;

  private static final int LAYOUT_ACTIVITYVOICESEARCH = 26;

  private static final int LAYOUT_ADDRESSBAR = 27;

  private static final int LAYOUT_ADDRESSBOXAUTOCOMPLETELISTROW = 28;

  private static final int LAYOUT_ADDRESSBOXBOOKMARKLISTROW = 29;

  private static final int LAYOUT_ADDRESSBOXHISTORYLISTROW = 30;

  private static final int LAYOUT_BOOKMARKGUIDELOGINLAYOUT = 31;

  private static final int LAYOUT_BOOKMARKGUIDEMIGRATIONLAYOUT = 32;

  private static final int LAYOUT_BOOKMARKLISTROWNEW = 33;

  private static final int LAYOUT_BOTTOMBAR = 34;

  private static final int LAYOUT_BROWSERBOTTOMPOPUP = 35;

  private static final int LAYOUT_COMMONSNACKBAR = 36;

  private static final int LAYOUT_DIALOGBOOKMARKMENU = 37;

  /**
   * One of four layouts whose tag table also has a layout-land entry. The other three are 47, 49
   * and 53. Each has a second tag branch in its group method.
   */
  private static final int LAYOUT_DIALOGBOTTOMSHEETENDINGAD = 38;

  private static final int LAYOUT_DIALOGCUSTOMMULTIEXLAYOUT = 39;

  private static final int LAYOUT_DIALOGCUSTOMMULTILAYOUT = 40;

  private static final int LAYOUT_DIALOGCUSTOMMULTISINGLEBUTTONLAYOUT = 41;

  private static final int LAYOUT_DIALOGCUSTOMSINGLEMULTIBUTTONLAYOUT = 42;

  private static final int LAYOUT_DIALOGCUSTOMSINGLEMULTIBUTTONLAYOUTWITHOUTBG = 43;

  private static final int LAYOUT_DIALOGCUSTOMSINGLESINGLEBUTTONLAYOUT = 44;

  private static final int LAYOUT_DIALOGCUSTOMTITLEMULTILAYOUT = 45;

  private static final int LAYOUT_DIALOGCUSTOMTITLESINGLEBUTTONLAYOUT = 46;

  private static final int LAYOUT_DIALOGEVENTPOPUP = 47;

  private static final int LAYOUT_DIALOGHOMEICON = 48;

  private static final int LAYOUT_DIALOGPOPUPENDINGAD = 49;

  /**
   * 50 is the last id of the first block, since (50 - 1) / 50 = 0. The next id, 51, gives (51 - 1)
   * / 50 = 1, so it is the first one routed to createGroupTwoBinder.
   */
  private static final int LAYOUT_DIALOGPOPUPNOTICE = 50;

  private static final int LAYOUT_DIALOGPOPUPPROMPT = 51;

  private static final int LAYOUT_DIALOGPOPUPSSLERROR = 52;

  private static final int LAYOUT_DIALOGPOPUPUC = 53;

  private static final int LAYOUT_FRAGMENTADDRESSBOXBOOKMARK = 54;

  private static final int LAYOUT_FRAGMENTADDRESSBOXHISTORY = 55;

  private static final int LAYOUT_HISTORYLISTROW = 56;

  private static final int LAYOUT_INTROMAIN = 57;

  private static final int LAYOUT_NOTICELISTROW = 58;

  private static final int LAYOUT_NOTIFICATIONSETTINGITEM = 59;

  private static final int LAYOUT_PAGEMULTIBROWSER = 60;

  private static final int LAYOUT_SEARCHAUTOCOMPLETEFOOTER = 61;

  private static final int LAYOUT_SEARCHHISTORYFOOTER = 62;

  private static final int LAYOUT_SEARCHINPAGE = 63;

  private static final int LAYOUT_SEARCHACTIVITYLISTROW = 64;

  private static final int LAYOUT_SETTINGBROWSERALREADYDEFAULT = 65;

  private static final int LAYOUT_SETTINGBROWSERCLEARDEFAULT = 66;

  private static final int LAYOUT_SETTINGBROWSERSETDEFAULT = 67;

  /**
   * Adding a layout takes four matching edits: a new unused id here, a put into
   * INTERNAL_LAYOUT_ID_LOOKUP, a case in the group method its block selects, and a tag entry in
   * InnerLayoutIdLookup. If any one is missing, the layout resolves to null or throws.
   */
  private static final int LAYOUT_SETTINGTITLEBAR = 68;

  /**
   * dialog_confirm_layout, the confirm dialog of the address box tabs (DialogConfirmBinding2). It
   * is not one of the name-ordered ids above, so it follows the last of them; it falls in the
   * second block of 50 and its case is in createGroupTwoBinder.
   */
  private static final int LAYOUT_DIALOGCONFIRMLAYOUT = 69;

  /**
   * The capacity 69 matches the 69 put calls below, one per LAYOUT_ constant. Keys are the values
   * from ResourceIds.MenuIds and values are the dense internal ids 1 to 69. Two puts with the same
   * key would keep only the later value.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(69);

  static {
    // The keys come from ResourceIds.MenuIds and must be distinct from one another. getDataBinder
    // finds an entry only when it is passed the same value that InnerLayoutIdLookup hands out for
    // that layout's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_ADDRESS_BOX, LAYOUT_ACTIVITYADDRESSBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_BOOKMARK_EDIT, LAYOUT_ACTIVITYBOOKMARKEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_BOOKMARK_NEW, LAYOUT_ACTIVITYBOOKMARKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_BROWSER, LAYOUT_ACTIVITYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_CROP, LAYOUT_ACTIVITYCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_DARK_MODE_SETTING, LAYOUT_ACTIVITYDARKMODESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_HISTORY, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_MULTI_BROWSER, LAYOUT_ACTIVITYMULTIBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_NOTICE_LIST, LAYOUT_ACTIVITYNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_NOTICE_VIEW, LAYOUT_ACTIVITYNOTICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_NOTIFICATION_SETTING_ETIQUETTE, LAYOUT_ACTIVITYNOTIFICATIONSETTINGETIQUETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_NOTIFICATION_SETTING_ITEM, LAYOUT_ACTIVITYNOTIFICATIONSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_NOTIFICATION_SETTING_MAIL, LAYOUT_ACTIVITYNOTIFICATIONSETTINGMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_PERMISSION, LAYOUT_ACTIVITYPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_PORTAL, LAYOUT_ACTIVITYPORTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SEARCH, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_ACCESSIBILITY, LAYOUT_ACTIVITYSETTINGACCESSIBILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_APP_INFO, LAYOUT_ACTIVITYSETTINGAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_BROWSER_DATA, LAYOUT_ACTIVITYSETTINGBROWSERDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_GEOLOCATION, LAYOUT_ACTIVITYSETTINGGEOLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_LICENSE, LAYOUT_ACTIVITYSETTINGLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_LOGIN_INFO, LAYOUT_ACTIVITYSETTINGLOGININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_SUB_WINDOW, LAYOUT_ACTIVITYSETTINGSUBWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SPLASH, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_VOICE_SEARCH, LAYOUT_ACTIVITYVOICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ADDRESS_BAR, LAYOUT_ADDRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ADDRESS_BOX_AUTOCOMPLETE_LIST_ROW, LAYOUT_ADDRESSBOXAUTOCOMPLETELISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ADDRESS_BOX_BOOKMARK_LIST_ROW, LAYOUT_ADDRESSBOXBOOKMARKLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.ADDRESS_BOX_HISTORY_LIST_ROW, LAYOUT_ADDRESSBOXHISTORYLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.BOOKMARK_GUIDE_LOGIN_LAYOUT, LAYOUT_BOOKMARKGUIDELOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.BOOKMARK_GUIDE_MIGRATION_LAYOUT, LAYOUT_BOOKMARKGUIDEMIGRATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.BOOKMARK_LIST_ROW_NEW, LAYOUT_BOOKMARKLISTROWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.BOTTOM_BAR, LAYOUT_BOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.BROWSER_BOTTOM_POPUP, LAYOUT_BROWSERBOTTOMPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.COMMON_SNACKBAR, LAYOUT_COMMONSNACKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_BOOKMARK_MENU, LAYOUT_DIALOGBOOKMARKMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_BOTTOMSHEET_ENDING_AD, LAYOUT_DIALOGBOTTOMSHEETENDINGAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_MULTI_EX_LAYOUT, LAYOUT_DIALOGCUSTOMMULTIEXLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_MULTI_LAYOUT, LAYOUT_DIALOGCUSTOMMULTILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_MULTI_SINGLE_BUTTON_LAYOUT, LAYOUT_DIALOGCUSTOMMULTISINGLEBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_SINGLE_MULTI_BUTTON_LAYOUT, LAYOUT_DIALOGCUSTOMSINGLEMULTIBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_SINGLE_MULTI_BUTTON_LAYOUT_WITHOUT_BG, LAYOUT_DIALOGCUSTOMSINGLEMULTIBUTTONLAYOUTWITHOUTBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_SINGLE_SINGLE_BUTTON_LAYOUT, LAYOUT_DIALOGCUSTOMSINGLESINGLEBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_TITLE_MULTI_LAYOUT, LAYOUT_DIALOGCUSTOMTITLEMULTILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_TITLE_SINGLE_BUTTON_LAYOUT, LAYOUT_DIALOGCUSTOMTITLESINGLEBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_EVENT_POPUP, LAYOUT_DIALOGEVENTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_HOME_ICON, LAYOUT_DIALOGHOMEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_ENDING_AD, LAYOUT_DIALOGPOPUPENDINGAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_NOTICE, LAYOUT_DIALOGPOPUPNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_PROMPT, LAYOUT_DIALOGPOPUPPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_SSLERROR, LAYOUT_DIALOGPOPUPSSLERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_UC, LAYOUT_DIALOGPOPUPUC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.FRAGMENT_ADDRESS_BOX_BOOKMARK, LAYOUT_FRAGMENTADDRESSBOXBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.FRAGMENT_ADDRESS_BOX_HISTORY, LAYOUT_FRAGMENTADDRESSBOXHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.HISTORY_LIST_ROW, LAYOUT_HISTORYLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.INTRO_MAIN, LAYOUT_INTROMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.NOTICE_LIST_ROW, LAYOUT_NOTICELISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.NOTIFICATION_SETTING_ITEM, LAYOUT_NOTIFICATIONSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.PAGE_MULTI_BROWSER, LAYOUT_PAGEMULTIBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.SEARCH_AUTOCOMPLETE_FOOTER, LAYOUT_SEARCHAUTOCOMPLETEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.SEARCH_HISTORY_FOOTER, LAYOUT_SEARCHHISTORYFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.SEARCH_IN_PAGE, LAYOUT_SEARCHINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.SEARCHACTIVITY_LISTROW, LAYOUT_SEARCHACTIVITYLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.SETTING_BROWSER_ALREADY_DEFAULT, LAYOUT_SETTINGBROWSERALREADYDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.SETTING_BROWSER_CLEAR_DEFAULT, LAYOUT_SETTINGBROWSERCLEARDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.SETTING_BROWSER_SET_DEFAULT, LAYOUT_SETTINGBROWSERSETDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.SETTING_TITLE_BAR, LAYOUT_SETTINGTITLEBAR);
    // SparseIntArray stores entries by key, not by insertion order, so placing id 69 last changes
    // nothing about how it is looked up.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CONFIRM_LAYOUT, LAYOUT_DIALOGCONFIRMLAYOUT);
  }

  /**
   * Builds the binding for internal ids 1 to 50, the first block chosen in getDataBinder. The
   * caller has already made sure the tag is not null. Each case returns a new binding built from
   * the given component and view, or throws IllegalArgumentException naming the layout and the tag
   * received.
   */
  private final ViewDataBinding createGroupOneBinder(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every constant from 1 to 50 has its own case below, and each case either returns a binding
    // or throws.
    switch(internalId) {
      case  LAYOUT_ACTIVITYADDRESSBOX: {
        // The literal is the receiver of equals, so a tag that is not a String, or a String for
        // another layout, just fails the comparison. A NullPointerException cannot arise here even
        // if a null tag reached this point.
        if ("layout/activity_address_box_0".equals(tag)) {
          return new com.drabenia.android.portalmini.databinding.SearchBarBindingImpl(component, view);
        }
        // Reached when the layout id matched but the tag did not. For example, a view tagged
        // "layout/activity_search_0" passed with the id for activity_address_box ends here, and
        // the message shows the tag actually received.
        throw new IllegalArgumentException("The tag for activity_address_box is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBOOKMARKEDIT: {
        if ("layout/activity_bookmark_edit_0".equals(tag)) {
          return new com.drabenia.android.portalmini.databinding.SearchEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bookmark_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBOOKMARKNEW: {
        if ("layout/activity_bookmark_new_0".equals(tag)) {
          return new BookmarkPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bookmark_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBROWSER: {
        if ("layout/activity_browser_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCROP: {
        if ("layout/activity_crop_0".equals(tag)) {
          return new CropViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_crop is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDARKMODESETTING: {
        if ("layout/activity_dark_mode_setting_0".equals(tag)) {
          return new SettingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dark_mode_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHISTORY: {
        if ("layout/activity_history_0".equals(tag)) {
          return new DeleteAllListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMULTIBROWSER: {
        if ("layout/activity_multi_browser_0".equals(tag)) {
          return new TitleUrlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_multi_browser is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICELIST: {
        if ("layout/activity_notice_list_0".equals(tag)) {
          return new RecyclerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICEVIEW: {
        if ("layout/activity_notice_view_0".equals(tag)) {
          return new SettingListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGETIQUETTE: {
        if ("layout/activity_notification_setting_etiquette_0".equals(tag)) {
          return new SettingsScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_setting_etiquette is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGITEM: {
        if ("layout/activity_notification_setting_item_0".equals(tag)) {
          return new SettingsScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_setting_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGMAIL: {
        if ("layout/activity_notification_setting_mail_0".equals(tag)) {
          return new com.drabenia.android.portalmini.databinding.SettingsScreenBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_setting_mail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSION: {
        if ("layout/activity_permission_0".equals(tag)) {
          return new SnackBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPORTAL: {
        if ("layout/activity_portal_0".equals(tag)) {
          return new MainPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_portal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new SearchBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new SettingDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGACCESSIBILITY: {
        if ("layout/activity_setting_accessibility_0".equals(tag)) {
          return new SettingWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_accessibility is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGAPPINFO: {
        if ("layout/activity_setting_app_info_0".equals(tag)) {
          return new AboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_app_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGBROWSERDATA: {
        if ("layout/activity_setting_browser_data_0".equals(tag)) {
          return new SettingsPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_browser_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGGEOLOCATION: {
        if ("layout/activity_setting_geolocation_0".equals(tag)) {
          return new GeolocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_geolocation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGLICENSE: {
        if ("layout/activity_setting_license_0".equals(tag)) {
          return new ClickableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_license is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGLOGININFO: {
        if ("layout/activity_setting_login_info_0".equals(tag)) {
          return new SettingTitleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_login_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGSUBWINDOW: {
        if ("layout/activity_setting_sub_window_0".equals(tag)) {
          return new BrowserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_sub_window is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new IntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOICESEARCH: {
        if ("layout/activity_voice_search_0".equals(tag)) {
          return new SimpleClickBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDRESSBAR: {
        if ("layout/address_bar_0".equals(tag)) {
          return new PinEntryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDRESSBOXAUTOCOMPLETELISTROW: {
        if ("layout/address_box_autocomplete_list_row_0".equals(tag)) {
          return new OneRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_box_autocomplete_list_row is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDRESSBOXBOOKMARKLISTROW: {
        if ("layout/address_box_bookmark_list_row_0".equals(tag)) {
          return new ItemCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_box_bookmark_list_row is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDRESSBOXHISTORYLISTROW: {
        if ("layout/address_box_history_list_row_0".equals(tag)) {
          return new ItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for address_box_history_list_row is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKMARKGUIDELOGINLAYOUT: {
        if ("layout/bookmark_guide_login_layout_0".equals(tag)) {
          return new ClickableTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bookmark_guide_login_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKMARKGUIDEMIGRATIONLAYOUT: {
        if ("layout/bookmark_guide_migration_layout_0".equals(tag)) {
          return new ItemClickBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bookmark_guide_migration_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKMARKLISTROWNEW: {
        if ("layout/bookmark_list_row_new_0".equals(tag)) {
          return new ContentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bookmark_list_row_new is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMBAR: {
        if ("layout/bottom_bar_0".equals(tag)) {
          return new BottomBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSERBOTTOMPOPUP: {
        if ("layout/browser_bottom_popup_0".equals(tag)) {
          return new SettingsScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for browser_bottom_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONSNACKBAR: {
        if ("layout/common_snackbar_0".equals(tag)) {
          return new CommonSnackbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_snackbar is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOOKMARKMENU: {
        if ("layout/dialog_bookmark_menu_0".equals(tag)) {
          return new PopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bookmark_menu is invalid. Received: " + tag);
      }
      // Two tags share this id. The plain layout builds DialogBottomsheetEndingAdBinding, and the
      // layout-land variant builds SettingMenuItemBinding. The class returned therefore depends on
      // which resource variant was inflated.
      case  LAYOUT_DIALOGBOTTOMSHEETENDINGAD: {
        if ("layout/dialog_bottomsheet_ending_ad_0".equals(tag)) {
          return new DialogBottomsheetEndingAdBinding(component, view);
        }
        // Checked only after the plain tag fails. Because both comparisons are exact, the order of
        // the two checks does not change the result.
        if ("layout-land/dialog_bottomsheet_ending_ad_0".equals(tag)) {
          return new SettingMenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottomsheet_ending_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMMULTIEXLAYOUT: {
        if ("layout/dialog_custom_multi_ex_layout_0".equals(tag)) {
          return new NavigationPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_multi_ex_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMMULTILAYOUT: {
        if ("layout/dialog_custom_multi_layout_0".equals(tag)) {
          return new ResultItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_multi_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMMULTISINGLEBUTTONLAYOUT: {
        if ("layout/dialog_custom_multi_single_button_layout_0".equals(tag)) {
          return new SearchHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_multi_single_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMSINGLEMULTIBUTTONLAYOUT: {
        if ("layout/dialog_custom_single_multi_button_layout_0".equals(tag)) {
          return new EmptyBookmarkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_single_multi_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMSINGLEMULTIBUTTONLAYOUTWITHOUTBG: {
        if ("layout/dialog_custom_single_multi_button_layout_without_bg_0".equals(tag)) {
          return new ItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_single_multi_button_layout_without_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMSINGLESINGLEBUTTONLAYOUT: {
        if ("layout/dialog_custom_single_single_button_layout_0".equals(tag)) {
          return new SettingRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_single_single_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMTITLEMULTILAYOUT: {
        if ("layout/dialog_custom_title_multi_layout_0".equals(tag)) {
          return new SearchBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_title_multi_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMTITLESINGLEBUTTONLAYOUT: {
        if ("layout/dialog_custom_title_single_button_layout_0".equals(tag)) {
          return new SummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_title_single_button_layout is invalid. Received: " + tag);
      }
      // Here the layout-land tag is tested first and builds SettingsRowBinding, while the plain
      // tag builds SettingsRowAltBinding. A tag matching neither throws.
      case  LAYOUT_DIALOGEVENTPOPUP: {
        if ("layout-land/dialog_event_popup_0".equals(tag)) {
          return new SettingsRowBinding(component, view);
        }
        if ("layout/dialog_event_popup_0".equals(tag)) {
          return new SettingsRowAltBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_event_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHOMEICON: {
        if ("layout/dialog_home_icon_0".equals(tag)) {
          return new TextInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_home_icon is invalid. Received: " + tag);
      }
      // The plain tag builds EndingAdBinding and the layout-land tag builds
      // ProgressDialogBindingImpl. Both arrive with the same internal id, 49.
      case  LAYOUT_DIALOGPOPUPENDINGAD: {
        if ("layout/dialog_popup_ending_ad_0".equals(tag)) {
          return new EndingAdBinding(component, view);
        }
        if ("layout-land/dialog_popup_ending_ad_0".equals(tag)) {
          return new ProgressDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_popup_ending_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPOPUPNOTICE: {
        if ("layout/dialog_popup_notice_0".equals(tag)) {
          return new DialogNoticeRootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_popup_notice is invalid. Received: " + tag);
      }
    }
    // Every id from 1 to 50 has a case that returns or throws. This line is therefore reached only
    // for an id outside that range, which getDataBinder never passes here.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 69, with the same rules as createGroupOneBinder. A tag
   * mismatch throws, and an id with no case returns null.
   */
  private final ViewDataBinding createGroupTwoBinder(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_DIALOGPOPUPPROMPT: {
        if ("layout/dialog_popup_prompt_0".equals(tag)) {
          return new RelativeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_popup_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPOPUPSSLERROR: {
        if ("layout/dialog_popup_sslerror_0".equals(tag)) {
          return new ScrollContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_popup_sslerror is invalid. Received: " + tag);
      }
      // Id 53 has two variants. The plain tag builds PanelBinding and the layout-land tag builds
      // SearchResultBinding.
      case  LAYOUT_DIALOGPOPUPUC: {
        if ("layout/dialog_popup_uc_0".equals(tag)) {
          return new PanelBinding(component, view);
        }
        if ("layout-land/dialog_popup_uc_0".equals(tag)) {
          return new SearchResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_popup_uc is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSBOXBOOKMARK: {
        if ("layout/fragment_address_box_bookmark_0".equals(tag)) {
          return new ListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_address_box_bookmark is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSBOXHISTORY: {
        if ("layout/fragment_address_box_history_0".equals(tag)) {
          return new ListScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_address_box_history is invalid. Received: " + tag);
      }
      case  LAYOUT_HISTORYLISTROW: {
        if ("layout/history_list_row_0".equals(tag)) {
          return new DetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for history_list_row is invalid. Received: " + tag);
      }
      case  LAYOUT_INTROMAIN: {
        if ("layout/intro_main_0".equals(tag)) {
          return new PagerScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intro_main is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTICELISTROW: {
        if ("layout/notice_list_row_0".equals(tag)) {
          return new OverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notice_list_row is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONSETTINGITEM: {
        if ("layout/notification_setting_item_0".equals(tag)) {
          return new CheckableSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_setting_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAGEMULTIBROWSER: {
        if ("layout/page_multi_browser_0".equals(tag)) {
          return new ImageButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for page_multi_browser is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHAUTOCOMPLETEFOOTER: {
        if ("layout/search_autocomplete_footer_0".equals(tag)) {
          return new LinearLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_autocomplete_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHHISTORYFOOTER: {
        if ("layout/search_history_footer_0".equals(tag)) {
          return new SearchHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for search_history_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHINPAGE: {
        if ("layout/search_in_page_0".equals(tag)) {
          return new SettingScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_in_page is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHACTIVITYLISTROW: {
        if ("layout/searchactivity_listrow_0".equals(tag)) {
          return new ListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for searchactivity_listrow is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGBROWSERALREADYDEFAULT: {
        if ("layout/setting_browser_already_default_0".equals(tag)) {
          return new PairLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_browser_already_default is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGBROWSERCLEARDEFAULT: {
        if ("layout/setting_browser_clear_default_0".equals(tag)) {
          return new TwoButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_browser_clear_default is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGBROWSERSETDEFAULT: {
        if ("layout/setting_browser_set_default_0".equals(tag)) {
          return new SimpleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_browser_set_default is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGTITLEBAR: {
        if ("layout/setting_title_bar_0".equals(tag)) {
          return new ImageTextRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_title_bar is invalid. Received: " + tag);
      }
      // Id 69 has only the plain layout tag. Any other tag, including a layout-land form, throws.
      case  LAYOUT_DIALOGCONFIRMLAYOUT: {
        if ("layout/dialog_confirm_layout_0".equals(tag)) {
          return new DialogConfirmBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_layout is invalid. Received: " + tag);
      }
    }
    // Ids 51 to 69 all have cases, and no lookup value exceeds 69. An id from 70 to 100, which
    // getDataBinder's block arithmetic would also send here, ends with null.
    return null;
  }

  /**
   * Returns the mappers of two other modules, the library's base adapters and com.drabenia.auth,
   * so their layouts and BR ids can be resolved next to this module's. Each call builds a new list
   * and new mapper instances, and the capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drabenia.auth.DataBinderMapperImpl());
    return result;
  }

  /**
   * SparseArray.get returns null for an absent key. An id from 0 to 9 therefore gives its name,
   * for example 9 gives "viewModel", while 10 or a negative id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpBrName = InnerBrLookup.sKeys.get(localId);
    return tmpBrName;
  }

  /**
   * Resolves one root view to its binding. The layout id is checked first and the tag second, so a
   * layout from another module returns null even when its view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The initial 0 is overwritten at once. A miss in SparseIntArray.get also yields 0, which the
    // next check treats as not found.
    int internalId = 0;
    internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // All stored values are from 1 to 69, so 0 means the layout id is not one of this module's.
    // Returning null instead of throwing lets a caller move on to another mapper.
    if(internalId <= 0) {
      return null;
    }
    // The tag decides which binding class is built, and for four layouts it also tells the plain
    // and layout-land variants apart.
    Object tag = view.getTag();
    // An untagged root view cannot be matched to any case. Without this check the group methods
    // would throw IllegalArgumentException with "Received: null" instead of this RuntimeException.
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Integer division splits ids into blocks of 50. Id 1 gives 0 / 50 = 0, id 50 gives 49 / 50 =
    // 0, id 51 gives 50 / 50 = 1 and id 69 gives 68 / 50 = 1. Only blocks 0 and 1 have a method.
    switch((internalId - 1) / 50) {
      case 0: {
        return createGroupOneBinder(component, view, internalId, tag);
      }
      case 1: {
        return createGroupTwoBinder(component, view, internalId, tag);
      }
    }
    // Reached only if the block number is neither 0 nor 1, which would need an internal id above
    // 100.
    return null;
  }

  /**
   * Maps a tag string to its layout id, or returns 0 when the tag is null or unknown. Both
   * variants of a two-variant layout give the same id. For example,
   * "layout-land/dialog_popup_uc_0" and "layout/dialog_popup_uc_0" both return
   * MenuIds.DIALOG_POPUP_UC.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so a null tag is answered before the map is touched, and it
    // gives the same 0 as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The result is unboxed only after the null check, so an unknown tag returns 0 rather than
    // throwing a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Uses the same checks as the single-view overload. A null or empty array, or a layout id not in
   * this module, returns null, and an untagged first view throws. Past those checks no layout is
   * matched to a multi-view binding, so any call that gets through also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length test comes before views[0] is read, so an empty array never raises an index
    // error.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId <= 0) {
      return null;
    }
    // Only the first view's tag is read, and the tags of the other views are never examined.
    Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Holds the BR id names behind convertBrIdToString. As a nested class it is initialized on its
   * first use, so this table is not built until that method is first called.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 10 matches the ten puts below, for ids 0 to 9.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Ids are dense from 0, with "_all" at 0 and the other nine names in alphabetical order. Any
      // id outside 0 to 9 has no entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "addressViewModel");
      sKeys.put(2, "bottomViewModel");
      sKeys.put(3, "captchaViewModel");
      sKeys.put(4, "editMode");
      sKeys.put(5, "index");
      sKeys.put(6, "permissionViewModel");
      sKeys.put(7, "popup");
      sKeys.put(8, "selectAll");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Holds the tag-to-layout-id table behind getLayoutId. It is initialized on the first call to
   * that method, separately from the outer class's tables.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 73 entries: the 69 layouts plus four that also have a layout-land variant
     * (dialog_bottomsheet_ending_ad, dialog_event_popup, dialog_popup_ending_ad and
     * dialog_popup_uc). Both variants of each map to the same layout id. getLayoutId therefore
     * cannot tell them apart, and getDataBinder tells them apart by the tag itself.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(73);

    static {
      // Each key is the tag the group methods compare against, and each value is the MenuIds key
      // used in INTERNAL_LAYOUT_ID_LOOKUP. Changing a tag string here without changing the
      // matching branch in a group method would let getLayoutId resolve a tag that getDataBinder
      // then rejects.
      sKeys.put("layout/activity_address_box_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_ADDRESS_BOX);
      sKeys.put("layout/activity_bookmark_edit_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_BOOKMARK_EDIT);
      sKeys.put("layout/activity_bookmark_new_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_BOOKMARK_NEW);
      sKeys.put("layout/activity_browser_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_BROWSER);
      sKeys.put("layout/activity_crop_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_CROP);
      sKeys.put("layout/activity_dark_mode_setting_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_DARK_MODE_SETTING);
      sKeys.put("layout/activity_history_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_HISTORY);
      sKeys.put("layout/activity_multi_browser_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_MULTI_BROWSER);
      sKeys.put("layout/activity_notice_list_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_NOTICE_LIST);
      sKeys.put("layout/activity_notice_view_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_NOTICE_VIEW);
      sKeys.put("layout/activity_notification_setting_etiquette_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_NOTIFICATION_SETTING_ETIQUETTE);
      sKeys.put("layout/activity_notification_setting_item_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_NOTIFICATION_SETTING_ITEM);
      sKeys.put("layout/activity_notification_setting_mail_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_NOTIFICATION_SETTING_MAIL);
      sKeys.put("layout/activity_permission_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_PERMISSION);
      sKeys.put("layout/activity_portal_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_PORTAL);
      sKeys.put("layout/activity_search_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SEARCH);
      sKeys.put("layout/activity_setting_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING);
      sKeys.put("layout/activity_setting_accessibility_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_ACCESSIBILITY);
      sKeys.put("layout/activity_setting_app_info_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_APP_INFO);
      sKeys.put("layout/activity_setting_browser_data_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_BROWSER_DATA);
      sKeys.put("layout/activity_setting_geolocation_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_GEOLOCATION);
      sKeys.put("layout/activity_setting_license_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_LICENSE);
      sKeys.put("layout/activity_setting_login_info_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_LOGIN_INFO);
      sKeys.put("layout/activity_setting_sub_window_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SETTING_SUB_WINDOW);
      sKeys.put("layout/activity_splash_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_SPLASH);
      sKeys.put("layout/activity_voice_search_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ACTIVITY_VOICE_SEARCH);
      sKeys.put("layout/address_bar_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ADDRESS_BAR);
      sKeys.put("layout/address_box_autocomplete_list_row_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ADDRESS_BOX_AUTOCOMPLETE_LIST_ROW);
      sKeys.put("layout/address_box_bookmark_list_row_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ADDRESS_BOX_BOOKMARK_LIST_ROW);
      sKeys.put("layout/address_box_history_list_row_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.ADDRESS_BOX_HISTORY_LIST_ROW);
      sKeys.put("layout/bookmark_guide_login_layout_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.BOOKMARK_GUIDE_LOGIN_LAYOUT);
      sKeys.put("layout/bookmark_guide_migration_layout_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.BOOKMARK_GUIDE_MIGRATION_LAYOUT);
      sKeys.put("layout/bookmark_list_row_new_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.BOOKMARK_LIST_ROW_NEW);
      sKeys.put("layout/bottom_bar_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.BOTTOM_BAR);
      sKeys.put("layout/browser_bottom_popup_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.BROWSER_BOTTOM_POPUP);
      sKeys.put("layout/common_snackbar_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.COMMON_SNACKBAR);
      sKeys.put("layout/dialog_bookmark_menu_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_BOOKMARK_MENU);
      sKeys.put("layout/dialog_bottomsheet_ending_ad_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_BOTTOMSHEET_ENDING_AD);
      // The layout-land key maps to the same value as the line above it, so both variants reach
      // internal id 38.
      sKeys.put("layout-land/dialog_bottomsheet_ending_ad_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_BOTTOMSHEET_ENDING_AD);
      sKeys.put("layout/dialog_custom_multi_ex_layout_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_MULTI_EX_LAYOUT);
      sKeys.put("layout/dialog_custom_multi_layout_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_MULTI_LAYOUT);
      sKeys.put("layout/dialog_custom_multi_single_button_layout_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_MULTI_SINGLE_BUTTON_LAYOUT);
      sKeys.put("layout/dialog_custom_single_multi_button_layout_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_SINGLE_MULTI_BUTTON_LAYOUT);
      sKeys.put("layout/dialog_custom_single_multi_button_layout_without_bg_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_SINGLE_MULTI_BUTTON_LAYOUT_WITHOUT_BG);
      sKeys.put("layout/dialog_custom_single_single_button_layout_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_SINGLE_SINGLE_BUTTON_LAYOUT);
      sKeys.put("layout/dialog_custom_title_multi_layout_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_TITLE_MULTI_LAYOUT);
      sKeys.put("layout/dialog_custom_title_single_button_layout_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CUSTOM_TITLE_SINGLE_BUTTON_LAYOUT);
      // The order of keys in a HashMap has no effect, so listing the layout-land tag before the
      // plain one changes nothing about lookups.
      sKeys.put("layout-land/dialog_event_popup_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_EVENT_POPUP);
      sKeys.put("layout/dialog_event_popup_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_EVENT_POPUP);
      sKeys.put("layout/dialog_home_icon_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_HOME_ICON);
      sKeys.put("layout/dialog_popup_ending_ad_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_ENDING_AD);
      sKeys.put("layout-land/dialog_popup_ending_ad_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_ENDING_AD);
      sKeys.put("layout/dialog_popup_notice_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_NOTICE);
      sKeys.put("layout/dialog_popup_prompt_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_PROMPT);
      sKeys.put("layout/dialog_popup_sslerror_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_SSLERROR);
      sKeys.put("layout/dialog_popup_uc_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_UC);
      sKeys.put("layout-land/dialog_popup_uc_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_POPUP_UC);
      sKeys.put("layout/fragment_address_box_bookmark_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.FRAGMENT_ADDRESS_BOX_BOOKMARK);
      sKeys.put("layout/fragment_address_box_history_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.FRAGMENT_ADDRESS_BOX_HISTORY);
      sKeys.put("layout/history_list_row_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.HISTORY_LIST_ROW);
      sKeys.put("layout/intro_main_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.INTRO_MAIN);
      sKeys.put("layout/notice_list_row_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.NOTICE_LIST_ROW);
      sKeys.put("layout/notification_setting_item_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.NOTIFICATION_SETTING_ITEM);
      sKeys.put("layout/page_multi_browser_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.PAGE_MULTI_BROWSER);
      sKeys.put("layout/search_autocomplete_footer_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.SEARCH_AUTOCOMPLETE_FOOTER);
      sKeys.put("layout/search_history_footer_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.SEARCH_HISTORY_FOOTER);
      sKeys.put("layout/search_in_page_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.SEARCH_IN_PAGE);
      sKeys.put("layout/searchactivity_listrow_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.SEARCHACTIVITY_LISTROW);
      sKeys.put("layout/setting_browser_already_default_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.SETTING_BROWSER_ALREADY_DEFAULT);
      sKeys.put("layout/setting_browser_clear_default_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.SETTING_BROWSER_CLEAR_DEFAULT);
      sKeys.put("layout/setting_browser_set_default_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.SETTING_BROWSER_SET_DEFAULT);
      sKeys.put("layout/setting_title_bar_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.SETTING_TITLE_BAR);
      // The entry for internal id 69. Like the other 72 entries it uses the tag that the matching
      // case in createGroupTwoBinder compares against.
      sKeys.put("layout/dialog_confirm_layout_0", com.drabenia.android.portalmini.ResourceIds.MenuIds.DIALOG_CONFIRM_LAYOUT);
    }
  }
}
