/*
 * Loads the logging-related native libraries and starts native logging. initLog loads the full set
 * and runs at most once successfully; initBaseLog loads only wemeet_base.
 */
package com.tencent.wemeet.sdk.appcommon.tools

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 加载日志相关的SO库并初始化底层日志
 */
object LoggerInitializer {
    // H5日志前缀
    const val ANDROID_WEB_LOG_PREFIX = "android_web"

    const val DISABLE_LOG_ASSERT = "disable_log_assert"

    /**
     * Volatile so reads made outside the lock see the value set in initLog.
     */
    @Volatile
    var initialized = false
        private set

    /**
     * 初始化日志功能，只会执行一次
     */
    @Synchronized
    fun initLog(
        logDir: String,
        logPrefix: String = "wmp"
    ) {
        if (initialized) return
        LoggerHolder.log(6, LogTag.DEFAULT.name, "start initLog", null, "unknown_file", "unknown_method", 0)
        // Loaded in list order before nativeInitLog, because the native body of that external
        // function must already be loaded before it can be called.
        listOf("wemeet_base", "wmskia", "tmboard", "wemeet_module_api").forEach {
            LibraryLoader.loader.loadLibrary(it)
        }
        nativeInitLog(logDir, logPrefix)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "end initLog", null, "unknown_file", "unknown_method", 0)
        // Set last, so if a load or nativeInitLog throws, the flag stays false and a later call
        // retries from the start.
        initialized = true
    }

    @Suppress("SpellCheckingInspection")
    private external fun nativeInitLog(logDir: String, logPrefix: String)

    /**
     * 初始化baseLog
     */
    @Suppress("SameParameterValue")
    fun initBaseLog(
        logDir: String,
        logPrefix: String = "wmp"
    ) {
        listOf("wemeet_base").forEach {
            LibraryLoader.loader.loadLibrary(it)
        }
        // Not guarded by initialized or by the lock, so every call repeats the load and the native
        // call; logLevel stays at its default of 6.
        nativeInitBaseLog(logDir, logPrefix)
    }

    /**
     * @param logLevel 日志级别，默认为6
     */
    @Suppress("SpellCheckingInspection")
    private external fun nativeInitBaseLog(logDir: String, logPrefix: String, logLevel: Int = 6)

    /**
     * 是否禁用底层的日志断言，设置为true则禁用
     */
    external fun nativeDisableLogAssert(disable: Boolean)
}
