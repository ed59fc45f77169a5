/*
 * Declares the breakout_room module name and links the module to this package's router and view
 * mappings, which ModuleRuntime receives through this config.
 */
package com.tencent.wemeet.module.breakoutroom.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object BreakoutRoomModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName: String = "breakout_room"

    override val routerMapping: RouterMapping = BreakoutRoomRouterMapping

    override val viewMapping: ViewMapping = BreakoutRoomViewMapping
}
