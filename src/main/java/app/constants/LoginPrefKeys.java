/*
 * Lists string keys named after the screen and event that change login state, such as an
 * auto-login failure, an invalid token, a logout address or an API error. Every value here is
 * unique, so no two of them collide when they serve as keys in the same map or store.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class LoginPrefKeys {

    private LoginPrefKeys() {
    }

    @NotNull
    public static final LoginPrefKeys INSTANCE = new LoginPrefKeys();

    @NotNull
    public static final String SPLASH_AUTO_LOGIN_FALSE = "splash_auto_login_false";

    /**
     * BASE_INVALID_TOKEN and PORTAL_BASE_INVALID_TOKEN are separate keys, and the portal one adds
     * a prefix, so the two never share a stored value.
     */
    @NotNull
    public static final String BASE_INVALID_TOKEN = "base_invalid_token";

    @NotNull
    public static final String WIDGET_SEARCH_AUTO_LOGIN_FALSE = "widget_search_auto_login_false";

    @NotNull
    public static final String PORTAL_BACK_AUTO_LOGIN_FALSE = "portal_back_auto_login_false";

    @NotNull
    public static final String PORTAL_WEB_LOGOUT_URL = "portal_web_logout_url";

    @NotNull
    public static final String PORTAL_WEB_DIALOG_USER = "portal_web_dialog_user";

    @NotNull
    public static final String PORTAL_BASE_INVALID_TOKEN = "portal_base_invalid_token";

    @NotNull
    public static final String BROWSER_WEB_LOGOUT_URL = "browser_web_logout_url";

    @NotNull
    public static final String BROWSER_WEB_DIALOG_USER = "browser_web_dialog_user";

    @NotNull
    public static final String SETTING_ACCOUNT_LOGOUT = "setting_account_logout";

    @NotNull
    public static final String SETTING_ACCOUNT_MY_INFO_MODIFY_URL = "setting_account_my_info_modify_url";

    @NotNull
    public static final String SETTING_HELP_WEB_LOGOUT_URL = "setting_help_web_logout_url";

    @NotNull
    public static final String SETTING_HELP_WEB_DIALOG_USER = "setting_help_web_dialog_user";

    @NotNull
    public static final String SETTING_WEB_MY_INFO_MODIFY_URL = "setting_web_my_info_modify_url";

    /**
     * The two notification landing keys differ only in list versus view.
     */
    @NotNull
    public static final String NOTI_LANDING_LIST_API_ERROR = "noti_landing_notice_list_api_error";

    @NotNull
    public static final String NOTI_LANDING_VIEW_API_ERROR = "noti_landing_notice_view_api_error";
}
