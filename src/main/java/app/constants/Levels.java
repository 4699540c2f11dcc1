/*
 * Defines three ascending integer levels, zero to two, with a marker annotation for them.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class Levels {

    private Levels() {
    }

    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;

    @NotNull
    public static final Levels INSTANCE = new Levels();

    /**
     * Has no members and source retention only, so it adds no runtime check on level values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface LevelDef {
    }
}
