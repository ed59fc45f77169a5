/*
 * Starts the app notification settings intent, naming this package through EXTRA_APP_PACKAGE. A
 * non-Activity context also gets FLAG_ACTIVITY_NEW_TASK, since an activity started from outside an
 * activity needs a new task.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system's notification settings page of this app.
 */
object NotificationSettings {
    val instance: NotificationSettings get() = this

    fun openSystemSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
