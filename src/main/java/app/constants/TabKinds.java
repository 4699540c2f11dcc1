package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

public final class TabKinds {

    private TabKinds() {
    }

    /**
     * Tab kinds start at 1, so 0 matches none of them. TabKindDef is gone after compilation.
     */
    public static final int TAB_FIRST = 1;
    public static final int TAB_SECOND = 2;
    public static final int TAB_THIRD = 3;

    @l_2
    public static final TabKinds INSTANCE = new TabKinds();

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface TabKindDef {
    }
}
