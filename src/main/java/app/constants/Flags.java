package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

public final class Flags {

    private Flags() {
    }

    /**
     * No flag is 0, so 0 matches neither. Each value is a single distinct bit.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    @l_2
    public static final Flags INSTANCE = new Flags();

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface FlagDef {
    }
}
