/*
 * Holds one integer duration constant and the only instance of its class.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class Durations {

    private Durations() {
    }

    public static final int DURATION_300 = 300;

    @NotNull
    public static final Durations INSTANCE = new Durations();
}
