package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

public final class ToggleStates {

    private ToggleStates() {
    }

    /**
     * OFF is 0, so an int left at its default reads as TOGGLE_OFF.
     */
    public static final int TOGGLE_OFF = 0;
    public static final int TOGGLE_ON = 1;

    @l_2
    public static final ToggleStates INSTANCE = new ToggleStates();

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface ToggleDef {
    }
}
