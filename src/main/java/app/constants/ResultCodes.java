/*
 * Defines two result codes, one and two, with a source-only marker annotation.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class ResultCodes {

    private ResultCodes() {
    }

    /**
     * Neither code equals zero, so an unset int field, which defaults to 0, never matches either
     * one.
     */
    public static final int RESULT_FIRST = 1;
    public static final int RESULT_SECOND = 2;

    @NotNull
    public static final ResultCodes INSTANCE = new ResultCodes();

    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface ResultCodeDef {
    }
}
