/*
 * Synchronous settings contract in which language and region strings, four boolean flags and an
 * int mode each have a getter and a setter. The launch count can only be read, and clear takes no
 * arguments.
 */
package app.account;

import org.jetbrains.annotations.NotNull;

public interface SettingsStore {
    @NotNull
    String getLanguage();

    void setLanguage(@NotNull String lang);

    @NotNull
    String getRegion();

    void setRegion(@NotNull String region);

    boolean isNotificationsOn();

    void setNotificationsOn(boolean enabled);

    boolean isAutoLogin();

    void setAutoLogin(boolean enabled);

    int getLaunchCount();

    void setDarkMode(boolean enabled);

    boolean isDarkMode();

    int getMode();

    void setMode(int mode);

    boolean isFirstRun();

    void setFirstRun(boolean value);

    void clear();
}
