/*
 * Router mapping with no schemes registered, so every path lookup returns null.
 */
package com.tencent.wemeet.module.converttmr.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

internal object ConvertTmrRouterMapping: RouterMapping() {

    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf()

    override fun getRouterTarget(path: String): RouterTarget? = SCHEME_MAP[path]
}
