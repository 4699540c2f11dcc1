/*
 * Names six upper-case labels for database work: insert, update, delete, duplicate, failure and a
 * default.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class SqlActions {

    private SqlActions() {
    }

    @NotNull
    public static final SqlActions INSTANCE = new SqlActions();

    @NotNull
    public static final String DEFAULT = "DEFAULT";

    @NotNull
    public static final String INSERT = "INSERT";

    @NotNull
    public static final String UPDATE = "UPDATE";

    @NotNull
    public static final String DELETE = "DELETE";

    @NotNull
    public static final String DUPLICATE = "DUPLICATE";

    @NotNull
    public static final String FAIL = "FAIL";

    /**
     * Source-only marker with no members, so nothing at compile time limits a String to these six
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface ConflictDef {
    }
}
