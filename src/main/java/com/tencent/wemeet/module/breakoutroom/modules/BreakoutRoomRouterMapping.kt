/*
 * Gives the module an empty scheme map, so it registers no router targets. SCHEME_MAP returns that
 * same map on every read.
 */
package com.tencent.wemeet.module.breakoutroom.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

object BreakoutRoomRouterMapping : RouterMapping() {
    private val schemeMap: Map<String, RouterTarget> = mapOf()

    override val SCHEME_MAP: Map<String, RouterTarget>
        get() = schemeMap
}
