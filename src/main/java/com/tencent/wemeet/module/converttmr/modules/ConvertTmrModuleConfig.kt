/*
 * Describes the convert_tmr module to the module runtime: its name, plus the router and view
 * mapping singletons it contributes.
 */
package com.tencent.wemeet.module.converttmr.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * 模块 converttmr 配置
 **/
internal object ConvertTmrModuleConfig : ModuleRuntime.ModuleConfig {

    override val moduleName: String
        get() = "convert_tmr"

    override val routerMapping: RouterMapping
        get() = ConvertTmrRouterMapping

    override val viewMapping: ViewMapping
        get() = ConvertTmrViewMapping
}
