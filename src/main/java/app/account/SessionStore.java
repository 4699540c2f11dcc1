/*
 * Getter/setter pair for a single non-null session identifier string.
 */
package app.account;

import org.jetbrains.annotations.NotNull;

public interface SessionStore {
    @NotNull
    String getSessionId();

    void setSessionId(@NotNull String value);
}
