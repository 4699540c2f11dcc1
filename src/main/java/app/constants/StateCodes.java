/*
 * Defines three state codes from zero to two and a source-only annotation for them.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class StateCodes {

    private StateCodes() {
    }

    /**
     * STATE_ZERO equals the default value of an int field, so an unassigned state reads as this
     * code.
     */
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    @NotNull
    public static final StateCodes INSTANCE = new StateCodes();

    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface StateCodeDef {
    }
}
