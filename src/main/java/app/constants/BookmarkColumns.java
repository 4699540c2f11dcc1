package app.constants;

import z8.l_2;

/**
 * Seven of these values are identical to ones in RecordKeys. BOOKMARK and VISITS appear only here.
 */
public final class BookmarkColumns {

    private BookmarkColumns() {
    }

    @l_2
    public static final BookmarkColumns INSTANCE = new BookmarkColumns();

    /**
     * "_id" is the row id column name that Android's CursorAdapter expects.
     */
    @l_2
    public static final String ID = "_id";

    @l_2
    public static final String BOOKMARK = "bookMark";

    @l_2
    public static final String TITLE = "title";

    @l_2
    public static final String URL = "url";

    @l_2
    public static final String VISITS = "visits";

    @l_2
    public static final String USED_DATE = "usedDate";

    @l_2
    public static final String CREATED_DATE = "createdDate";

    @l_2
    public static final String FAV_ICON = "favIcon";

    @l_2
    public static final String THUMBNAIL = "thumbail";
}
