/*
 * Supplies the gift module's router table; the table is empty, so SCHEME_MAP has no entries and
 * getRouterTarget returns null for every path.
 */
package com.tencent.wemeet.module.gift.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

object GiftRouterMapping : RouterMapping() {

    private val routerTargets: Map<String, RouterTarget> = mapOf()

    override val SCHEME_MAP: Map<String, RouterTarget> get() {
        return routerTargets
    }

    override fun getRouterTarget(path: String): RouterTarget? {
        return SCHEME_MAP[path]
    }
}
