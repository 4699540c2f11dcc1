package com.drabenia.android.portalmini.data.repository

import app.account.DeviceInfoStore

/**
 * Each getter reads a stored event image field; for example, getDeviceName reads the center image path.
 */
class IntroRepositoryImpl(
    private val introDataSource: com.drabenia.android.portalmini.data.source.local.EventImageStore
) : DeviceInfoStore {

    override fun getDeviceName(): String {
        return introDataSource.centerImagePath
    }

    override fun clearCache() {
        // Clears the stored dates and image paths.
        introDataSource.clearAll()
    }

    override fun getDeviceModel(): String {
        return introDataSource.endDate
    }

    /**
     * Saves center and background through saveImagePaths, in that order.
     */
    override fun putEntry(center: String, background: String) {
        introDataSource.saveImagePaths(center, background)
    }

    override fun getOsVersion(): String {
        return introDataSource.startDate
    }

    override fun getLocale(): String {
        return introDataSource.updateDate
    }

    override fun putExtras(start: String, end: String, update: String) {
        introDataSource.saveDates(start, end, update)
    }

    override fun getPlatform(): String {
        return introDataSource.backgroundImagePath
    }
}
