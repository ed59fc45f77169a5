/*
 * Keeps one process-wide map from module name to ModuleRuntime. register fails through check
 * (IllegalStateException) when the name is already present, and unregister fails the same way when
 * the name is absent. getOrThrow turns a missing name into ModuleNotFoundException.
 */
package com.tencent.wemeet.sdk.appcommon.modularization.internal

import android.os.Build
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal object ModuleRuntimeRegistry {
    private val modules = HashMap<String, ModuleRuntime>()

    /**
     * toList copies the keys, so callers iterate a snapshot unaffected by later register or
     * unregister calls.
     */
    internal val moduleNames get() = modules.keys.toList()

    class ModuleNotInitException(name: String) : RuntimeException("module '$name' not init")
    class ModuleNotFoundException(name: String) : RuntimeException("module '$name' not found")

    fun register(name: String, runtime: ModuleRuntime) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "name = $name, runtime = $runtime", null, "unknown_file", "unknown_method", 0)
        // 各个模块的名称不允许重复
        check(name !in modules)
        modules[name] = runtime
    }

    fun unregister(name: String, runtime: ModuleRuntime) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "name = $name, runtime = $runtime", null, "unknown_file", "unknown_method", 0)
        check(name in modules)
        // From API level N, the two-argument remove drops the entry only when the name still maps
        // to an equal runtime, leaving a mismatched one in place; below that the entry goes by
        // name alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            modules.remove(name, runtime)
        } else {
            modules.remove(name)
        }
    }

    fun getOrThrow(name: String): ModuleRuntime {
        return modules[name] ?: throw ModuleNotFoundException(name)
    }
}
