package app.constants;

import z8.l_2;

public final class PageSize {

    private PageSize() {
    }

    @l_2
    public static final PageSize INSTANCE = new PageSize();

    /**
     * This is a compile-time constant, so it is inlined into callers. Recompile them after
     * changing 20.
     */
    public static final int PAGE_SIZE_DEFAULT = 20;
}
