/*
 * Declares paired getters and setters for three boolean flags, one string value and one int value;
 * defaults and storage are left to the implementation.
 */
package com.drabenia.android.portalmini.data.source.local;

/**
 * Dark mode and crash report settings.
 */
public interface FlagStore {
    boolean isCrashUseServer();

    boolean isDarkMode();

    @org.jetbrains.annotations.NotNull
    String getDarkModeSettingValue();

    int getDarkModeMenu();

    boolean isCrashUseAgree();

    void setCrashUseAgree(boolean value);

    void setDarkMode(boolean value);

    void setCrashUseServer(boolean value);

    void setDarkModeSettingValue(@org.jetbrains.annotations.NotNull String value);

    void setDarkModeMenu(int value);
}
