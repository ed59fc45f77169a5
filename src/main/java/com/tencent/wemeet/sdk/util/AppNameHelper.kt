package com.tencent.wemeet.sdk.util

import android.content.Context

/**
 * The name the app shows under its icon.
 */
object AppNameHelper {
    val instance: AppNameHelper
        get() = this

    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
