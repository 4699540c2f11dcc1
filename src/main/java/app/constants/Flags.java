/*
 * Defines two integer flag values and a source-level annotation for marking flag values.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class Flags {

    private Flags() {
    }

    /**
     * 1 and 2 sit on separate bits, so or-ing both gives 3 and each can still be tested on its
     * own.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    @NotNull
    public static final Flags INSTANCE = new Flags();

    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface FlagDef {
    }
}
