/*
 * Posts and cancels system notifications on request from service 39 and routes taps back to it.
 * Event 0 shows or hides one notification, and event 1 cancels every notification of a business.
 * activeNotifications maps each notification_id to the integer id handed to NotificationManager,
 * while notificationsByBusiness groups notification_ids by business_id so they can be cancelled
 * together. A tap fires an activity PendingIntent carrying a broadcast PendingIntent for
 * CommonNotificationReceiver, which calls handleNotificationClick.
 */
package com.tencent.wemeet.sdk.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.activity.NotificationRedirectActivity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

object CommonNotificationService {
    private val service = ModuleRuntime.app.getService(39)
    private val notificationManager: NotificationManager = AppContextHolder.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Keyed by notification_id; an entry lives from the first show until cancel, and its id is
     * reused for every re-post.
     */
    private val activeNotifications = hashMapOf<String, NotificationRecord>()
    /**
     * Lists are not deduplicated: showing the same notification_id twice in one business stores it
     * twice.
     */
    private val notificationsByBusiness = hashMapOf<String, ArrayList<String>>()
    /**
     * Starts at 1 and only grows, so each new notification_id gets a fresh platform id.
     */
    private val nextId = AtomicInteger(1)

    /**
     * Runs on first access to the object; init() below exists only to trigger this.
     */
    init {
        service.subscribe(0, this::onShowNotification)
        service.subscribe(1, this::onBusinessClosed)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "CommonNotificationService: init", null, "unknown_file", "unknown_method", 0)
    }

    @JvmStatic
    fun getNotificationManager(): NotificationManager = notificationManager

    /**
     * FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent with the same request code
     * already exists, and FLAG_ONE_SHOT lets a tap fire it only once.
     */
    private fun getPendingIntentFlags() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // api 23+: the PendingIntent is also marked immutable
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
    }

    private fun onShowNotification(params: Variant.Map) {
        handleNotificationUpdate(params);
    }

    private fun onBusinessClosed(params: Variant.Map) {
        cancelBusinessNotifications(params);
    }

    /**
     * Reached from the receiver's CLICK action; the params are the same ones that built the
     * notification.
     */
    internal fun handleNotificationClick(params: Variant.Map) {
        service.call(1, params)
    }

    /**
     * Ids already cancelled through a hide event only log "not found" inside cancelNotification.
     */
    private fun cancelBusinessNotifications(params: Variant.Map) {
        val businessId = params.getString("business_id");
        if (!notificationsByBusiness.containsKey(businessId)) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "not found: $businessId", null, "unknown_file", "unknown_method", 0);
            return;
        }
        notificationsByBusiness[businessId]?.forEach {notificationId ->
            cancelNotification(notificationId)
        }
        notificationsByBusiness.remove(businessId);
    }

    /**
     * Example: showing "a" then "b" under business "x" gives x -> [a, b]; hiding "a" leaves [b]
     * and cancels its notification, while a hide for an unknown business still cancels by
     * notification_id.
     */
    private fun handleNotificationUpdate(params: Variant.Map) {
        val businessId = params.getString("business_id");
        val notificationId = params.getString("notification_id");
        val show = params.getBoolean("show")
        if (show) {
            if (!notificationsByBusiness.containsKey(businessId)) {
                notificationsByBusiness[businessId] = arrayListOf(notificationId)
            } else {
                notificationsByBusiness[businessId]?.add(notificationId)
            }
            postNotification(notificationId, params);
        } else {
            if (notificationsByBusiness.containsKey(businessId)) {
                notificationsByBusiness[businessId]?.remove(notificationId)
            }
            cancelNotification(notificationId);
        }
    }

    /**
     * Removing the record first means a repeated cancel finds nothing and never reaches
     * NotificationManager.
     */
    private fun cancelNotification(notificationId: String) {
        val id = activeNotifications.remove(notificationId)?.id
        LoggerHolder.log(6, LogTag.DEFAULT.name, "id = $id, notificationId = $notificationId", null, "unknown_file", "unknown_method", 0)
        if (id == null) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "notificationId id not found: $notificationId", null, "unknown_file", "unknown_method", 0)
            return;
        }
        notificationManager.cancel(id)
    }

    private fun postNotification(notificationId: String, params: Variant.Map) {
        // getOrPut keeps the id of an already shown notification_id, so notify replaces it in
        // place: "a" -> 1, "b" -> 2, "a" again -> 1.
        var notification = activeNotifications.getOrPut(notificationId) {
            NotificationRecord(
                nextId.getAndIncrement()
            )
        }
        val id = notification.id
        LoggerHolder.log(6, LogTag.DEFAULT.name, "id = $id, params = $params", null, "unknown_file", "unknown_method", 0)
        // The record must exist before this call, because createContentIntent looks up its id as
        // the request code.
        val n = buildNotification(params)
        notificationManager.notify(id, n)
    }

    private fun buildNotification(params: Variant.Map): Notification {
        // NormalChannel is one shared object, so a display_name set here stays for later
        // notifications that send none.
        val channel = ChannelConfig.NormalChannel;
        if (params.has("display_name") && params.get("display_name").type() == 2) {
            channel.setDisplayName(params.getString("display_name"));
        }
        // Registering the channel again on each build updates its name; on API levels below 26
        // this does nothing.
        channel.create();
        val context = AppContextHolder.applicationContext;
        val title = params.getString("title");
        val content = params.getString("content");

        val builder = NotificationCompat.Builder(context, channel.id)
            .setTicker(title)
            .setContentTitle(title)
            .setContentIntent(createContentIntent(context, params))
            .setSmallIcon(R.mipmap.tmsdk_notification_small_icon)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_CALL);

        channel.applySound(builder);

        if (content.isNotEmpty()) {
            builder.setContentText(content)
        }

        return builder.build()
    }

    private fun createContentIntent(context: Context, params: Variant.Map): PendingIntent {
        // Each notification gets its own request code so taps keep their own params.
        val requestCode = activeNotifications[params.getString("notification_id")]?.id ?: 21103
        // The click broadcast is not the content intent itself; it travels as an extra of the
        // activity intent below.
        val broadcast = PendingIntent.getBroadcast(
            context,
            requestCode,
            CommonNotificationReceiver.Action.CLICK.createIntent(context, params),
            getPendingIntentFlags()
        )
        val intent = Intent(context, NotificationRedirectActivity::class.java)
        intent.putExtra("pending-intent", broadcast)
        // 21103 is used only when no record exists for the notification_id.
        return PendingIntent.getActivity(context, requestCode, intent, getPendingIntentFlags())
    }

    // Calling this only makes sure the object has been initialized.
    fun init() {}

    abstract class ChannelConfig private constructor(
        val id: String,
        private val soundUri: Uri?,
        private val vibration: Boolean,
        private var displayName: String,
    ) {
        fun setDisplayName(name: String) {
            displayName = name;
        }

        /**
         * The sound uses ringtone usage and is set only when soundUri is given.
         */
        fun create() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
            val channel =
                NotificationChannel(id, displayName, NotificationManager.IMPORTANCE_HIGH);
            if (soundUri != null) {
                channel.setSound(
                    soundUri,
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()
                )
            }
            channel.enableVibration(vibration)
            getNotificationManager().createNotificationChannel(channel);
        }

        /**
         * Sets the per-notification sound for devices without channels; with no soundUri the
         * notification is marked silent.
         */
        fun applySound(builder: NotificationCompat.Builder) {
            if (soundUri != null) {
                builder.setSound(soundUri, AudioManager.STREAM_RING)
            } else {
                builder.setNotificationSilent();
            }
        }

        /**
         * No sound and no vibration, so every notification on this channel is silent.
         */
        object NormalChannel :
            ChannelConfig("com.tencent.wemeet.notification.cs.normal", null, false, "notification");
    }

    class NotificationRecord (
        val id: Int
    ) {}
}
