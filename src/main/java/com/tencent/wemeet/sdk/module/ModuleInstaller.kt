package com.tencent.wemeet.sdk.module

/** Hands each listed module, found or missing, to the listener set at launch. */
object ModuleInstaller {
    interface Listener {
        fun onInstalled(module: ModuleInfo, path: String)
        fun onMissing(module: ModuleInfo)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    internal fun onLocated(module: ModuleInfo, path: String?) {
        if (path != null) listener?.onInstalled(module, path) else listener?.onMissing(module)
    }
}
