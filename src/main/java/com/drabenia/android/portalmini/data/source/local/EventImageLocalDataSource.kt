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
        return PreferenceStore.useNatePortalPrefs().getString2(keyCenterImagePath, "")
    }

    override fun getEndDate(): String {
        return PreferenceStore.useNatePortalPrefs().getString2(keyEndDate, "")
    }

    override fun getStartDate(): String {
        return PreferenceStore.useNatePortalPrefs().getString2(keyStartDate, "")
    }

    override fun getUpdateDate(): String {
        return PreferenceStore.useNatePortalPrefs().getString2(keyUpdateDate, "")
    }

    override fun getBackgroundImagePath(): String {
        return PreferenceStore.useNatePortalPrefs().getString2(keyBackgroundImagePath, "")
    }

    /**
     * The three dates are written apart from the two image paths stored by saveImagePaths, so saving
     * one group leaves the other as it was.
     */
    override fun saveDates(start: String, end: String, update: String) {
        PreferenceStore.useNatePortalPrefs().putString2(keyStartDate, start)
        PreferenceStore.useNatePortalPrefs().putString2(keyEndDate, end)
        PreferenceStore.useNatePortalPrefs().putString2(keyUpdateDate, update)
    }

    override fun saveImagePaths(center: String, background: String) {
        PreferenceStore.useNatePortalPrefs().putString2(keyCenterImagePath, center)
        PreferenceStore.useNatePortalPrefs().putString2(keyBackgroundImagePath, background)
    }

    /**
     * All five keys, dates and image paths together, are removed rather than emptied. A following
     * read returns the same fallback as a value that was never saved.
     */
    override fun clearAll() {
        PreferenceStore.useNatePortalPrefs().remove2(keyStartDate)
        PreferenceStore.useNatePortalPrefs().remove2(keyEndDate)
        PreferenceStore.useNatePortalPrefs().remove2(keyUpdateDate)
        PreferenceStore.useNatePortalPrefs().remove2(keyCenterImagePath)
        PreferenceStore.useNatePortalPrefs().remove2(keyBackgroundImagePath)
    }
}
