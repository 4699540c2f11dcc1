package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

public final class NotificationSubscriptions {

    private NotificationSubscriptions() {
    }

    @l_2
    public static final NotificationSubscriptions INSTANCE = new NotificationSubscriptions();

    /**
     * All values start with NOTISUB_. SubscriptionDef is kept in source only, so any String is
     * accepted at runtime.
     */
    @l_2
    public static final String NOTISUB_MAIL_FRIEND = "NOTISUB_MAIL_FRIEND";

    @l_2
    public static final String NOTISUB_NEWS_REPLY = "NOTISUB_NEWS_REPLY";

    @l_2
    public static final String NOTISUB_PANN_REPLY = "NOTISUB_PANN_REPLY";

    @l_2
    public static final String NOTISUB_NEWSFLASH = "NOTISUB_NEWSFLASH";

    @l_2
    public static final String NOTISUB_EVENT = "NOTISUB_EVENT";

    @l_2
    public static final String NOTISUB_RECOMMEND_PANN = "NOTISUB_RECOMMEND_PANN";

    @l_2
    public static final String NOTISUB_PANN_TODAYS_TALK = "NOTISUB_PANN_TODAYS_TALK";

    @l_2
    public static final String NOTISUB_PANN_BEST_REPLY = "NOTISUB_PANN_BEST_REPLY";

    @l_2
    public static final String NOTISUB_PANN_MY_COMMENTS = "NOTISUB_PANN_MY_COMMENTS";

    /**
     * This value and NOTISUB_TV_REPLY hold one more word than their constant names. Name and value
     * are not interchangeable here.
     */
    @l_2
    public static final String NOTISUB_RECOMMEND_TV = "NOTISUB_RECOMMEND_NATE_TV";

    @l_2
    public static final String NOTISUB_TV_REPLY = "NOTISUB_NATE_TV_REPLY";

    @l_2
    public static final String NOTISUB_RECOMMEND_FORTUNE = "NOTISUB_RECOMMEND_FORTUNE";

    /**
     * NOTISUB_MAIL_ALL and NOTISUB_MAIL_FRIEND share the prefix NOTISUB_MAIL_, so a prefix check
     * matches both.
     */
    @l_2
    public static final String NOTISUB_MAIL_ALL = "NOTISUB_MAIL_ALL";

    @l_2
    public static final String NOTISUB_SERVICE_NOTICE = "NOTISUB_SERVICE_NOTICE";

    @l_2
    public static final String NOTISUB_RECOMMEND_TOONNBOOK = "NOTISUB_RECOMMEND_TOONNBOOK";

    @l_2
    public static final String NOTISUB_TODAY_FORTUNE = "NOTISUB_TODAY_FORTUNE";

    /**
     * NOTISUB_EVENT is a prefix of this value, so match with equals(), not startsWith().
     */
    @l_2
    public static final String NOTISUB_EVENT_ONDEAL = "NOTISUB_EVENT_ONDEAL";

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface SubscriptionDef {
    }
}
