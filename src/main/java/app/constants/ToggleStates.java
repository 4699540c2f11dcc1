/*
 * Defines off as zero and on as one, with a source-only marker annotation.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class ToggleStates {

    private ToggleStates() {
    }

    /**
     * The values line up with false and true, so a boolean converts by mapping true to 1 and false
     * to 0.
     */
    public static final int TOGGLE_OFF = 0;
    public static final int TOGGLE_ON = 1;

    @NotNull
    public static final ToggleStates INSTANCE = new ToggleStates();

    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface ToggleDef {
    }
}
