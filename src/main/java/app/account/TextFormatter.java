package app.account;

import org.jetbrains.annotations.NotNull;

public interface TextFormatter {
    /**
     * Turns a boolean state into a non-null display string.
     */
    @NotNull
    String formatState(boolean value);
}
