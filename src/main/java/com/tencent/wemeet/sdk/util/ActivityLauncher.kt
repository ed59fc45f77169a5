package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Starts activities only from contexts that are still alive.
 */
object ActivityLauncher {
    /**
     * False for an activity (or a context wrapping one) that is finishing or destroyed; true for
     * any other context.
     */
    fun isContextAlive(context: Context?): Boolean {
        context ?: return false
        val activity = context.asActivity() ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    fun isActivityValid(context: Context?): Boolean = isContextAlive(context)

    fun launch(activity: Activity, intent: Intent) {
        if (isContextAlive(activity)) activity.startActivity(intent)
    }

    fun startActivity(activity: Activity, intent: Intent) = launch(activity, intent)

    /**
     * False when the activity is gone or nothing handles the intent.
     */
    fun startActivityForResultSafely(activity: Activity, intent: Intent, requestCode: Int): Boolean {
        if (!isContextAlive(activity)) return false
        return try {
            activity.startActivityForResult(intent, requestCode)
            true
        } catch (e: ActivityNotFoundException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "no activity for $intent", e, "unknown_file", "unknown_method", 0)
            false
        }
    }
}
