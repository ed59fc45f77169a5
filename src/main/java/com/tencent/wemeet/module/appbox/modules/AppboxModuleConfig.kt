/*
 * Gives ModuleRuntime the module name "appbox" together with its router and view mapping
 * singletons. Each getter returns the same object every time.
 */
package com.tencent.wemeet.module.appbox.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object AppboxModuleConfig : ModuleRuntime.ModuleConfig {

    override val routerMapping: RouterMapping
        get() = AppboxRouterMapping
    override val viewMapping: ViewMapping
        get() = AppboxViewMapping
    override val moduleName: String
        get() = "appbox"
}
