/*
 * Returns Build.MODEL, the device model string, on every call.
 */
package com.tencent.wemeet.sdk.util

import android.os.Build

class DeviceModelProvider : () -> String {
    companion object {
        val instance = DeviceModelProvider()
    }

    override fun invoke(): String = Build.MODEL
}
