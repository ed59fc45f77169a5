package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The name the app shows under its icon.
 */
object AppNameHelper {
    val instance: AppNameHelper
        get() = this

    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * The name of another installed app, or defaultName when it is not installed.
     */
    fun getAppName(context: Context, packageName: String, defaultName: String): String = try {
        context.packageManager.getApplicationInfo(packageName, 0).loadLabel(context.packageManager).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        defaultName
    }
}
