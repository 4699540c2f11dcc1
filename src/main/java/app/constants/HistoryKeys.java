package app.constants;

import z8.l_2;

public final class HistoryKeys {

    private HistoryKeys() {
    }

    @l_2
    public static final HistoryKeys INSTANCE = new HistoryKeys();

    /**
     * Same text as BrowserKeys.HISTORY and IntentKeys.HISTORY, so these compare equal.
     */
    @l_2
    public static final String HISTORY = "history";
}
