package app.constants;

import z8.l_2;

public final class MyHistoryKeys {

    private MyHistoryKeys() {
    }

    @l_2
    public static final MyHistoryKeys INSTANCE = new MyHistoryKeys();

    /**
     * Contains HistoryKeys.HISTORY as a substring, so contains("history") matches both.
     */
    @l_2
    public static final String MY_HISTORY = "my_history";
}
