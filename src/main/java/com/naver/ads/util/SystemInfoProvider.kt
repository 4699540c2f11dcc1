/*
 * Supplies the device's system-info string from DeviceInfo.getSystemInfo.
 */
package com.naver.ads.util

import android.content.Context

class SystemInfoProvider : InfoProvider {

    override fun create(context: Context): String {
        return DeviceInfo.getSystemInfo(context)
    }
}
