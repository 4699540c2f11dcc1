/*
 * Provides one string key for music history data, distinct in text from the plain history keys.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class MusicHistoryKeys {

    private MusicHistoryKeys() {
    }

    @NotNull
    public static final MusicHistoryKeys INSTANCE = new MusicHistoryKeys();

    @NotNull
    public static final String MUSIC_HISTORY = "musichistory";
}
