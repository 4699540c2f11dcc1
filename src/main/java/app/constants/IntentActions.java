package app.constants;

import z8.l_2;

/**
 * Action strings must match exactly, case included, between the sender and the receiver of an
 * intent.
 */
public final class IntentActions {

    private IntentActions() {
    }

    @l_2
    public static final IntentActions INSTANCE = new IntentActions();

    @l_2
    public static final String SHORTCUT_PANN_ACTION = "com.drabenia.intent.action.SHORTCUT_PANN";

    /**
     * Both use the sqq= query named by IntentKeys.SQQ_PARAM. The part after '=' is RANK_A or
     * PAN_B.
     */
    @l_2
    public static final String RANK_A_URL = "https://m.portal.example/?sqq=RANK_A";

    @l_2
    public static final String PAN_B_URL = "https://m.portal.example/?sqq=PAN_B";

    @l_2
    public static final String BROWSER_TO_PORTAL_HOME = "com.drabenia.intent.action.browser_to_portal_home";

    /**
     * BROWSER_TO_PORTAL_HOME is a prefix of this value, so use equals(), not startsWith(), to tell
     * the two apart.
     */
    @l_2
    public static final String BROWSER_TO_PORTAL_HOME_FINISH = "com.drabenia.intent.action.browser_to_portal_home_finish";

    /**
     * 110 to 112 are consecutive, and 101 appears further down. Keep any new code distinct from
     * all four.
     */
    public static final int REQUEST_110 = 110;
    public static final int REQUEST_111 = 111;
    public static final int REQUEST_112 = 112;

    @l_2
    public static final String IAC_TYPE = "iac_type";

    /**
     * Same text as IntentKeys.GO_URL.
     */
    @l_2
    public static final String GO_URL = "gourl";

    @l_2
    public static final String BOOKMARK_TYPE = "bookmarkType";

    @l_2
    public static final String BOOKMARK_INFO = "bookMarkInfo";

    @l_2
    public static final String BOOKMARK_SEQ = "bookMarkSeq";

    @l_2
    public static final String BOOKMARK_TITLE = "bookMarkTitle";

    @l_2
    public static final String URL_PATH = "urlPath";

    @l_2
    public static final String BOOKMARK_ACTIVITY = "bookmark_activity";

    @l_2
    public static final String HISTORY_ADAPTER = "history_adapter";

    /**
     * The keys down to PORTAL_TO_BROWSER_WITH_WEBVIEW share the prefix
     * portal_to_browser_activity_, so each must be read by its full value.
     */
    @l_2
    public static final String PORTAL_TO_BROWSER_URL = "portal_to_browser_activity_url";

    @l_2
    public static final String PORTAL_TO_BROWSER_INDEX = "portal_to_browser_activity_index";

    @l_2
    public static final String PORTAL_TO_BROWSER_NEW_WINDOW = "portal_to_browser_activity_new_window";

    @l_2
    public static final String PORTAL_TO_BROWSER_SELECT_WINDOW = "portal_to_browser_activity_select_window";

    @l_2
    public static final String PORTAL_TO_BROWSER_FROM_FLOATING_BACK = "portal_to_browser_activity_from_floating_back";

    @l_2
    public static final String PORTAL_TO_BROWSER_WEB_QUEUE_SIZE = "portal_to_browser_activity_web_queue_size";

    @l_2
    public static final String PORTAL_TO_BROWSER_PARENT = "portal_to_browser_activity_parent";

    @l_2
    public static final String PORTAL_TO_BROWSER_WITH_WEBVIEW = "portal_to_browser_activity_with_browser_webview";

    /**
     * Uses a different prefix, portal_to_splash_activity_, so prefix checks for the browser keys
     * above never match it.
     */
    @l_2
    public static final String PORTAL_TO_SPLASH_LOGO_SHOW = "portal_to_splash_activity_logo_show";

    @l_2
    public static final String MULTI_BROWSER_INDEX = "multi_browser_index";

    public static final int REQUEST_101 = 101;

    @l_2
    public static final String SEARCH_TO_PORTAL = "com.drabenia.intent.action.search_to_portal";

    @l_2
    public static final String SETTING_DARK_MODE_TO_PORTAL = "com.drabenia.intent.action.setting_dark_mode_to_portal";

    @l_2
    public static final String RENDER_PROCESS_GONE = "com.drabenia.intent.action.render_process_gone";

    @l_2
    public static final String SHORTCUT_SEARCH = "com.drabenia.intent.action.SHORTCUT_SEARCH";

    @l_2
    public static final String SHORTCUT_NEWS = "com.drabenia.intent.action.SHORTCUT_NEWS";
}
