package com.tencent.wemeet.sdk.crash

import android.content.Context
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Crash and exception reports of the app: each report goes to the log with the signed-in user and
 * the custom data collected so far.
 */
object CrashReporter {

    private val customData = ConcurrentHashMap<String, String>()

    @Volatile
    private var userInfo = ""

    fun setUserInfo(context: Context, corpId: String, userId: String) {
        userInfo = "${corpId}_$userId"
    }

    /** A later value for the same key replaces the earlier one. */
    fun putCustomData(context: Context, key: String, value: String) {
        customData[key] = value
    }

    /**
     * [handled] tells an exception the app went on after from a crash.
     */
    fun reportException(thread: Thread, throwable: Throwable, message: String, extraData: ByteArray, handled: Boolean) {
        LoggerHolder.log(
            1, LogTag.DEFAULT.name,
            "${if (handled) "exception" else "crash"} on ${thread.name}: $message, user = $userInfo, " +
                "custom = $customData, data = ${String(extraData)}",
            throwable, "unknown_file", "unknown_method", 0
        )
    }
}
