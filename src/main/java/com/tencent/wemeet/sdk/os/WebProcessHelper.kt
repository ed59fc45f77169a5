package com.tencent.wemeet.sdk.os

import android.app.ActivityManager
import android.content.Context

/**
 * Facts about the web process (":wemeet.web") of this app.
 */
object WebProcessHelper {
    fun isWebProcessAlive(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses.orEmpty().any { it.processName.endsWith(":wemeet.web") }
    }
}
