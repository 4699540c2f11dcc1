/*
 * Links this module's layout resources to their binding classes, and maps names and ids back
 * again. getDataBinder turns a layout id into a local number from 1 to 6 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag must then equal the expected "layout/<name>_0" string
 * before the matching binding is built. getLayoutId goes the other way, from tag string to layout
 * id, and convertBrIdToString turns a BR variable id into its name. All lookup tables are static
 * and filled once by static initializers, and collectDependencies adds the base-adapters mapper.
 */
package com.drabenia.auth;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.auth.databinding.ActivityAuthBrowserBindingImpl;
import com.drabenia.auth.databinding.ActivityAuthLoginBindingImpl;
import com.drabenia.auth.databinding.DialogAuthCustomButtonLayoutBindingImpl;
import com.drabenia.auth.databinding.DialogAuthCustomSingleButtonLayoutBindingImpl;
import com.drabenia.auth.databinding.DialogAuthDormantBindingImpl;
import com.drabenia.auth.databinding.ViewAuthCaptchaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYAUTHBROWSER = 1;

  private static final int LAYOUT_ACTIVITYAUTHLOGIN = 2;

  private static final int LAYOUT_DIALOGAUTHCUSTOMBUTTONLAYOUT = 3;

  private static final int LAYOUT_DIALOGAUTHCUSTOMSINGLEBUTTONLAYOUT = 4;

  private static final int LAYOUT_DIALOGAUTHDORMANT = 5;

  private static final int LAYOUT_VIEWAUTHCAPTCHA = 6;

  /**
   * Keyed by R.layout id, with the local constants above as values, and sized for the six layouts
   * this mapper handles.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_browser, LAYOUT_ACTIVITYAUTHBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_login, LAYOUT_ACTIVITYAUTHLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auth_custom_button_layout, LAYOUT_DIALOGAUTHCUSTOMBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auth_custom_single_button_layout, LAYOUT_DIALOGAUTHCUSTOMSINGLEBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auth_dormant, LAYOUT_DIALOGAUTHDORMANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_auth_captcha, LAYOUT_VIEWAUTHCAPTCHA);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity one, because exactly one dependent mapper is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and local ids start at 1. A layout from
    // outside this module therefore gives 0, skips the switch and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws rather than returning null, because the layout id has already matched
      // one of this module's layouts.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTHBROWSER: {
          // The tag must be the exact string for root variant 0. For example, activity_auth_login
          // with tag "layout/activity_auth_login_0" builds ActivityAuthLoginBindingImpl, and any
          // other tag throws IllegalArgumentException.
          if ("layout/activity_auth_browser_0".equals(tag)) {
            return new ActivityAuthBrowserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHLOGIN: {
          if ("layout/activity_auth_login_0".equals(tag)) {
            return new ActivityAuthLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUTHCUSTOMBUTTONLAYOUT: {
          if ("layout/dialog_auth_custom_button_layout_0".equals(tag)) {
            return new DialogAuthCustomButtonLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auth_custom_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUTHCUSTOMSINGLEBUTTONLAYOUT: {
          if ("layout/dialog_auth_custom_single_button_layout_0".equals(tag)) {
            return new DialogAuthCustomSingleButtonLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auth_custom_single_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUTHDORMANT: {
          if ("layout/dialog_auth_dormant_0".equals(tag)) {
            return new DialogAuthDormantBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auth_dormant is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUTHCAPTCHA: {
          if ("layout/view_auth_captcha_0".equals(tag)) {
            return new ViewAuthCaptchaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_auth_captcha is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP, since every matched case above
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No case here builds a binding from several root views. A known layout only has its first
    // view's tag checked for null, and the method still returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. For example, "layout/view_auth_captcha_0" gives
    // R.layout.view_auth_captcha, while "layout/other_0" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0, 3 and 9 are registered. Any other BR id, such as 1 for addressViewModel, makes
    // SparseArray.get return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder class, so the name table is filled on its first use, inside convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(3, "captchaViewModel");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the exact tag string accepted there,
   * mapped to its R.layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_auth_browser_0", R.layout.activity_auth_browser);
      sKeys.put("layout/activity_auth_login_0", R.layout.activity_auth_login);
      sKeys.put("layout/dialog_auth_custom_button_layout_0", R.layout.dialog_auth_custom_button_layout);
      sKeys.put("layout/dialog_auth_custom_single_button_layout_0", R.layout.dialog_auth_custom_single_button_layout);
      sKeys.put("layout/dialog_auth_dormant_0", R.layout.dialog_auth_dormant);
      sKeys.put("layout/view_auth_captcha_0", R.layout.view_auth_captcha);
    }
  }
}
