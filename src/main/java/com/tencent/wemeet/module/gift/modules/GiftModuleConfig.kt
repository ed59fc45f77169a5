package com.tencent.wemeet.module.gift.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * Ties the "gift" module name to its router mapping and view mapping.
 */
object GiftModuleConfig : ModuleRuntime.ModuleConfig {

    override fun getRouterMapping(): RouterMapping = GiftRouterMapping

    override fun getViewMapping(): ViewMapping = GiftViewMapping

    override fun getModuleName(): String = "gift"
}
