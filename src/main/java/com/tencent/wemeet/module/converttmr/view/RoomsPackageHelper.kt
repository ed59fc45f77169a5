/*
 * Holds the package operations the guide view needs for one companion app: checking whether it is
 * installed, starting the system installer for an APK file, and launching it. Each of these
 * catches its failures and logs them rather than throwing. The shared action list lets the view's
 * receiver check the same add and remove events it filters on.
 */
package com.tencent.wemeet.module.converttmr.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.AndroidRuntimeException
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logError
import java.io.File

object RoomsPackageHelper {

    // region - package installed

    private val packageActions = arrayOf(
        Intent.ACTION_PACKAGE_ADDED,
        Intent.ACTION_PACKAGE_REMOVED
    )

    fun getPackageActions(): Array<String> {
        return packageActions
    }

    /**
     * The intent is started from the application context, not an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is set.
     */
    fun openPackageInstaller(path: String) {
        val file = File(path)
        var packageUri: Uri = Uri.fromFile(file)

        val intent = Intent(Intent.ACTION_VIEW).also {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // android 7.0 以上版本使用 FileProvider 获取 uri
            try {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured roots; then the method logs and returns without starting
                // anything.
                packageUri = WeMeetFileProvider.getUriForFile(AppContextHolder.getAppContext(), File(path))
            } catch (e: IllegalArgumentException) {
                LoggerHolder.log(
                    4, LogTag.DEFAULT.name, "get uri failed, path: $path",
                    e, "unknown_file", "unknown_method", 0
                )
                return
            }
            // Lets the installer read the content URI through the grant alone.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else
        // 旧版本系统需要放开安装包文件及其目录的访问权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val parentDir = file.parentFile
                parentDir?.setExecutable(true, false)
                file.setReadable(true, false)
            }

        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "package_ready stat intent= $path",
            null, "unknown_file", "unknown_method", 0
        )
        // Data and type are set in one call because setData alone clears the type and setType
        // alone clears the data.
        intent.setDataAndType(
            packageUri,
            "application/vnd.android.package-archive"
        )
        // A missing installer activity or a runtime error from starting the activity is logged
        // instead of propagated.
        try {
            AppContextHolder.getAppContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logError(e, e.toString())
        } catch (e: AndroidRuntimeException) {
            logError(e, e.toString())
        }
    }

    // endregion - package installed

    // region - launch rooms

    fun launchRooms(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.wemeet.rooms")
        // Any exception from startActivity is caught and logged instead of thrown.
        runCatching {
            context.startActivity(intent)
        }.onFailure {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "$it.toString",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

    // endregion - launch rooms

    // region - judge rooms installed or not

    fun isRoomsInstalled(context: Context): Boolean {
        // Installed means getApplicationInfo returned normally; NameNotFoundException becomes
        // null, so the != null check yields false.
        return try {
            context.packageManager.getApplicationInfo("com.tencent.wemeet.rooms", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        } != null
    }

    // endregion - judge rooms installed or not
}
