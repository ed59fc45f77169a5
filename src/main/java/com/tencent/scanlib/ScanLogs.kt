package com.tencent.scanlib

/**
 * The scan library's log: lines go to the sink that the host set, and are dropped until then.
 */
object ScanLogs {

    val logger = Logger()

    fun setLogger(sink: ScanLogger) {
        logger.sink = sink
    }

    fun info(tag: String, msg: String) = logger.info(tag, msg)

    fun warn(tag: String, msg: String) = logger.warn(tag, msg)

    fun error(tag: String, msg: String) = logger.error(tag, msg)

    class Logger internal constructor() {
        @Volatile
        internal var sink: ScanLogger? = null

        fun info(tag: String, msg: String) {
            sink?.info(tag, msg, null)
        }

        // The sink has no level of its own for warnings; they go out with the info lines.
        fun warn(tag: String, msg: String) {
            sink?.info(tag, msg, null)
        }

        fun error(tag: String, msg: String) {
            sink?.error(tag, msg, null)
        }
    }
}
