/*
 * Describes the gift module to the module runtime: its name is gift, and its router and view
 * mappings are the module's two mapping objects, returned on every access.
 */
package com.tencent.wemeet.module.gift.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object GiftModuleConfig : ModuleRuntime.ModuleConfig {

    override val routerMapping: RouterMapping get() = GiftRouterMapping

    override val viewMapping: ViewMapping get() = GiftViewMapping

    override val moduleName: String = "gift"
}
