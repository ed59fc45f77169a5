package com.tencent.wemeet.sdk

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings store ("app_settings"), where the permission callbacks keep when a request
 * was last denied and the core keeps how long to wait before asking again.
 */
object SharedPreferencesProvider {
    fun get(context: Context): SharedPreferences = context.getAppSettings()
}
