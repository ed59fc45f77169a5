package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager

object PackageChecker {
    fun isInstalled(packageName: String, context: Context): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun isScreenOn(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
}
