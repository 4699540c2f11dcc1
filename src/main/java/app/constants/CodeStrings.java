/*
 * Provides three short numeric codes as strings, along with a marker annotation for tagging them.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class CodeStrings {

    private CodeStrings() {
    }

    @NotNull
    public static final CodeStrings INSTANCE = new CodeStrings();

    @NotNull
    public static final String CODE_ZERO = "0";

    @NotNull
    public static final String CODE_ONE = "1";

    @NotNull
    public static final String CODE_TWO = "2";

    /**
     * Retained only in source on both the Java and Kotlin side, so nothing of it reaches compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface CodeDef {
    }
}
