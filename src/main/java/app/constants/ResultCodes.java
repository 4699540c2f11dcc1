package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

/**
 * Codes start at 1, so 0 matches neither result. ResultCodeDef is dropped after compilation.
 */
public final class ResultCodes {

    private ResultCodes() {
    }

    public static final int RESULT_FIRST = 1;
    public static final int RESULT_SECOND = 2;

    @l_2
    public static final ResultCodes INSTANCE = new ResultCodes();

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface ResultCodeDef {
    }
}
