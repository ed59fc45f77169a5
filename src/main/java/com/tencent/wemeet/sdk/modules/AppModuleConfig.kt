/*
 * Supplies the "app" module's configuration. It holds the module name plus the router and view
 * mapping singletons, and each getter returns the same shared object on every read.
 */
package com.tencent.wemeet.sdk.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object AppModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping
        get() = AppRouterMapping

    override val viewMapping: ViewMapping
        get() = AppViewMapping

    override val moduleName: String
        get() = "app"
}
