/*
 * Registers the module under the name "docs" and hands the runtime its router and view mappings;
 * each getter returns the same singleton object on every read.
 */
package com.tencent.wemeet.module.docs.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * 文档模块配置
 */
internal object DocsModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName: String
        get() = "docs"
    override val routerMapping: RouterMapping
        get() = DocsRouterMapping
    override val viewMapping: ViewMapping
        get() = DocsViewMapping
}
