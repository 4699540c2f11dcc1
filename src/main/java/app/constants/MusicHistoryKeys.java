package app.constants;

import z8.l_2;

public final class MusicHistoryKeys {

    private MusicHistoryKeys() {
    }

    @l_2
    public static final MusicHistoryKeys INSTANCE = new MusicHistoryKeys();

    /**
     * Has no underscore, unlike MyHistoryKeys.MY_HISTORY, "my_history". It still contains
     * "history".
     */
    @l_2
    public static final String MUSIC_HISTORY = "musichistory";
}
