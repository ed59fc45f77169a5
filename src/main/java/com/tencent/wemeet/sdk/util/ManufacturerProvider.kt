/*
 * Returns Build.MANUFACTURER, the device maker string, each time it is invoked.
 */
package com.tencent.wemeet.sdk.util

import android.os.Build

class ManufacturerProvider : () -> String {
    companion object {
        val instance = ManufacturerProvider()
    }

    override fun invoke(): String = Build.MANUFACTURER
}
