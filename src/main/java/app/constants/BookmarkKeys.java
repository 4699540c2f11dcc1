/*
 * Supplies a single string key for passing or storing a bookmark.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class BookmarkKeys {

    private BookmarkKeys() {
    }

    @NotNull
    public static final BookmarkKeys INSTANCE = new BookmarkKeys();

    @NotNull
    public static final String BOOKMARK = "bookmark";
}
