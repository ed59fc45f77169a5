/*
 * Supplies the member module's settings: its router and view mapping singletons and the fixed
 * module name "member", each returned by a getter on every access.
 */
package com.tencent.wemeet.module.member.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object MemberModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping get() {
        return MemberRouterMapping
    }

    override val viewMapping: ViewMapping get() {
        return MemberViewMapping
    }

    override val moduleName: String get() {
        return "member"
    }
}
