/*
 * Provides one underscore-separated string key for my-history data.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class MyHistoryKeys {

    private MyHistoryKeys() {
    }

    @NotNull
    public static final MyHistoryKeys INSTANCE = new MyHistoryKeys();

    @NotNull
    public static final String MY_HISTORY = "my_history";
}
