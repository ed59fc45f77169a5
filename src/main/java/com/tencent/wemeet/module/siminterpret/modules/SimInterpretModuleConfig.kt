/*
 * Supplies ModuleRuntime with the module name and its router and view mappings; both getters
 * return the same singleton objects on each read.
 */
package com.tencent.wemeet.module.siminterpret.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "sim_interpret" module that the simultaneous-interpretation views name (@WemeetModule).
 */
internal object SimInterpretModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping
        get() = SimInterpretRouterMapping

    override val viewMapping: ViewMapping
        get() = SimInterpretViewMapping

    override val moduleName: String = "sim_interpret"
}
