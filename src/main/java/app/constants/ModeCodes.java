package app.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import y6.a_2;
import y6.b_2;
import y6.e_2;
import y6.f_2;
import z8.l_2;

public final class ModeCodes {

    private ModeCodes() {
    }

    /**
     * Codes are zero-based, so an int field left at its default equals MODE_ZERO.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    @l_2
    public static final ModeCodes INSTANCE = new ModeCodes();

    /**
     * TYPE_USE lets ModeDef annotate types such as int in a declaration. Source retention drops it
     * after compiling.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE_USE)
    @e_2(a_2.SOURCE)
    @f_2(allowedTargets = b_2.TYPE)
    public @interface ModeDef {
    }
}
