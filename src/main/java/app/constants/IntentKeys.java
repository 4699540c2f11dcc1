package app.constants;

import z8.l_2;

/**
 * Lookups by these strings are case-sensitive. NOTICE_ID is upper case while the others are lower
 * or camel case.
 */
public final class IntentKeys {

    private IntentKeys() {
    }

    @l_2
    public static final IntentKeys INSTANCE = new IntentKeys();

    @l_2
    public static final String SHOWS_BOX = "showsbox";

    @l_2
    public static final String ALARM_NOTI_TYPE = "alarmNotiType";

    @l_2
    public static final String TAB_INDEX = "tabIdx";

    @l_2
    public static final String NOTI_ID_VALUE = "notiIdValue";

    @l_2
    public static final String NOTI_MESSAGE = "notiMsg";

    @l_2
    public static final String POLLING_NUMBER = "pollingNumber";

    @l_2
    public static final String NOTICE_ID = "NOTICE_ID";

    @l_2
    public static final String IS_FROM_NOTI = "isFromNoti";

    @l_2
    public static final String NOTI_TYPE = "notitype";

    @l_2
    public static final String NOTI_ACTIVITY = "notiActivity";

    @l_2
    public static final String NOTI_PARAMS = "notiParams";

    @l_2
    public static final String PAGE_POSITION = "pagePosition";

    @l_2
    public static final String SEARCH_URL = "http://m.search.portal.example/search/all.html";

    /**
     * Holds a bare host, with no scheme or path. Compare it with a parsed host, not a whole URL.
     */
    @l_2
    public static final String TOONNBOOK_HOST = "toonnbook.portal.example";

    @l_2
    public static final String CHROME_PACKAGE = "com.android.chrome";

    /**
     * EVENT_URL is a substring of both EVENT_MOBILE_URL and EVENT_DEV_URL. A contains() check on
     * EVENT_URL alone also matches those two, so test the longer forms first when it matters which
     * one matched.
     */
    @l_2
    public static final String EVENT_MOBILE_URL = "m.portal.example/event";

    @l_2
    public static final String EVENT_DEV_URL = "dev.portal.example/event";

    @l_2
    public static final String EVENT_URL = "portal.example/event";

    @l_2
    public static final String MY_INFO_MODIFY_URL = "https://member.portal.example/mportal/modify/myinfo.sk";

    /**
     * Has no scheme. MY_INFO_MODIFY_URL contains this text, so a contains() check matches that URL
     * too.
     */
    @l_2
    public static final String MEMBER_URL = "member.portal.example/mportal";

    @l_2
    public static final String PORTAL = "nate";

    @l_2
    public static final String SETTING = "setting";

    /**
     * Starts with '/', like a URI path, so compare it with a path and not a host.
     */
    @l_2
    public static final String FORTUNE_PATH = "/fortune";

    /**
     * Same text as HistoryKeys.HISTORY and BrowserKeys.HISTORY, so these compare equal.
     */
    @l_2
    public static final String HISTORY = "history";

    @l_2
    public static final String FAVORITE = "favorite";

    @l_2
    public static final String SETTING_CONTENTS = "settingcontents";

    @l_2
    public static final String SETTING_SERVICE = "settingservice";

    @l_2
    public static final String MAIN = "main";

    @l_2
    public static final String NEWS_LINK = "newslink";

    /**
     * Ends with '=', so the value starts right after the prefix. For "url=abc", index 4 onward is
     * "abc".
     */
    @l_2
    public static final String URL_PARAM = "url=";

    @l_2
    public static final String APP_LOGIN = "applogin";

    /**
     * Same text as URL_PARAM, so either one matches the same input.
     */
    @l_2
    public static final String URL_QUERY = "url=";

    @l_2
    public static final String HOME_URL = "homeurl";

    /**
     * Four characters long. For "sqq=x", substring(4) yields "x".
     */
    @l_2
    public static final String SQQ_PARAM = "sqq=";

    @l_2
    public static final String BROWSER = "browser";

    @l_2
    public static final String KEY = "key";

    @l_2
    public static final String BACKWARD = "backward";

    @l_2
    public static final String FINISH = "finish";

    @l_2
    public static final String FROM_WIDGET = "fromWidget";

    /**
     * Same text as SearchKeys.KEYWORD.
     */
    @l_2
    public static final String KEYWORD = "keyword";

    @l_2
    public static final String THR = "thr";

    @l_2
    public static final String FROM = "from";

    @l_2
    public static final String FIELD_F = "f";

    @l_2
    public static final String NEW_TAB = "newtab";

    @l_2
    public static final String GO_URL = "gourl";
}
