package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

/**
 * Modes run from 1 to 3, so 0 matches none of them. ListModeDef is kept in source only.
 */
public final class ListModes {

    private ListModes() {
    }

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;

    @l_2
    public static final ListModes INSTANCE = new ListModes();

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface ListModeDef {
    }
}
