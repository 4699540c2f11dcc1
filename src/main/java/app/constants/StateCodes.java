package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

/**
 * States run from 0 to 2, so an int field left at its default already equals STATE_ZERO.
 */
public final class StateCodes {

    private StateCodes() {
    }

    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    @l_2
    public static final StateCodes INSTANCE = new StateCodes();

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface StateCodeDef {
    }
}
