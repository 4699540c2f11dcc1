package app.constants;

import z8.l_2;

public final class Durations {

    private Durations() {
    }

    /**
     * This is a compile-time constant, inlined into callers. Recompile them after changing 300.
     */
    public static final int DURATION_300 = 300;

    @l_2
    public static final Durations INSTANCE = new Durations();
}
