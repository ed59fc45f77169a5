/*
 * Identifies the account module to the module runtime by the name "account" and points it at
 * AccountRouterMapping and AccountViewMapping.
 */
package com.tencent.wemeet.module.account.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object AccountModuleConfig : ModuleRuntime.ModuleConfig {

    override val moduleName: String
        get() = "account"

    override val routerMapping: RouterMapping
        get() = AccountRouterMapping

    override val viewMapping: ViewMapping
        get() = AccountViewMapping

}
