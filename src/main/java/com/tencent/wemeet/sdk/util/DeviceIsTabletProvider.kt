/*
 * Reports whether the app context's screen size class is large or bigger, as the string "true" or
 * "false".
 */
package com.tencent.wemeet.sdk.util

import android.content.res.Configuration
import com.tencent.wemeet.sdk.base.app.BaseSDKContext

class DeviceIsTabletProvider : () -> String {
    companion object {
        val instance = DeviceIsTabletProvider()
    }

    override fun invoke(): String {
        val context = BaseSDKContext.instance.appContext
        // The mask keeps only the size bits, and the size constants rise in order, so >= LARGE
        // also accepts XLARGE.
        return if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            "true"
        } else {
            "false"
        }
    }
}
