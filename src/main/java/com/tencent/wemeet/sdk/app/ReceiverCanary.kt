/*
 * Counts BroadcastReceiver registrations and reports when a configurable threshold is crossed. A
 * JSON config, kept in SharedPreferences and restored on a background coroutine at init, turns on
 * counting, stack traces and reporting. Register raises a per-receiver count in a weak map, and
 * unregister lowers it, dropping the entry at zero. Null receivers are tallied apart, with a
 * capped list of distinct traces. Every dumpThreshold-th registration builds a text dump of both,
 * which goes to the callback when reporting is enabled.
 */
package com.tencent.wemeet.sdk.app

import android.content.BroadcastReceiver
import android.content.SharedPreferences
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.Collections
import java.util.LinkedList
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * 对 registerReceiver、unregisterReceiver 进行检查，防止泄露。
 */
object ReceiverCanary {
    internal var prefKey: String = "receiver_canary_key"
    /**
     * Stays null until setCallbacks is called, and reports are dropped while it is null.
     */
    private var callbacks: ((ReceiverCanaryReport) -> Unit)? = null

    fun setCallbacks(callbacks: (ReceiverCanaryReport) -> Unit) {
        this.callbacks = callbacks
    }

    private var enableReceiverSwitch = false
    private var enableTrace = false//允许获取append栈
    private var enableReport = false//允许monitor上报

    /**
     * Weak keys let a garbage-collected receiver vanish without an unregister call. Compound steps
     * lock on the map itself.
     */
    private val receivers: MutableMap<BroadcastReceiver, ReceiverInfo> =
        Collections.synchronizedMap(WeakHashMap())
    /**
     * Holds at most 20 distinct traces of null registrations, dropping the oldest first.
     */
    private val nullReceiverTraceList: MutableList<String> =
        Collections.synchronizedList(LinkedList())

    private val scope = CoroutineScope(Dispatchers.Default)
    private val receiverCount = AtomicInteger(0)
    private val nullReceiverCount = AtomicInteger(0)
    /**
     * With the default of 50, dumps happen on the 50th, 100th and later registrations counted.
     */
    private var dumpThreshold = 50

    internal val prefs: SharedPreferences by lazy {
        ReceiverCanaryPref.instance
    }

    internal var config: String = ""

    fun setConfig(config: String) {
        // The value is stored and parsed only when it changes, so repeating the same config writes
        // nothing.
        if (this.config != config) {
            this.config = config
            prefs.edit().putString(prefKey, config).apply()
            parseConfig(config)
        }
    }

    fun onRegisterReceiver(receiver: BroadcastReceiver?) {
        if (!enableReceiverSwitch) {
            // While switched off, tracked receivers are discarded, but receiverCount is kept.
            if (receivers.isNotEmpty()) receivers.clear()
            return
        }

        // Null receivers raise this count too, so they can also trigger a dump.
        val count = receiverCount.incrementAndGet()
        if (count % dumpThreshold == 0) {
            dumpReceivers()
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "count = $count, receiver = $receiver", null, "unknown_file", "unknown_method", 0)

        if (receiver == null) {
            nullReceiverCount.incrementAndGet()
            val trace = getTrace()
            if (!nullReceiverTraceList.contains(trace)) {
                nullReceiverTraceList.add(trace)
                if (nullReceiverTraceList.size > 20) {
                    nullReceiverTraceList.removeFirst()
                }
            }
            return
        }

        // Lookup and insert share one lock, so two threads registering the same receiver use a
        // single ReceiverInfo.
        synchronized(receivers) {
            // The trace is taken only on a receiver's first registration; later registrations only
            // raise its count.
            val info = receivers[receiver] ?: ReceiverInfo(getTraceIfEnabled(), 0).apply {
                receivers[receiver] = this
            }
            info.count++
        }
    }

    fun onUnregisterReceiver(receiver: BroadcastReceiver?) {
        if (!enableReceiverSwitch) {
            if (receivers.isNotEmpty()) receivers.clear()
            return
        }
        if (receiver == null) return
        receivers[receiver]?.run {
            // The global count falls only for tracked receivers, and the log shows the value from
            // before the decrement.
            val count = receiverCount.getAndDecrement()
            --this.count
            if (this.count == 0) {
                receivers.remove(receiver)
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "count = $count, receiver = $receiver", null, "unknown_file", "unknown_method", 0)
        }
    }

    private fun getTraceIfEnabled(): String =
        if (enableTrace) getTrace() else ""

    /**
     * Drops the first five frames, keeps at most ten of the rest and joins them one per line.
     */
    private fun getTrace(): String {
        return Thread
            .currentThread()
            .stackTrace.run { slice(5 until size) }
            .run {
                if (this.size > 10) this.subList(0, 10)
                else this
            }
            .joinToString("\n")
    }

    private fun dumpReceivers() {
        // The map is copied under its lock before formatting, so concurrent registration cannot
        // change it mid-iteration.
        var rawData = synchronized(receivers) { receivers.toList() }.joinToString(
            separator = "\n\n",
            transform = { (receiver, info) -> "$receiver: $info" }
        )
        if (nullReceiverTraceList.isNotEmpty()) {
            val count = nullReceiverCount.get()
            rawData += "\n\nreceiver_null_trace:count:$count" + synchronized(nullReceiverTraceList) { nullReceiverTraceList.joinToString("\n\n") }
        }

        // The dump is built even when reporting is off; it is just not sent.
        if (enableReport) reportOverflow(rawData)
    }

    /**
     * Only keys that are present change state. For example, {"enable_trace":true} leaves the
     * switch, report flag and threshold as they were. A wrong-typed value throws partway through,
     * keeping the keys already applied.
     */
    @Synchronized
    internal fun parseConfig(jsonConfig: String) {
        if (jsonConfig.isEmpty()) return
        try {
            val jsonObject = JSONObject(jsonConfig)
            if (jsonObject.has("enable_receiver_switch")) {
                enableReceiverSwitch = jsonObject.getBoolean("enable_receiver_switch")
            }
            if (jsonObject.has("enable_report")) {
                enableReport = jsonObject.getBoolean("enable_report")
            }
            if (jsonObject.has("enable_trace")) {
                enableTrace = jsonObject.getBoolean("enable_trace")
            }
            if (jsonObject.has("dump_threshold")) {
                dumpThreshold = jsonObject.getInt("dump_threshold")
            }
        } catch (e: JSONException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "json parse error: ${e.message}", null, "unknown_file", "unknown_method", 0)
            return
        }

        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "receiverJsonConfig: $jsonConfig, parse ok: " +
                    "enable: $enableReceiverSwitch, enableReport: $enableReport, " +
                    "enableTrace: $enableTrace, threshold: $dumpThreshold",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * The exception message carries the current global registration count.
     */
    private fun reportOverflow(rawData: String) {
        callbacks?.invoke(
            ReceiverCanaryReport(
                rawData = rawData,
                receiverException = ReceiverExceededException(message = "Receiver register exceed threshold! ${receiverCount.get()}")
            )
        )
    }

    /**
     * trace is empty if tracing was off at first registration; count is that receiver's
     * outstanding registrations.
     */
    internal data class ReceiverInfo(val trace: String?, var count: Int)

    init {
        // Restores the stored config in the background.
        scope.launch {
            // A missing key becomes an empty string, which parseConfig ignores.
            config = prefs.getString(prefKey, "") ?: ""
            parseConfig(config)
        }
    }
}
