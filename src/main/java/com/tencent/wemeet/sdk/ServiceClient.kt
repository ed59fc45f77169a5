package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry

/**
 * The core's services of a running module, by module name and service type.
 */
class ServiceClient private constructor() {

    /** Null while that module's runtime isn't running. */
    fun getService(module: String, type: Int): Service? =
        if (module in ModuleRuntimeRegistry.moduleNames) ModuleRuntimeRegistry.getOrThrow(module).getService(type) else null

    companion object {
        private val instance = ServiceClient()

        fun getInstance(): ServiceClient = instance
    }
}
