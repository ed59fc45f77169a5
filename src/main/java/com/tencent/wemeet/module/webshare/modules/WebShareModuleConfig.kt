/*
 * Registers the web-share module with the module runtime under the name "web_share", supplying its
 * router and view mappings through getters that return the shared singleton objects.
 */
package com.tencent.wemeet.module.webshare.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object WebShareModuleConfig : ModuleRuntime.ModuleConfig {

    override val moduleName: String get() = "web_share"
    override val routerMapping: RouterMapping get() = WebShareRouterMapping
    override val viewMapping: ViewMapping get() = WebShareViewMapping
}
