/*
 * Turns taps on package notifications back into in-app calls. Each Action ties a broadcast action
 * string to a handler and builds the Intent that carries its params as a bundle extra. onReceive
 * matches the incoming action, unpacks that bundle and runs the handler.
 */
package com.tencent.wemeet.sdk.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class CommonNotificationReceiver : BroadcastReceiver() {
    enum class Action(private val actionName: String, private val handler: (Variant.Map) -> Unit) {
        CLICK("com.tencent.wemeet.package_notification.action.click", CommonNotificationService::handleNotificationClick);
    
        fun getActionName(): String {
            return actionName
        }
    
        fun invokeHandler(params: Variant.Map) {
            handler(params)
        }
    
        /**
         * The bundle is stored under "params", the same key onReceive reads back.
         */
        fun createIntent(context: Context, params: Variant.Map): Intent {
            return Intent(context, CommonNotificationReceiver::class.java)
                .setAction(actionName)
                .putExtra("params", params.toBundle())
        }
    }
    

    override fun onReceive(context: Context, intent: Intent) {
        val loaded = AppCommonStates.appCommonLoaded
        LoggerHolder.log(6, LogTag.DEFAULT.name, "intent = $intent, action = ${intent.action}, appCommonLoaded = $loaded", null, "unknown_file", "unknown_method", 0)
        // Broadcasts that arrive before app common is loaded are dropped, not queued; an unknown
        // action or a missing bundle also ends here without a log.
        if (!loaded) return;
        val action = Action.values().firstOrNull { it.getActionName() == intent.action } ?: return
        val params = intent.getBundleExtra("params") ?: return
        action.invokeHandler(params.toVariant())
    }
}
