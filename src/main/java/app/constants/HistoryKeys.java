/*
 * Supplies one string key for history data, with the same text as the history key in BrowserKeys.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class HistoryKeys {

    private HistoryKeys() {
    }

    @NotNull
    public static final HistoryKeys INSTANCE = new HistoryKeys();

    @NotNull
    public static final String HISTORY = "history";
}
