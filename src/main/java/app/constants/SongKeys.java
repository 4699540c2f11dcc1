/*
 * Names the string keys of a song entry: link and product codes, the song name and short info,
 * artist, album, lyric, cover art, two Yn flags and a date.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class SongKeys {

    private SongKeys() {
    }

    @NotNull
    public static final SongKeys INSTANCE = new SongKeys();

    @NotNull
    public static final String LINK_CODE = "linkCode";

    @NotNull
    public static final String PRODUCT_CODE = "productCode";

    @NotNull
    public static final String SONG_NAME = "songName";

    @NotNull
    public static final String SONG_SHORT_INFO = "songShortInfo";

    @NotNull
    public static final String ARTIST_NAME = "artistName";

    @NotNull
    public static final String ALBUM_NAME = "albumName";

    @NotNull
    public static final String LYRIC = "lyric";

    @NotNull
    public static final String COVERART_FONT = "coverartFont";

    @NotNull
    public static final String COVERART_FRONT_THUMB = "coverartFrontThumb";

    @NotNull
    public static final String GRADE_YN = "gradeYn";

    @NotNull
    public static final String SERVICE_YN = "serviceYn";

    /**
     * Same text as SearchKeys.DATE, so if both classes are used on one map, they read the same
     * date entry.
     */
    @NotNull
    public static final String DATE = "date";
}
