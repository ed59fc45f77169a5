/*
 * Router mapping with no routes: SCHEME_MAP is always the same empty map, so getRouterTarget
 * returns null for every path.
 */
package com.tencent.wemeet.module.qrentrance.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

object QuickRecordRouterMapping : RouterMapping() {

    private val emptyRouteMap: Map<String, RouterTarget> = emptyMap()

    override val SCHEME_MAP: Map<String, RouterTarget>
        get() = emptyRouteMap

    override fun getRouterTarget(path: String): RouterTarget? {
        return SCHEME_MAP[path]
    }

}
