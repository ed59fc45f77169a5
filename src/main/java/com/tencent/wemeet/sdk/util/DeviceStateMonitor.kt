package com.tencent.wemeet.sdk.util

import android.content.BroadcastReceiver
import android.content.Context
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The device-state watchers of a screen: the listeners that hear device changes and the receivers
 * registered on a context for them. A screen drops both when it is destroyed.
 */
object DeviceStateMonitor {
    private val listeners = CopyOnWriteArraySet<Any>()
    private val receivers = WeakHashMap<Context, BroadcastReceiver>()

    fun unregisterListener(listener: Any) {
        listeners.remove(listener)
    }

    fun release(context: Context) {
        synchronized(receivers) { receivers.remove(context) }?.let { context.unregisterReceiver(it) }
    }
}
