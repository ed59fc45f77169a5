/*
 * Small Context helpers: run a callback once an activity's window exists, tell whether a context's
 * activity is gone or finishing, read this package's PackageInfo, and start a service plainly or
 * as a foreground service depending on the API level and a configured set of levels.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.security.getStartServiceSet
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

fun postOnUiThreadAfterWindowAttached(context: Context?, func: () -> Unit) {
    if (BaseSDKContext.isDebug()) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "postOnUiThreadAfterWindowAttached", null, "unknown_file", "unknown_method", 0)
    }
    // asActivity resolves the context to an Activity; with a null context or no activity behind
    // it, func is logged and dropped without running.
    val activity = context?.asActivity()
    if (activity == null) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "post, context is null, please check.", null, "unknown_file", "unknown_method", 0)
        return
    }
    // With no window yet, func is posted through AppContextHolder and skipped then if the activity
    // has started finishing; with a window it runs right away on the caller's thread.
    if (activity.window == null) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "window not attached, post to UI thread handler $func.", null, "unknown_file", "unknown_method", 0)
        AppContextHolder.instance.post {
            if (!activity.isFinishing) func()
        }
    } else {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "window attached, show dialog directly.", null, "unknown_file", "unknown_method", 0)
        }
        func()
    }
}

fun isActivityInvalid(context: Context?): Boolean {
    val activity: Activity? = context?.asActivity()
    // True means the context is unusable: no activity behind it, or it is destroyed or finishing.
    if (activity == null || activity.isDestroyed || activity.isFinishing) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "activity state error: please check ${context?.asActivity()}", null, "unknown_file", "unknown_method", 0)
        return true
    }
    return false
}

fun Context.getPackageInfo(flags: Int=0): PackageInfo = packageManager.getPackageInfo(packageName, flags)

// Android 8.0/8.1 and the configured SDK versions use a plain startService
fun Context.startServiceCompat(context :Context,intent: Intent) {
    // On API 26 or 27, or a level in the configured set, a plain startService on the receiver is
    // tried and any exception is only logged; every other level calls
    // ContextCompat.startForegroundService on the context parameter, and that service must then
    // call startForeground promptly.
    if (Build.VERSION_CODES.O == Build.VERSION.SDK_INT ||
        Build.VERSION_CODES.O_MR1 == Build.VERSION.SDK_INT ||
        isSdkVersionRestricted(this)) {
        try {
            startService(intent)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    } else {
        ContextCompat.startForegroundService(context,intent)
    }
}

private fun isSdkVersionRestricted(context: Context): Boolean {
    LoggerHolder.log(6, LogTag.DEFAULT.name, context.getStartServiceSet().toString(), null, "unknown_file", "unknown_method", 0)
    val startServiceSet = context.getStartServiceSet()
    // The set holds API levels as strings, so SDK 28 matches only an entry "28"; a null set
    // restricts nothing.
    return startServiceSet != null && startServiceSet.contains(Build.VERSION.SDK_INT.toString())
}
