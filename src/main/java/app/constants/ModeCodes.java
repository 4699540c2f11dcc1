/*
 * Defines modes zero to two and a type-use annotation for marking them.
 */
package app.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import org.jetbrains.annotations.NotNull;

public final class ModeCodes {

    private ModeCodes() {
    }

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    @NotNull
    public static final ModeCodes INSTANCE = new ModeCodes();

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE_USE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
    public @interface ModeDef {
    }
}
