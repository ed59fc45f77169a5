/*
 * Router mapping whose getter builds a new empty map on each access, so getRouterTarget returns
 * null for every path.
 */
package com.tencent.wemeet.module.aftermeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

object AfterMeetingRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, RouterTarget>
        get() = mapOf()

    override fun getRouterTarget(path: String): RouterTarget? {
        return SCHEME_MAP[path]
    }
}
