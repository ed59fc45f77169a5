/*
 * Forwards statistics events to a service client in another process, holding back events marked
 * sticky until the web connection is bound. `stat` always does its work on the main thread. If
 * `WebClient.CROSS_PROCESS_BIND_CONDITION` is false, sticky events are kept in `lazyEvents` and
 * other events are logged and dropped. `onConnected`, which EventBus calls on the main thread,
 * replays the kept events. `init` sends a crash event saved in shared preferences through the
 * sticky path. `lazyEvents` is only touched on the main thread, so it needs no lock.
 */
package com.tencent.wemeet.websdk.statistics

import android.content.Context
import android.content.SharedPreferences
import com.tencent.wemeet.ipc.ConnectedEvent
import com.tencent.wemeet.ipc.DisconnectedEvent
import com.tencent.wemeet.ktextensions.toMap
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.WebSDKRuntime
import com.tencent.wemeet.websdk.internal.MainThreadUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

object WebStatistics {

    /**
     * Key and parameters of one sticky event held back until `onConnected` replays it.
     */
    private class PendingEvent(val key: String, val data: Map<String, String>)

    // sticky events waiting for the web connection
    private val lazyEvents = ArrayList<PendingEvent>()

    /**
     * Runs on first access to the object. Because both subscriptions are sticky, a
     * `ConnectedEvent` or `DisconnectedEvent` posted before this is still delivered on
     * registration.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun init() {
        val application = WebSDKRuntime.application
        val sp: SharedPreferences = application.getSharedPreferences("stat_web_crash_sp", Context.MODE_PRIVATE)
        //检测是否有web crash事件状态
        val key : String? = sp.getString("stat_web_crash_key", "")
        // Missing entries fall back to "", so an absent record and an empty one both skip the
        // report.
        val stringParams : String? = sp.getString("stat_web_crash_params", "")
        if(!key.isNullOrEmpty() && !stringParams.isNullOrEmpty()) {
            try {
                val jsonParams = JSONObject(stringParams)
                // Each JSON value is turned into its string form so the map fits `stat`'s
                // `Map<String, String>` parameter.
                val params: Map<String, String> = jsonParams.toMap().mapValues { it.value.toString() }.toMutableMap()
                //上报web crash事件
                statSticky(key,params)
            } catch (e: JSONException) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "parse json error: ${e.message}", null, "unknown_file", "unknown_method", 0)
                e.printStackTrace()
            } finally {
                // Both keys are removed whether parsing worked or threw, so a record that cannot
                // be parsed is not tried again on every `init`.
                sp.edit().remove("stat_web_crash_key").remove("stat_web_crash_params").apply()
            }
        }
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "eventKey is ${key}, params: ${stringParams}", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Being sticky, this also receives the last `ConnectedEvent` posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onConnected(event: ConnectedEvent) {
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "WebStatistics, web connected, $event, size: ${lazyEvents.size}, detail: $lazyEvents", null, "unknown_file", "unknown_method", 0)
        }
        // Replays in the order the events were queued, but with sticky set to false. If the bind
        // flag is still false at this point, they are logged and dropped rather than queued again.
        for (pending in lazyEvents) {
            stat(pending.key, pending.data)
        }
        lazyEvents.clear()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDisconnected(event: DisconnectedEvent) {
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "WebStatistics, web disConnected, $event", null, "unknown_file", "unknown_method", 0)
        }
        // Removes both subscriptions, so `ConnectedEvent`s posted after this no longer reach
        // `onConnected`.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Same as `stat`, but the event is queued instead of dropped while the connection is not
     * bound.
     */
    fun statSticky(eventKey: String, params: Map<String, String>) {
        stat(eventKey, params, sticky = true)
    }

    fun stat(eventKey: String, params: Map<String, String>, sticky: Boolean = false) {
        MainThreadUtils.runOnMainThread {
            if (BaseSDKContext.isVerboseLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "WebStatistics, key=$eventKey, connected: ${WebClient.CROSS_PROCESS_BIND_CONDITION}, sticky: $sticky data=$params", null, "unknown_file", "unknown_method", 0)
            }
            // This flag decides the path. When it is false, an event is queued (sticky) or logged
            // and discarded (not sticky), and it never reaches `statInternal`.
            if (!WebClient.CROSS_PROCESS_BIND_CONDITION) {
                if (sticky) {
                    lazyEvents.add(PendingEvent(eventKey, params))
                } else {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "WebStatistics, web bind failed: key = $eventKey", null, "unknown_file", "unknown_method", 0)
                }
                return@runOnMainThread
            }
            statInternal(eventKey, params)
        }
    }

    /**
     * Sends the key and the parameter map as one call to service client 2. If no client is
     * returned, the `?.` skips the call and the event is not sent.
     */
    private fun statInternal(eventKey: String, params: Map<String, String>) {
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "statInternal: eventKey: $eventKey", null, "unknown_file", "unknown_method", 0)
        }
        WebClient.getServiceClient(2)
            ?.call(1, mapOf(
                "statistics_event" to eventKey,
                "stat_data" to params
            ))
    }
}
