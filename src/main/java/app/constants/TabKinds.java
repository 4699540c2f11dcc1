/*
 * Defines three tab kinds numbered one to three, with a marker annotation.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class TabKinds {

    private TabKinds() {
    }

    /**
     * Numbering starts at one, so a zero-based index is the code minus one; for example, TAB_THIRD
     * gives 2.
     */
    public static final int TAB_FIRST = 1;
    public static final int TAB_SECOND = 2;
    public static final int TAB_THIRD = 3;

    @NotNull
    public static final TabKinds INSTANCE = new TabKinds();

    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface TabKindDef {
    }
}
