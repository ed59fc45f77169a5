package com.tencent.wemeet.app.trace

import androidx.core.os.TraceCompat
import java.util.concurrent.ConcurrentHashMap

/**
 * Named sections of the app's system trace; a section may end on another call than the one that
 * began it.
 */
object AppTrace {
    private val open = ConcurrentHashMap<String, String>()

    /** [arg] is added to the section's label; a section already open under [name] is kept. */
    fun beginTrace(name: String, arg: String?) {
        val label = if (arg == null) name else "$name:$arg"
        if (open.putIfAbsent(name, label) == null) {
            TraceCompat.beginAsyncSection(label, name.hashCode())
        }
    }

    fun startTrace(name: String) {
        beginTrace(name, null)
    }

    /** Ending a section that is not open does nothing. */
    fun endTrace(name: String) {
        open.remove(name)?.let { TraceCompat.endAsyncSection(it, name.hashCode()) }
    }
}
