package com.tencent.wemeet.module.member.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * Supplies the module's router map, view map and name to ModuleRuntime.
 */
object MemberModuleConfig : ModuleRuntime.ModuleConfig {
    override fun getRouterMapping(): RouterMapping {
        return MemberRouterMapping
    }

    override fun getViewMapping(): ViewMapping {
        return MemberViewMapping
    }

    /**
     * Fixed module identifier "member".
     */
    override fun getModuleName(): String {
        return "member"
    }
}
