/*
 * Contract for a visibility flag and a non-null nickname, each readable and writable.
 */
package app.account;

import org.jetbrains.annotations.NotNull;

public interface AccountInfo {
    boolean isVisible();

    void setVisible(boolean value);

    @NotNull
    String getNickname();

    void setNickname(@NotNull String value);
}
