/*
 * Describes the tm_sdk module to the modular runtime: its name plus its router and view tables,
 * which each getter returns as a singleton object.
 */
package com.tencent.wemeet.module.tmsdk.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object TmSdkModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName: String
        get() = "tm_sdk"

    override val routerMapping: RouterMapping
        get() = TmSdkRouterMapping

    override val viewMapping: ViewMapping
        get() = TmSdkViewMapping
}
