/*
 * Gathers the constants that screens exchange through intents: custom action names, fixed landing
 * addresses, integer request codes, and extra keys for bookmark details and portal-to-browser
 * window state. Every member is a compile-time constant, so Java callers inline the values, and
 * every user must be recompiled after a change here. INSTANCE is the only object the private
 * constructor ever produces.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class IntentActions {

    private IntentActions() {
    }

    @NotNull
    public static final IntentActions INSTANCE = new IntentActions();

    /**
     * Action names share one package-style prefix, which keeps them apart from action names
     * defined elsewhere.
     */
    @NotNull
    public static final String SHORTCUT_PANN_ACTION = "com.drabenia.intent.action.SHORTCUT_PANN";

    /**
     * The two landing addresses differ only in the value of their sqq query parameter.
     */
    @NotNull
    public static final String RANK_A_URL = "https://m.portal.example/?sqq=RANK_A";

    @NotNull
    public static final String PAN_B_URL = "https://m.portal.example/?sqq=PAN_B";

    @NotNull
    public static final String BROWSER_TO_PORTAL_HOME = "com.drabenia.intent.action.browser_to_portal_home";

    @NotNull
    public static final String BROWSER_TO_PORTAL_HOME_FINISH = "com.drabenia.intent.action.browser_to_portal_home_finish";

    /**
     * Request codes 110 to 112 are consecutive and distinct, so a result callback can tell them
     * apart by value.
     */
    public static final int REQUEST_110 = 110;
    public static final int REQUEST_111 = 111;
    public static final int REQUEST_112 = 112;

    @NotNull
    public static final String IAC_TYPE = "iac_type";

    /**
     * Same text as GO_URL in IntentKeys, so either constant reads the same extra.
     */
    @NotNull
    public static final String GO_URL = "gourl";

    @NotNull
    public static final String BOOKMARK_TYPE = "bookmarkType";

    @NotNull
    public static final String BOOKMARK_INFO = "bookMarkInfo";

    @NotNull
    public static final String BOOKMARK_SEQ = "bookMarkSeq";

    @NotNull
    public static final String BOOKMARK_TITLE = "bookMarkTitle";

    @NotNull
    public static final String URL_PATH = "urlPath";

    @NotNull
    public static final String BOOKMARK_ACTIVITY = "bookmark_activity";

    @NotNull
    public static final String HISTORY_ADAPTER = "history_adapter";

    /**
     * The portal-to-browser keys share one prefix, which keeps them distinct from the other extra
     * keys here.
     */
    @NotNull
    public static final String PORTAL_TO_BROWSER_URL = "portal_to_browser_activity_url";

    @NotNull
    public static final String PORTAL_TO_BROWSER_INDEX = "portal_to_browser_activity_index";

    @NotNull
    public static final String PORTAL_TO_BROWSER_NEW_WINDOW = "portal_to_browser_activity_new_window";

    @NotNull
    public static final String PORTAL_TO_BROWSER_SELECT_WINDOW = "portal_to_browser_activity_select_window";

    @NotNull
    public static final String PORTAL_TO_BROWSER_FROM_FLOATING_BACK = "portal_to_browser_activity_from_floating_back";

    @NotNull
    public static final String PORTAL_TO_BROWSER_WEB_QUEUE_SIZE = "portal_to_browser_activity_web_queue_size";

    @NotNull
    public static final String PORTAL_TO_BROWSER_PARENT = "portal_to_browser_activity_parent";

    @NotNull
    public static final String PORTAL_TO_BROWSER_WITH_WEBVIEW = "portal_to_browser_activity_with_browser_webview";

    @NotNull
    public static final String PORTAL_TO_SPLASH_LOGO_SHOW = "portal_to_splash_activity_logo_show";

    @NotNull
    public static final String MULTI_BROWSER_INDEX = "multi_browser_index";

    /**
     * Stands apart from the 110 to 112 block, and its value does not collide with any of them.
     */
    public static final int REQUEST_101 = 101;

    @NotNull
    public static final String SEARCH_TO_PORTAL = "com.drabenia.intent.action.search_to_portal";

    @NotNull
    public static final String SETTING_DARK_MODE_TO_PORTAL = "com.drabenia.intent.action.setting_dark_mode_to_portal";

    @NotNull
    public static final String RENDER_PROCESS_GONE = "com.drabenia.intent.action.render_process_gone";

    @NotNull
    public static final String SHORTCUT_SEARCH = "com.drabenia.intent.action.SHORTCUT_SEARCH";

    @NotNull
    public static final String SHORTCUT_NEWS = "com.drabenia.intent.action.SHORTCUT_NEWS";
}
