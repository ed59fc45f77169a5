package com.tencent.wemeet.sdk.module

import java.util.concurrent.ConcurrentHashMap

/**
 * The runtime object of each module the core asks for: the Kotlin object named by its class, kept
 * by module name.
 */
object ModuleRuntimeRegistry {
    private val runtimes = ConcurrentHashMap<String, Any>()

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun getRuntime(name: String, className: String): Any? =
        runtimes[name] ?: Class.forName(className).getField("INSTANCE").get(null)?.also { runtimes[name] = it }
}
