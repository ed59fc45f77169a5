/*
 * Returns the device's Android ID and picks how to read it by comparing the current pid with a pid
 * stored in the device-info preferences.
 */
package com.tencent.wemeet.sdk.util

import android.provider.Settings
import com.tencent.wemeet.sdk.base.a.getDeviceInfoPrefs
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.util.ProcessController

class CurrentDeviceIdProvider : () -> String {
    companion object {
        val instance = CurrentDeviceIdProvider()
    }

    override fun invoke(): String = run {
        val prefs = BaseSDKContext.instance.appContext.getDeviceInfoPrefs()
        // A missing key yields -1. A stored pid equal to the current one sends the read through
        // DeviceUtil2.getAndroidId.
        val isFirstGetAndroidIdInCurrentProcess =
            prefs.getInt("first_get_android_id_pid", -1) == ProcessController.currentPid()

        if (isFirstGetAndroidIdInCurrentProcess) {
            DeviceUtil2.getAndroidId(BaseSDKContext.instance.appContext)
        } else {
            Settings.System.getString(
                BaseSDKContext.instance.appContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }
    }
}
