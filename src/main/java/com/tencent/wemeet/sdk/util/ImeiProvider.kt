/*
 * Supplies a device id and stores it in DeviceUtil2's cache, so a later call returns the cached
 * value. Which id is fetched depends on two BaseSDKContext flags. When debug and platform-ready
 * are both off, it uses the telephony device id, with a fallback. Otherwise it uses the Android
 * ID.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.telephony.TelephonyManager
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ImeiProvider(private val context: Context) : () -> String {
    override operator fun invoke(): String {
        // the cached value is returned when present; otherwise the id is fetched below
        if (DeviceUtil2.getCachedDeviceId().isNotBlank()) {
            return DeviceUtil2.getCachedDeviceId()
        }

        if (!BaseSDKContext.instance.isDebugEnabled() && !BaseSDKContext.instance.isPlatformReady) {
            // Without the read-phone-state permission this stays empty, and the empty string is
            // cached. A later call then finds a blank cache and tries again.
            var imei = ""
            if (DeviceUtil2.hasReadPhoneStatePermission(context)) {
                try {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val deviceId = telephonyManager.deviceId
                    if (deviceId != null) {
                        imei = deviceId
                    }
                } catch (e: Throwable) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "get imei failed.", e, "unknown_file", "unknown_method", 0)
                }
                // Covers both a null deviceId and an exception thrown while reading it.
                if (imei.isBlank()) {
                    imei = DeviceUtil2.getFallbackImei()
                }
            } else {
                LoggerHolder.log(4, LogTag.DEFAULT.name, "no permission to get imei", null, "unknown_file", "unknown_method", 0)
            }
            DeviceUtil2.setCachedDeviceId(imei)
        } else {
            DeviceUtil2.setCachedDeviceId(DeviceUtil2.getAndroidId(context))
        }

        if (BaseSDKContext.instance.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "imei = ${DeviceUtil2.getCachedDeviceId()}", null, "unknown_file", "unknown_method", 0)
        }

        return DeviceUtil2.getCachedDeviceId()
    }
}
