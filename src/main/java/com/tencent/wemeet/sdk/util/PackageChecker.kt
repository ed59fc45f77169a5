package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import com.tencent.wemeet.sdk.app.AppContextHolder

object PackageChecker {
    fun isInstalled(packageName: String, context: Context): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun isScreenOn(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

    /**
     * Opens this app's details page in system settings, where permissions are granted. Started
     * from the application context, so it runs in a new task.
     */
    fun onGoToSettings() {
        val context = AppContextHolder.appContext
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
