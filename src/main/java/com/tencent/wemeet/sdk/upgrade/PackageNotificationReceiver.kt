package com.tencent.wemeet.sdk.upgrade

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Receives the upgrade progress notification's broadcasts (its cancel action and its tap, through
 * NotificationRedirectActivity) and hands each to the core's app upgrade service (26).
 */
class PackageNotificationReceiver : BroadcastReceiver() {
    enum class Action(val actionName: String, val method: Int) {
        CANCEL_DOWNLOAD("com.tencent.wemeet.package_notification.action.cancel_download", 3),
        CLICK("com.tencent.wemeet.package_notification.action.click", 4);

        fun createIntent(context: Context): Intent =
            Intent(context, PackageNotificationReceiver::class.java).setAction(actionName)
    }

    /** Broadcasts that arrive before app common has loaded are logged and dropped. */
    override fun onReceive(context: Context, intent: Intent) {
        val loaded = AppCommonStates.appCommonLoaded
        LoggerHolder.log(6, LogTag.DEFAULT.name, "action = ${intent.action}, appCommonLoaded = $loaded", null, "unknown_file", "unknown_method", 0)
        if (!loaded) return
        val action = Action.values().firstOrNull { it.actionName == intent.action } ?: return
        ModuleRuntime.app.getService(26).call(action.method, null)
    }
}
