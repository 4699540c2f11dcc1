package app.constants;

import z8.l_2;

/**
 * Values are case-sensitive camel case, apart from the single words lyric and date.
 */
public final class SongKeys {

    private SongKeys() {
    }

    @l_2
    public static final SongKeys INSTANCE = new SongKeys();

    @l_2
    public static final String LINK_CODE = "linkCode";

    @l_2
    public static final String PRODUCT_CODE = "productCode";

    @l_2
    public static final String SONG_NAME = "songName";

    @l_2
    public static final String SONG_SHORT_INFO = "songShortInfo";

    @l_2
    public static final String ARTIST_NAME = "artistName";

    @l_2
    public static final String ALBUM_NAME = "albumName";

    @l_2
    public static final String LYRIC = "lyric";

    @l_2
    public static final String COVERART_FONT = "coverartFont";

    @l_2
    public static final String COVERART_FRONT_THUMB = "coverartFrontThumb";

    /**
     * GRADE_YN and SERVICE_YN end in "Yn", so a lookup with "YN" finds nothing.
     */
    @l_2
    public static final String GRADE_YN = "gradeYn";

    @l_2
    public static final String SERVICE_YN = "serviceYn";

    /**
     * Same text as SearchKeys.DATE.
     */
    @l_2
    public static final String DATE = "date";
}
