package com.tencent.wemeet.tmsdk.util

import android.os.Handler
import android.os.HandlerThread

/**
 * A started looper thread and a handler posting to it.
 */
internal class WorkerThread(name: String, daemon: Boolean, priority: Int) {

    val thread: HandlerThread = HandlerThread(name, priority).apply {
        isDaemon = daemon
        start()
    }

    val handler = Handler(thread.looper)
}
