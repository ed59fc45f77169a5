/*
 * Static helpers that report the device manufacturer, the app version name and code, and the log
 * directory path. The last three read AppContextHolder.instance at call time, and nothing is
 * cached between calls.
 */
package com.tencent.wemeet.sdk.wmp

import androidx.core.content.pm.PackageInfoCompat
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.PlatformExt
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.constant.StoragePaths

object AppPlatformExt {
    /**
     * 获取设备制造商
     */
    @JvmStatic
    fun getDeviceManufacturer(): String {
        return DeviceUtil2.getManufacture()
    }

    @JvmStatic
    fun getAppRealVersion(): String {
        // Non-release builds report PlatformExt.getAppVersion(); release builds return the fixed
        // string instead.
        return when (BuildFeatures.isReleaseBuild()) {
            false -> PlatformExt.getAppVersion()
            else -> "3.21.303.102"
        }
    }

    @JvmStatic
    fun getAppVersionCode(): Long {
        // Stays 0 when the package lookup throws or returns null, so callers get 0 rather than an
        // exception.
        var version = 0L
        try {
            val info = AppContextHolder.instance.getAppContext().packageManager.getPackageInfo(
                AppContextHolder.instance.getAppContext().packageName, 0
            )
            if (info != null) {
                version = PackageInfoCompat.getLongVersionCode(info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return version
    }

    @JvmStatic
    fun getLogDir(): String {
        return StoragePaths.getLogsDirectory(AppContextHolder.instance.getAppContext()).absolutePath
    }
}
