/*
 * Holds one integer delay constant together with the single shared instance of its class.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class DelayValues {

    private DelayValues() {
    }

    public static final int DELAY_100 = 100;

    @NotNull
    public static final DelayValues INSTANCE = new DelayValues();
}
