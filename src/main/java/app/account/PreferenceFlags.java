/*
 * Getter/setter contract for an int mode, a non-null key and two flags; debug can only be set, and
 * locked can only be read.
 */
package app.account;

import org.jetbrains.annotations.NotNull;

public interface PreferenceFlags {
    int getMode();

    void setMode(int value);

    @NotNull
    String getKey();

    void setKey(@NotNull String value);

    boolean isEnabled();

    void setEnabled(boolean value);

    boolean isVisible();

    void setVisible(boolean value);

    void setDebug(boolean value);

    boolean isLocked();
}
