package app.constants;

import z8.l_2;

public final class RecordKeys {

    private RecordKeys() {
    }

    @l_2
    public static final RecordKeys INSTANCE = new RecordKeys();

    @l_2
    public static final String ID = "_id";

    @l_2
    public static final String TITLE = "title";

    @l_2
    public static final String URL = "url";

    @l_2
    public static final String USED_DATE = "usedDate";

    @l_2
    public static final String CREATED_DATE = "createdDate";

    @l_2
    public static final String FAV_ICON = "favIcon";

    @l_2
    public static final String THUMBNAIL = "thumbail";

    /**
     * BOOKMARK_TYPE and HISTORY_TYPE use snake case while the other columns use camel case. Match
     * each value exactly.
     */
    @l_2
    public static final String BOOKMARK_TYPE = "bookmark_type";

    @l_2
    public static final String HISTORY_TYPE = "history_type";

    @l_2
    public static final String TYPE = "type";
}
