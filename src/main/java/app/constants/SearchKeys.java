/*
 * Supplies string keys for a search keyword, a date and a topic, plus the sole instance.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class SearchKeys {

    private SearchKeys() {
    }

    @NotNull
    public static final String KEYWORD = "keyword";

    @NotNull
    public static final String DATE = "date";

    @NotNull
    public static final String BC_TOPIC = "bc_topic";

    @NotNull
    public static final SearchKeys INSTANCE = new SearchKeys();
}
