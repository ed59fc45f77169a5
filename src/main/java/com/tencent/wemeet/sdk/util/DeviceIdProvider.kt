/*
 * Reads the ANDROID_ID setting through the given context's content resolver each time it is
 * invoked.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.provider.Settings

class DeviceIdProvider(private val context: Context) : () -> String {
    override operator fun invoke(): String {
        return Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
