/*
 * Builds the ongoing notification that the meeting's foreground services run under. On Android O
 * and later it first registers a low-importance channel, then builds with that channel id. It then
 * fills in the title, text, small icon and launch intent, and lets NotificationBuilderRegistry
 * adjust the builder before building.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.os.Build

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.NotificationBuilderRegistry

/**
 * The meeting's foreground services: the ongoing notification they run under, which opens the
 * app when tapped.
 */
abstract class BaseInMeetingForegroundService : Service() {
    companion object {
        private const val CHANNEL_ID = "com.tencent.wemeet.notification.inmeeting"
    }

    protected fun buildNotification(): Notification {
        val title = getString(R.string.tmsdk_in_meeting_notification_title)
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            // Creating a channel whose id already exists is allowed on every call, and it keeps
            // the user's settings for that channel.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        builder.setContentTitle(title)
            .setContentText(getString(R.string.tmsdk_in_meeting_notification_content))
            .setSmallIcon(R.drawable.tmsdk_notification_small_icon)
            .setOngoing(true)
        // A package with no launcher activity yields null, and the notification then gets no tap
        // action.
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later targets.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE))
        }
        // Runs last, so registered hooks can override any field set above.
        NotificationBuilderRegistry.apply(this, builder)
        return builder.build()
    }
}
