/*
 * Decides, once per app version, whether to send the user to notification settings.
 * onPushSwitchChanged compares the version code saved in default shared preferences with the
 * current one and stores the current one. If the version is not newer, it returns. If
 * notifications are off, it switches to the main thread, and handleOppoPush opens the app's
 * notification settings only when enable is 1 on an OPPO device.
 */
package com.tencent.wemeet.sdk.push

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.tencent.wemeet.ktextensions.versionCode
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushNotificationChecker {

    fun onPushSwitchChanged(enable: Int) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "[push dialog] enable ： = $enable", null,
            "unknown_file", "unknown_method", 0
        )

        val context = AppContextHolder.context
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val lastVersionCode = prefs.getLong("lastVersionCode", 0L)
        // A failure to read the version is logged, and 0 is used instead.
        val appCurrentVersion = try {
            val versionCode = context.versionCode
            versionCode
        } catch (e: Exception) {
            LoggerHolder.log(
                4, LogTag.DEFAULT.name, "get version code failed.", e,
                "unknown_file", "unknown_method", 0
            )
            0L
        }

        // verbose logs are only written in debug builds
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(
                7,
                LogTag.DEFAULT.name,
                "[push dialog] lastVersionCode ： $lastVersionCode , appCurrentVersion ： $appCurrentVersion ",
                null,
                "unknown_file", "unknown_method", 0
            )
        }
        // Example: stored 0, current 120 → 120 is stored and the check goes on. A later call with
        // 120 stored and 120 current returns here. If the version stays unreadable, 0 is stored
        // each time, so every call goes on.
        if (lastVersionCode == 0L || lastVersionCode < appCurrentVersion) {
            // The version is saved before the notification state is checked. A version with
            // notifications already enabled still uses up its one pass.
            prefs.edit().putLong("lastVersionCode", appCurrentVersion).apply()
        } else {
            return
        }

        val notificationEnable = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "[push dialog] notificationEnable ：$notificationEnable", null,
                "unknown_file", "unknown_method", 0
            )
        }
        if (!notificationEnable) {
            // Main.immediate runs the block at once when already on the main thread, and otherwise
            // posts it there.
            MainCoroutineScope.launch(Dispatchers.Main.immediate) {
                handleOppoPush(enable)
            }
        }
    }

    /**
     * OPPO phones ship with an app's notifications off: when the core asks for them (1), the app's
     * notification settings are opened.
     */
    private fun handleOppoPush(enable: Int) {
        if (enable != 1 || !Build.MANUFACTURER.equals("oppo", ignoreCase = true)) return
        val context = AppContextHolder.context
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
