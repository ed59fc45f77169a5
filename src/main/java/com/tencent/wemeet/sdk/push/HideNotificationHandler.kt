/*
 * Cancels a shown push notification when the core sends a hide request, but only while the request
 * says the user is in a meeting. onHideNotification reads "is_in_meeting" and "notification_id"
 * from the Variant.Map. It passes the id to cancelNotification on PushListenerHolder.handler. Any
 * other request is only logged.
 */
package com.tencent.wemeet.sdk.push

import android.content.Context
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.push.handler.PushHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object HideNotificationHandler : PushHandler {

    private var notificationIds: LinkedHashMap<String, Int> = linkedMapOf()
    private var pendingNotificationIds: LinkedHashMap<String, Int> = linkedMapOf()

    fun onHideNotification(context: Context, params: Variant.Map) {
        // The full request is logged at level 7 only in debug builds.
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "on receive hide notification:$params", null,
                "unknown_file", "unknown_method", 0
            )
        }
        // The key must exist and hold true. A missing key or false takes the else branch, where
        // nothing is cancelled.
        if (params.has("is_in_meeting") && params.getBoolean("is_in_meeting")) {
            // An in-meeting request without an id cancels nothing and logs nothing.
            if (params.has("notification_id")) {
                val id = params.getInteger("notification_id").toInt()
                PushListenerHolder.handler.cancelNotification(context, id)
            }
        } else {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "don't cancel notification", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }
}
