/*
 * Keeps the two migration dialog flags in PreferenceStore's migration preferences under fixed
 * keys, and looks the preferences up again on every call.
 */
package com.drabenia.android.portalmini.data.source.local;

import preferences.PreferenceStore;

public final class MigrationPrefsStore implements MigrationFlagStore {
    @org.jetbrains.annotations.NotNull
    private final String showMigrationDialogKey = "pref_show_migration_dialog";
    @org.jetbrains.annotations.NotNull
    private final String showMigrationLoginDialogKey = "pref_show_migration_login_dialog";

    @Override
    public boolean getShowMigrationDialog() {
        // An unset flag reads true; it reads false only after the setter has stored false.
        return PreferenceStore.INSTANCE.useMigrationPrefs().getBoolean(this.showMigrationDialogKey, true);
    }

    @Override
    public void setShowMigrationLoginDialog(boolean value) {
        PreferenceStore.INSTANCE.useMigrationPrefs().putBoolean(this.showMigrationLoginDialogKey, value);
    }

    @Override
    public boolean getShowMigrationLoginDialog() {
        return PreferenceStore.INSTANCE.useMigrationPrefs().getBoolean(this.showMigrationLoginDialogKey, true);
    }

    @Override
    public void setShowMigrationDialog(boolean value) {
        PreferenceStore.INSTANCE.useMigrationPrefs().putBoolean(this.showMigrationDialogKey, value);
    }
}
