package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import java.io.File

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

    /**
     * Hands the APK at apkPath to the system installer, in a new task; false when the file is
     * missing or nothing on the device installs packages.
     */
    fun installApk(apkPath: String): Boolean {
        val file = File(apkPath)
        if (!file.isFile) {
            return false
        }
        val context = AppContextHolder.appContext
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(WeMeetFileProvider.getUriForFile(context, file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (intent.resolveActivity(context.packageManager) == null) {
            return false
        }
        context.startActivity(intent)
        return true
    }
}
