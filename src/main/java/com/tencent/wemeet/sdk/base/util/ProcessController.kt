package com.tencent.wemeet.sdk.base.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * The app's own processes: the current pid, ending every process of the app, and starting the
 * app again from its launcher activity.
 */
object ProcessController {
    val instance: ProcessController
        get() = this

    fun getPid(): Int = Process.myPid()

    fun currentPid(): Int = Process.myPid()

    /** Ends the app's other processes, then this one. */
    fun killAllProcesses(context: Context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val myPid = Process.myPid()
        am.runningAppProcesses?.filter { it.uid == Process.myUid() && it.pid != myPid }?.forEach {
            Process.killProcess(it.pid)
        }
        Process.killProcess(myPid)
    }

    /** Starts the launcher activity in a new task, then ends the app's processes. */
    fun reboot(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
        killAllProcesses(context)
    }
}
