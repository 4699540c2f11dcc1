/*
 * Names the fields of a stored record. Most share their text with BookmarkColumns, and two type
 * fields are added for bookmark and history.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class RecordKeys {

    private RecordKeys() {
    }

    @NotNull
    public static final RecordKeys INSTANCE = new RecordKeys();

    @NotNull
    public static final String ID = "_id";

    @NotNull
    public static final String TITLE = "title";

    @NotNull
    public static final String URL = "url";

    @NotNull
    public static final String USED_DATE = "usedDate";

    @NotNull
    public static final String CREATED_DATE = "createdDate";

    @NotNull
    public static final String FAV_ICON = "favIcon";

    @NotNull
    public static final String THUMBNAIL = "thumbail";

    /**
     * The two type keys use underscores while the shared keys use camel case, so each spelling
     * must be kept exactly as written.
     */
    @NotNull
    public static final String BOOKMARK_TYPE = "bookmark_type";

    @NotNull
    public static final String HISTORY_TYPE = "history_type";

    @NotNull
    public static final String TYPE = "type";
}
