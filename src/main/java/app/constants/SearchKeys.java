package app.constants;

import z8.l_2;

public final class SearchKeys {

    private SearchKeys() {
    }

    /**
     * Same text as IntentKeys.KEYWORD.
     */
    @l_2
    public static final String KEYWORD = "keyword";

    @l_2
    public static final String DATE = "date";

    @l_2
    public static final String BC_TOPIC = "bc_topic";

    @l_2
    public static final SearchKeys INSTANCE = new SearchKeys();
}
