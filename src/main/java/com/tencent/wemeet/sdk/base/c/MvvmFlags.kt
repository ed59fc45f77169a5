/*
 * Stores the MVVM flags in app settings and copies them into MVVMLifecycle.flags, both on first
 * use of the object and on each setFlags.
 */
package com.tencent.wemeet.sdk.base.c

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycle
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object MvvmFlags {
    private const val FLAGS_KEY = "android_mvvm_flags"

    val flags: Long
        get() {
            // Read from settings on every access, and 0 when nothing has been stored.
            return AppContextHolder.instance.application.getAppSettings()
                .getLong(FLAGS_KEY, 0L)
        }

    fun setFlags(flags: Long) {
        // apply writes to disk in the background but updates the in-memory value first, so the
        // flags getter sees the new value at once. MVVMLifecycle is then updated and the value
        // logged.
        AppContextHolder.instance.application.getAppSettings()
            .edit()
            .putLong(FLAGS_KEY, flags)
            .apply()
        MVVMLifecycle.flags = flags
        LoggerHolder.log(6, LogTag.DEFAULT.name, "flags = $flags", null, "unknown_file", "unknown_method", 0)
    }

    // 初始化Flags
    init {
        val initialFlags = MvvmFlags.flags
        MVVMLifecycle.flags = initialFlags

        LoggerHolder.log(6, LogTag.DEFAULT.name, "flags = $initialFlags", null, "unknown_file", "unknown_method", 0)
    }

    // 仅用于触发对象初始化
    fun init() {}
}
