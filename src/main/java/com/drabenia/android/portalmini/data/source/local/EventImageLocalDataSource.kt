/*
 * Keeps an event's start, end and update dates and its center and background image paths as five
 * string entries in the NatePortal preferences. The dates and the image paths are saved as two
 * separate groups, and clearAll removes all five entries.
 */
package com.drabenia.android.portalmini.data.source.local

import android.content.Context
import preferences.PreferenceStore

public class EventImageLocalDataSource(private val context: Context): EventImageStore {

    private val keyStartDate = "start_date"
    private val keyEndDate = "end_date"
    private val keyUpdateDate = "update_date"
    private val keyCenterImagePath = "center_image_path"
    private val keyBackgroundImagePath = "background_image_path"

    /**
     * Every getter returns an empty string when its key is absent, which is also the state after
     * clearAll.
     */
    override fun getCenterImagePath(): String {
        return PreferenceStore.useNatePortalPrefs().getString(keyCenterImagePath, "")
    }

    override fun getEndDate(): String {
        return PreferenceStore.useNatePortalPrefs().getString(keyEndDate, "")
    }

    override fun getStartDate(): String {
        return PreferenceStore.useNatePortalPrefs().getString(keyStartDate, "")
    }

    override fun getUpdateDate(): String {
        return PreferenceStore.useNatePortalPrefs().getString(keyUpdateDate, "")
    }

    override fun getBackgroundImagePath(): String {
        return PreferenceStore.useNatePortalPrefs().getString(keyBackgroundImagePath, "")
    }

    /**
     * The three dates are written apart from the two image paths stored by saveImagePaths, so saving
     * one group leaves the other as it was.
     */
    override fun saveDates(start: String, end: String, update: String) {
        PreferenceStore.useNatePortalPrefs().putString(keyStartDate, start)
        PreferenceStore.useNatePortalPrefs().putString(keyEndDate, end)
        PreferenceStore.useNatePortalPrefs().putString(keyUpdateDate, update)
    }

    override fun saveImagePaths(center: String, background: String) {
        // Both paths are always written, so passing "" stores an empty value that the getters
        // cannot tell apart from an absent key.
        PreferenceStore.useNatePortalPrefs().putString(keyCenterImagePath, center)
        PreferenceStore.useNatePortalPrefs().putString(keyBackgroundImagePath, background)
    }

    override fun clearAll() {
        // Removing the keys rather than writing "" leaves no entries behind, so a later saveDates
        // alone still leaves both image paths absent.
        PreferenceStore.useNatePortalPrefs().remove(keyStartDate)
        PreferenceStore.useNatePortalPrefs().remove(keyEndDate)
        PreferenceStore.useNatePortalPrefs().remove(keyUpdateDate)
        PreferenceStore.useNatePortalPrefs().remove(keyCenterImagePath)
        PreferenceStore.useNatePortalPrefs().remove(keyBackgroundImagePath)
    }
}
