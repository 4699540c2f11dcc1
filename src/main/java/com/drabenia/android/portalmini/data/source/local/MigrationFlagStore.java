/*
 * Declares two boolean flags, each with one setter and one getter.
 */
package com.drabenia.android.portalmini.data.source.local;

public interface MigrationFlagStore {
    void setShowMigrationDialog(boolean value);

    void setShowMigrationLoginDialog(boolean value);

    boolean getShowMigrationDialog();

    boolean getShowMigrationLoginDialog();
}
