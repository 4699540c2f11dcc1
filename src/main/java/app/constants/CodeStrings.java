package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

public final class CodeStrings {

    private CodeStrings() {
    }

    @l_2
    public static final CodeStrings INSTANCE = new CodeStrings();

    /**
     * These are digits held as strings, so compare them with equals(). "1" never equals the int 1.
     */
    @l_2
    public static final String CODE_ZERO = "0";

    @l_2
    public static final String CODE_ONE = "1";

    @l_2
    public static final String CODE_TWO = "2";

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface CodeDef {
    }
}
