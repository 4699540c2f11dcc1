/*
 * Enumerates notification subscription identifiers as upper-case strings that all share the
 * NOTISUB_ prefix, covering mail, news, replies, recommendations, fortune, events and service
 * notices. Each value matches its field name except for two fields whose names are shorter than
 * their text. The annotation at the end only tags these strings in source.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class NotificationSubscriptions {

    private NotificationSubscriptions() {
    }

    @NotNull
    public static final NotificationSubscriptions INSTANCE = new NotificationSubscriptions();

    @NotNull
    public static final String NOTISUB_MAIL_FRIEND = "NOTISUB_MAIL_FRIEND";

    @NotNull
    public static final String NOTISUB_NEWS_REPLY = "NOTISUB_NEWS_REPLY";

    @NotNull
    public static final String NOTISUB_PANN_REPLY = "NOTISUB_PANN_REPLY";

    @NotNull
    public static final String NOTISUB_NEWSFLASH = "NOTISUB_NEWSFLASH";

    @NotNull
    public static final String NOTISUB_EVENT = "NOTISUB_EVENT";

    @NotNull
    public static final String NOTISUB_RECOMMEND_PANN = "NOTISUB_RECOMMEND_PANN";

    @NotNull
    public static final String NOTISUB_PANN_TODAYS_TALK = "NOTISUB_PANN_TODAYS_TALK";

    @NotNull
    public static final String NOTISUB_PANN_BEST_REPLY = "NOTISUB_PANN_BEST_REPLY";

    @NotNull
    public static final String NOTISUB_PANN_MY_COMMENTS = "NOTISUB_PANN_MY_COMMENTS";

    /**
     * The field name and the value differ here and on the next field, so a string built from the
     * field name, such as NOTISUB_TV_REPLY, would not equal this constant's value.
     */
    @NotNull
    public static final String NOTISUB_RECOMMEND_TV = "NOTISUB_RECOMMEND_NATE_TV";

    @NotNull
    public static final String NOTISUB_TV_REPLY = "NOTISUB_NATE_TV_REPLY";

    @NotNull
    public static final String NOTISUB_RECOMMEND_FORTUNE = "NOTISUB_RECOMMEND_FORTUNE";

    @NotNull
    public static final String NOTISUB_MAIL_ALL = "NOTISUB_MAIL_ALL";

    @NotNull
    public static final String NOTISUB_SERVICE_NOTICE = "NOTISUB_SERVICE_NOTICE";

    @NotNull
    public static final String NOTISUB_RECOMMEND_TOONNBOOK = "NOTISUB_RECOMMEND_TOONNBOOK";

    @NotNull
    public static final String NOTISUB_TODAY_FORTUNE = "NOTISUB_TODAY_FORTUNE";

    @NotNull
    public static final String NOTISUB_EVENT_ONDEAL = "NOTISUB_EVENT_ONDEAL";

    /**
     * Source-only marker with no members; it shows which strings are subscription identifiers.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface SubscriptionDef {
    }
}
