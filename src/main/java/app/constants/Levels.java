package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

public final class Levels {

    private Levels() {
    }

    /**
     * Levels run from 0 to 2, so an int left at its default equals LEVEL_ZERO.
     */
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;

    @l_2
    public static final Levels INSTANCE = new Levels();

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface LevelDef {
    }
}
