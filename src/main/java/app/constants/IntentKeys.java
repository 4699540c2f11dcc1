/*
 * Collects string keys and fragments for reading intents and links: extra names for notification
 * and tab data, screen and path names, query-string fragments, and fixed addresses and hosts.
 * Every field is a compile-time String constant, so Java users inline the text and must be rebuilt
 * after an edit. Some values are bare host-and-path fragments without a scheme, unlike the full
 * addresses beside them.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class IntentKeys {

    private IntentKeys() {
    }

    @NotNull
    public static final IntentKeys INSTANCE = new IntentKeys();

    @NotNull
    public static final String SHOWS_BOX = "showsbox";

    @NotNull
    public static final String ALARM_NOTI_TYPE = "alarmNotiType";

    @NotNull
    public static final String TAB_INDEX = "tabIdx";

    @NotNull
    public static final String NOTI_ID_VALUE = "notiIdValue";

    @NotNull
    public static final String NOTI_MESSAGE = "notiMsg";

    @NotNull
    public static final String POLLING_NUMBER = "pollingNumber";

    @NotNull
    public static final String NOTICE_ID = "NOTICE_ID";

    @NotNull
    public static final String IS_FROM_NOTI = "isFromNoti";

    @NotNull
    public static final String NOTI_TYPE = "notitype";

    @NotNull
    public static final String NOTI_ACTIVITY = "notiActivity";

    @NotNull
    public static final String NOTI_PARAMS = "notiParams";

    @NotNull
    public static final String PAGE_POSITION = "pagePosition";

    @NotNull
    public static final String SEARCH_URL = "http://m.search.portal.example/search/all.html";

    @NotNull
    public static final String TOONNBOOK_HOST = "toonnbook.portal.example";

    /**
     * Holds an Android package name rather than a key or an address.
     */
    @NotNull
    public static final String CHROME_PACKAGE = "com.android.chrome";

    /**
     * The event entries carry a host and path but no scheme, so an equality test against a full
     * address never matches. EVENT_URL is contained in both other event entries, so a contains
     * check on it also matches the mobile and dev forms.
     */
    @NotNull
    public static final String EVENT_MOBILE_URL = "m.portal.example/event";

    @NotNull
    public static final String EVENT_DEV_URL = "dev.portal.example/event";

    @NotNull
    public static final String EVENT_URL = "portal.example/event";

    @NotNull
    public static final String MY_INFO_MODIFY_URL = "https://member.portal.example/mportal/modify/myinfo.sk";

    @NotNull
    public static final String MEMBER_URL = "member.portal.example/mportal";

    @NotNull
    public static final String PORTAL = "nate";

    @NotNull
    public static final String SETTING = "setting";

    /**
     * Starts with a slash, so it matches part of a URL path rather than a host.
     */
    @NotNull
    public static final String FORTUNE_PATH = "/fortune";

    @NotNull
    public static final String HISTORY = "history";

    @NotNull
    public static final String FAVORITE = "favorite";

    @NotNull
    public static final String SETTING_CONTENTS = "settingcontents";

    @NotNull
    public static final String SETTING_SERVICE = "settingservice";

    @NotNull
    public static final String MAIN = "main";

    @NotNull
    public static final String NEWS_LINK = "newslink";

    /**
     * Has the same text as URL_QUERY; it ends in an equals sign, so for a link ending in url=abc,
     * the text after the match is abc.
     */
    @NotNull
    public static final String URL_PARAM = "url=";

    @NotNull
    public static final String APP_LOGIN = "applogin";

    @NotNull
    public static final String URL_QUERY = "url=";

    @NotNull
    public static final String HOME_URL = "homeurl";

    /**
     * Like the url fragments, it ends in an equals sign so the query value follows the match
     * directly.
     */
    @NotNull
    public static final String SQQ_PARAM = "sqq=";

    @NotNull
    public static final String BROWSER = "browser";

    @NotNull
    public static final String KEY = "key";

    @NotNull
    public static final String BACKWARD = "backward";

    @NotNull
    public static final String FINISH = "finish";

    @NotNull
    public static final String FROM_WIDGET = "fromWidget";

    @NotNull
    public static final String KEYWORD = "keyword";

    @NotNull
    public static final String THR = "thr";

    @NotNull
    public static final String FROM = "from";

    @NotNull
    public static final String FIELD_F = "f";

    @NotNull
    public static final String NEW_TAB = "newtab";

    /**
     * Same text as IntentActions.GO_URL.
     */
    @NotNull
    public static final String GO_URL = "gourl";
}
