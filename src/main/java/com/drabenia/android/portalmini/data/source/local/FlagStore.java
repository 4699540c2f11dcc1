package com.drabenia.android.portalmini.data.source.local;

/**
 * setName has no getter here. getLabel is the only string reader.
 */
public interface FlagStore {
    boolean isVisible();

    boolean isEnabled();

    @z8.l_2
    String getLabel();

    int getMode();

    boolean isChecked();

    void setChecked(boolean value);

    void setEnabled(boolean value);

    void setVisible(boolean value);

    void setName(@z8.l_2 String value);

    void setMode(int value);
}
