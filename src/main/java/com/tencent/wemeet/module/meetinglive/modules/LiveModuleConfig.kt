/*
 * Supplies the module runtime with the module name and with the view and router mappings beside
 * it. The mappings are returned through getters rather than stored.
 */
package com.tencent.wemeet.module.meetinglive.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object LiveModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName = "meeting_live"
    override val viewMapping: ViewMapping
        get() = LiveViewMapping

    override val routerMapping: RouterMapping
        get() = LiveRouterMapping
}
