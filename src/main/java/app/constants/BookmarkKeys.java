package app.constants;

import z8.l_2;

public final class BookmarkKeys {

    private BookmarkKeys() {
    }

    @l_2
    public static final BookmarkKeys INSTANCE = new BookmarkKeys();

    /**
     * Lower-case "bookmark" is not equal to BookmarkColumns.BOOKMARK, "bookMark", under equals().
     */
    @l_2
    public static final String BOOKMARK = "bookmark";
}
