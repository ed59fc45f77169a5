/*
 * Collects WebView OOM records and handles them one at a time on a background coroutine. loadUrl
 * sends a record into the channel. The consumer loop started by start() stamps the record with the
 * time, used heap and BinderDeathFlag values, keeps it in a history of up to ten, and logs it. A
 * record that needs a history dump prints the whole history. Any other record raises a counter and
 * logs a report, on the main thread, with the last three memory readings.
 */
package com.tencent.wemeet.components.webcore

import com.tencent.wemeet.sdk.util.BinderDeathFlag
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

object WebviewOomMonitor {
    private val started = AtomicBoolean(false)
    private val scope = CoroutineScope(Dispatchers.Default)
    private var oomCount: Int = 0

    fun start() {
        // compareAndSet lets repeated start calls launch only one consumer, so history and
        // oomCount are touched by a single coroutine.
        if (started.compareAndSet(false, true)) {
            // 依次处理投递到 channel 的记录
            scope.launch {
                for (msg in channel) {
                    handleMessage(msg)
                }
            }
        }
    }

    /**
     * Created with no capacity, so each send in loadUrl suspends until the consumer receives it;
     * before start() runs, those senders stay suspended.
     */
    private val channel = Channel<OomRecord>()
    private val history = ArrayDeque<OomRecord>()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private suspend fun handleMessage(e: OomRecord) {
        val rt = Runtime.getRuntime()
        val now = dateFormat.format(Date())

        e.updateTime(now)
        // Used heap in bytes, computed as total JVM memory minus free memory.
        e.updateUsedMemory(rt.totalMemory() - rt.freeMemory())
        BinderDeathFlag.snapshot()?.let {
            e.updatePrimaryValue(it.primaryValue())
            e.updateSecondaryValue(it.secondaryValue())
        }

        history.addLast(e)

        if (e.needsHistoryDump()) {
            for (o in history) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "$o", null, "unknown_file", "unknown_method", 0)
            }
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$e", null, "unknown_file", "unknown_method", 0)
        }

        // The trim runs after the append, so at most 10 entries remain and the record just added
        // is never the one removed.
        if (history.size > 10) {
            history.removeFirst()
        }

        // 上报
        if (!e.needsHistoryDump()) {
            oomCount++

            val oomWords = with(history.descendingIterator()) {
                val list = mutableListOf<Long>()
                for (i in 1..3) {
                    if (hasNext()) {
                        val hist = next()
                        list.add(hist.memoryUsage() / 1024)
                    }
                }
                list.asReversed().joinToString(",")
            }

            withContext(Dispatchers.Main) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "report $e, count=$oomCount, memory=$oomWords",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }
    }


    fun loadUrl(
        url: String
    ) {
        // Each send runs in its own coroutine, so the caller does not wait for the consumer.
        scope.launch {
            channel.send(OomRecord(url))
        }
    }
}
