/*
 * Defines three list modes numbered from one, so zero falls outside the declared values.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class ListModes {

    private ListModes() {
    }

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;

    @NotNull
    public static final ListModes INSTANCE = new ListModes();

    /**
     * Discarded after compilation; it marks mode values in source without enforcing them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface ListModeDef {
    }
}
