package com.tencent.wemeet.sdk.module

import android.os.Handler
import android.os.Looper

/**
 * Runs module work on the main looper and holds the locale that module runtimes are configured
 * with.
 */
class ModuleRunner private constructor() {
    private var localeSupplier: () -> String = { "" }

    /**
     * The supplier is asked each time a module reads its config, so a language change is picked up.
     */
    fun register(supplier: () -> String) {
        localeSupplier = supplier
    }

    fun locale(): () -> String = localeSupplier

    companion object {
        private val handler = Handler(Looper.getMainLooper())

        val instance = ModuleRunner()

        val localeProvider: ModuleRunner get() = instance

        fun runTask(task: () -> Unit) {
            handler.post(task)
        }
    }
}
