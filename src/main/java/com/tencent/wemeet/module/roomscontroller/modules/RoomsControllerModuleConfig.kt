/*
 * Describes the module to the modular runtime: its name plus the router and view mappings, both
 * returned from shared singleton objects on each read.
 */
package com.tencent.wemeet.module.roomscontroller.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object RoomsControllerModuleConfig : ModuleRuntime.ModuleConfig {

    override val moduleName = "rooms_controller"

    override val routerMapping: RouterMapping
        get() = RoomsControllerRouterMapping

    override val viewMapping: ViewMapping
        get() = RoomsControllerViewMapping
}
