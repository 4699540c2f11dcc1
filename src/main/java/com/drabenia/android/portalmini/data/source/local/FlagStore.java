package com.drabenia.android.portalmini.data.source.local;

/**
 * setName has no getter here. getLabel is the only string reader.
 */
public interface FlagStore {
    boolean isVisible();

    boolean isEnabled();

    @org.jetbrains.annotations.NotNull
    String getLabel();

    int getMode();

    boolean isChecked();

    void setChecked(boolean value);

    void setEnabled(boolean value);

    void setVisible(boolean value);

    void setName(@org.jetbrains.annotations.NotNull String value);

    void setMode(int value);
}
