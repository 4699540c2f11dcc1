package app.constants;

import z8.l_2;

public final class LoginPrefKeys {

    private LoginPrefKeys() {
    }

    @l_2
    public static final LoginPrefKeys INSTANCE = new LoginPrefKeys();

    /**
     * Each value is its constant's name in lower case, except the two NOTI_LANDING keys. So a
     * stored string maps back to its constant by upper-casing it.
     */
    @l_2
    public static final String SPLASH_AUTO_LOGIN_FALSE = "splash_auto_login_false";

    @l_2
    public static final String BASE_INVALID_TOKEN = "base_invalid_token";

    @l_2
    public static final String WIDGET_SEARCH_AUTO_LOGIN_FALSE = "widget_search_auto_login_false";

    @l_2
    public static final String PORTAL_BACK_AUTO_LOGIN_FALSE = "portal_back_auto_login_false";

    @l_2
    public static final String PORTAL_WEB_LOGOUT_URL = "portal_web_logout_url";

    @l_2
    public static final String PORTAL_WEB_DIALOG_USER = "portal_web_dialog_user";

    @l_2
    public static final String PORTAL_BASE_INVALID_TOKEN = "portal_base_invalid_token";

    @l_2
    public static final String BROWSER_WEB_LOGOUT_URL = "browser_web_logout_url";

    @l_2
    public static final String BROWSER_WEB_DIALOG_USER = "browser_web_dialog_user";

    @l_2
    public static final String SETTING_ACCOUNT_LOGOUT = "setting_account_logout";

    @l_2
    public static final String SETTING_ACCOUNT_MY_INFO_MODIFY_URL = "setting_account_my_info_modify_url";

    @l_2
    public static final String SETTING_HELP_WEB_LOGOUT_URL = "setting_help_web_logout_url";

    @l_2
    public static final String SETTING_HELP_WEB_DIALOG_USER = "setting_help_web_dialog_user";

    @l_2
    public static final String SETTING_WEB_MY_INFO_MODIFY_URL = "setting_web_my_info_modify_url";

    /**
     * The value reads noti_landing_notice_, longer than the constant name. Look these two up by
     * value, never by upper-cased name.
     */
    @l_2
    public static final String NOTI_LANDING_LIST_API_ERROR = "noti_landing_notice_list_api_error";

    @l_2
    public static final String NOTI_LANDING_VIEW_API_ERROR = "noti_landing_notice_view_api_error";
}
