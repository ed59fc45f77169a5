package com.tencent.wemeet.sdk.module

import com.tencent.wemeet.sdk.app.AppContextHolder

/**
 * The modules the app knows: those built into it and those installed separately. Each list finds
 * its modules through its provider and tells ModuleInstaller what it found.
 */
object ModuleRegistry {
    class ModuleList {
        internal var provider: ModuleProvider? = null

        var modules: List<ModuleInfo> = emptyList()
            private set

        fun setModules(modules: List<ModuleInfo>) {
            this.modules = modules
            val provider = provider ?: return
            modules.forEach {
                ModuleInstaller.onLocated(it, provider.locate(AppContextHolder.application, it))
            }
        }
    }

    val internalModules = ModuleList()
    val dynamicModules = ModuleList()

    fun setInternalProvider(provider: ModuleProvider) {
        internalModules.provider = provider
    }

    fun setDynamicProvider(provider: ModuleProvider) {
        dynamicModules.provider = provider
    }
}
