/*
 * Collects the app's label, version name, package name and installer package name from an Android
 * context and exposes them through the AppInfo getters. The create factory gathers each value
 * through DeviceUtils, and the constructor defaults every field to null, so a partially known app
 * can still be described.
 */
package com.naver.ads.internal

import android.content.Context
import app.ads.AppInfo
import com.naver.ads.util.DeviceUtils

internal data class ApplicationPropertiesImpl(
    private val appName: String? = null,
    private val appVersion: String? = null,
    val packageName: String? = null,
    val installerPackageName: String? = null,
) : AppInfo {
    override fun getPlatform(): String? = packageName
    override fun getBundleId(): String? = installerPackageName
    override fun getName(): String? = appName
    override fun getVersion(): String? = appVersion

    companion object {
        fun create(context: Context): ApplicationPropertiesImpl {
            val name = DeviceUtils.getAppLabel(context)
            val packageInfo = DeviceUtils.getPackageInfo(context)
            // When package info is unavailable, the version and package name both become null
            // through the pair fallback, and the object is still built.
            val (version, packageName) = packageInfo?.let {
                it.versionName to it.packageName
            } ?: (null to null)
            val installer = DeviceUtils.getInstallerPackageName(context)
            return ApplicationPropertiesImpl(name, version, packageName, installer)
        }
    }
}
