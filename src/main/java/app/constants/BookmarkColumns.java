/*
 * Names the string columns of a bookmark record, from its id and title through visit counts and
 * dates to icon and thumbnail data.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class BookmarkColumns {

    private BookmarkColumns() {
    }

    @NotNull
    public static final BookmarkColumns INSTANCE = new BookmarkColumns();

    /**
     * Uses the underscore id name, the same text as the ID key in RecordKeys.
     */
    @NotNull
    public static final String ID = "_id";

    @NotNull
    public static final String BOOKMARK = "bookMark";

    @NotNull
    public static final String TITLE = "title";

    @NotNull
    public static final String URL = "url";

    @NotNull
    public static final String VISITS = "visits";

    @NotNull
    public static final String USED_DATE = "usedDate";

    @NotNull
    public static final String CREATED_DATE = "createdDate";

    @NotNull
    public static final String FAV_ICON = "favIcon";

    @NotNull
    public static final String THUMBNAIL = "thumbail";
}
