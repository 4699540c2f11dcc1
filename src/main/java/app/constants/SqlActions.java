package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

public final class SqlActions {

    private SqlActions() {
    }

    @l_2
    public static final SqlActions INSTANCE = new SqlActions();

    /**
     * These are upper-case and case-sensitive, so "insert" matches none of them. ConflictDef is
     * kept in source only, so it adds no runtime check on passed strings.
     */
    @l_2
    public static final String DEFAULT = "DEFAULT";

    @l_2
    public static final String INSERT = "INSERT";

    @l_2
    public static final String UPDATE = "UPDATE";

    @l_2
    public static final String DELETE = "DELETE";

    @l_2
    public static final String DUPLICATE = "DUPLICATE";

    @l_2
    public static final String FAIL = "FAIL";

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface ConflictDef {
    }
}
